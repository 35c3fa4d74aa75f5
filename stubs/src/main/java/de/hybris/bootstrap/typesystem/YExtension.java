/*
 * Stand-in for the hybris platform's bootstrap library (see README): only the members this project
 * calls, reading the installation's files for real.
 */
package de.hybris.bootstrap.typesystem;

/**
 * An extension whose items.xml has been parsed.
 */
public class YExtension
{
	private final String name;

	YExtension(final String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}
}
