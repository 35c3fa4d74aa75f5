/*
 * Stand-in for the hybris platform's bootstrap library (see README): only the members this project
 * calls, reading the installation's files for real.
 */
package de.hybris.bootstrap.typesystem;

/**
 * Fills a type system with what the parser reads and links the supertypes once all is read.
 */
public class YTypeSystemLoader
{
	private final YTypeSystem system;

	public YTypeSystemLoader(final YTypeSystem system, final boolean buildMode)
	{
		this.system = system;
	}

	public YTypeSystem getSystem()
	{
		return system;
	}

	public void loadExtension(final String name)
	{
		system.addExtension(new YExtension(name));
	}

	public void loadItemType(final String code, final String extendsCode)
	{
		system.addType(new YType(code, extendsCode));
	}

	/**
	 * Links each type to the type it extends; call it once every extension is parsed.
	 */
	public void finish()
	{
		for (final YType type : system.getTypes())
		{
			type.setSuperType(system.getType(type.getExtendsCode()));
		}
	}
}
