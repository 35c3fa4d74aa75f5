/*
 * Stand-in for the hybris platform's bootstrap library (see README): only the members this project
 * calls, reading the installation's files for real.
 */
package de.hybris.bootstrap.typesystem;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * The types and extensions read from the items.xml files, by code and by name.
 */
public class YTypeSystem
{
	private final Map<String, YType> types = new HashMap<>();
	private final Map<String, YExtension> extensions = new HashMap<>();

	/**
	 * @param buildMode
	 *           the stand-in has no build mode; it is taken for the callers' sake
	 */
	public YTypeSystem(final boolean buildMode)
	{
		// nothing to set up
	}

	/**
	 * The type of that code, or null when no items.xml declares it.
	 */
	public YType getType(final String code)
	{
		return types.get(code);
	}

	/**
	 * The extension of that name, or null when no items.xml was parsed for it.
	 */
	public YExtension getExtension(final String name)
	{
		return extensions.get(name);
	}

	/**
	 * The first declaration of a code wins.
	 */
	void addType(final YType type)
	{
		types.putIfAbsent(type.getCode(), type);
	}

	void addExtension(final YExtension extension)
	{
		extensions.put(extension.getName(), extension);
	}

	Collection<YType> getTypes()
	{
		return types.values();
	}
}
