/*
 * Stand-in for the hybris platform's bootstrap library (see README): only the members this project
 * calls, reading the installation's files for real.
 */
package de.hybris.bootstrap.config;

import java.io.File;

/**
 * One extension: its folder, named as the extension.
 */
public class ExtensionInfo
{
	private final File extensionDirectory;

	ExtensionInfo(final File extensionDirectory)
	{
		this.extensionDirectory = extensionDirectory.toPath().toAbsolutePath().normalize().toFile();
	}

	public String getName()
	{
		return extensionDirectory.getName();
	}

	public File getExtensionDirectory()
	{
		return extensionDirectory;
	}

	/**
	 * resources/&lt;name&gt;-items.xml, whether it exists or not.
	 */
	public File getItemsXML()
	{
		return new File(extensionDirectory, "resources/" + getName() + "-items.xml");
	}
}
