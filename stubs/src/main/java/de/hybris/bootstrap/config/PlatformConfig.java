/*
 * Stand-in for the hybris platform's bootstrap library (see README): only the members this project
 * calls, reading the installation's files for real.
 */
package de.hybris.bootstrap.config;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The extensions of an installation: the platform's own folders below platformhome/ext, then those
 * of localextensions.xml in its order.
 */
public class PlatformConfig
{
	private final SystemConfig systemConfig;

	private PlatformConfig(final SystemConfig systemConfig)
	{
		this.systemConfig = systemConfig;
	}

	public static PlatformConfig getInstance(final SystemConfig systemConfig)
	{
		return new PlatformConfig(systemConfig);
	}

	/**
	 * This stub lists the platform's ext folders sorted by name, then localextensions.xml in file
	 * order, with no reordering by the dependencies extensions declare, which the platform's own
	 * build order follows.
	 */
	public List<ExtensionInfo> getExtensionInfosInBuildOrder()
	{
		final List<ExtensionInfo> infos = new ArrayList<>();
		final File[] platformExtensions = new File(systemConfig.getProperty("platformhome"), "ext").listFiles(File::isDirectory);
		if (platformExtensions != null)
		{
			Arrays.sort(platformExtensions);
			for (final File dir : platformExtensions)
			{
				infos.add(new ExtensionInfo(dir));
			}
		}

		final File localExtensions = new File(systemConfig.getProperty("HYBRIS_CONFIG_DIR"), "localextensions.xml");
		try
		{
			final NodeList extensions = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(localExtensions)
					.getElementsByTagName("extension");
			for (int i = 0; i < extensions.getLength(); i++)
			{
				final Element extension = (Element) extensions.item(i);
				final String dir = extension.getAttribute("dir");
				final File extensionDir = dir.isEmpty() ? findByName(extension.getAttribute("name"))
						: new File(systemConfig.resolve(dir));
				if (extensionDir == null || !extensionDir.isDirectory())
				{
					throw new IllegalArgumentException("Extension not found [" + (dir.isEmpty() ? extension.getAttribute("name") : dir) + "]");
				}
				infos.add(new ExtensionInfo(extensionDir));
			}
		}
		catch (final IOException | ParserConfigurationException | SAXException e)
		{
			throw new IllegalArgumentException("Could not read [" + localExtensions + "]", e);
		}
		return infos;
	}

	/**
	 * The first folder of that name below HYBRIS_BIN_DIR, or null.
	 */
	private File findByName(final String name) throws IOException
	{
		try (Stream<Path> paths = Files.walk(new File(systemConfig.getProperty("HYBRIS_BIN_DIR")).toPath()))
		{
			return paths.filter(Files::isDirectory).filter(p -> p.getFileName().toString().equals(name)).sorted()
					.map(Path::toFile).findFirst().orElse(null);
		}
	}
}
