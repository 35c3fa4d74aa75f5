/*
 * Stand-in for the hybris platform's bootstrap library (see README): only the members this project
 * calls, reading the installation's files for real.
 */
package de.hybris.bootstrap.typesystem;

/**
 * An item type with the code of the type it extends; the loader links the supertype itself.
 */
public class YType
{
	private final String code;
	private final String extendsCode;
	private YType superType;

	YType(final String code, final String extendsCode)
	{
		this.code = code;
		this.extendsCode = extendsCode;
	}

	public String getCode()
	{
		return code;
	}

	/**
	 * True when the given type is this one or extends it through its chain of supertypes.
	 */
	public boolean isAssignableFrom(final YType type)
	{
		for (YType current = type; current != null; current = current.superType)
		{
			if (current == this)
			{
				return true;
			}
		}
		return false;
	}

	String getExtendsCode()
	{
		return extendsCode;
	}

	void setSuperType(final YType superType)
	{
		this.superType = superType;
	}
}
