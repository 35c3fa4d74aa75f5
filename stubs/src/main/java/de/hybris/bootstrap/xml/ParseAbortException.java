/*
 * Stand-in for the hybris platform's bootstrap library (see README): only the members this project
 * calls, reading the installation's files for real.
 */
package de.hybris.bootstrap.xml;

/**
 * Thrown when a type system file cannot be parsed.
 */
public class ParseAbortException extends Exception
{
	private static final long serialVersionUID = 1L;

	public ParseAbortException(final String message, final Throwable cause)
	{
		super(message, cause);
	}
}
