/*
 * Stand-in for the hybris platform's bootstrap library (see README): only the members this project
 * calls, reading the installation's files for real.
 */
package de.hybris.bootstrap.typesystem.xml;

import de.hybris.bootstrap.typesystem.YExtension;
import de.hybris.bootstrap.typesystem.YTypeSystemLoader;
import de.hybris.bootstrap.xml.ParseAbortException;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads the item types of an extension's items.xml into the loader.
 */
public class HybrisTypeSystemParser
{
	private static final String CODE = "code";
	private static final String GENERIC_ITEM = "GenericItem";

	private final YTypeSystemLoader loader;

	public HybrisTypeSystemParser(final YTypeSystemLoader loader, final boolean buildMode)
	{
		this.loader = loader;
	}

	/**
	 * Adds the extension and one type per itemtype; a type without extends extends GenericItem.
	 * Nothing happens for a null stream.
	 */
	public void parseExtensionSystem(final String extensionName, final InputStream inputStream) throws ParseAbortException
	{
		if (inputStream == null)
		{
			return;
		}
		try (InputStream is = inputStream)
		{
			final NodeList itemTypes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is)
					.getElementsByTagName(TagConstants.ITEM_TYPE);
			loader.loadExtension(extensionName);
			for (int i = 0; i < itemTypes.getLength(); i++)
			{
				final Element itemType = (Element) itemTypes.item(i);
				final String extendsCode = itemType.getAttribute(TagConstants.EXTENDS);
				loader.loadItemType(itemType.getAttribute(CODE), extendsCode.isEmpty() ? GENERIC_ITEM : extendsCode);
			}
		}
		catch (final IOException | ParserConfigurationException | SAXException e)
		{
			throw new ParseAbortException("Could not parse items.xml of " + extensionName, e);
		}
	}

	/**
	 * The stand-in keeps no deployments; it only closes the stream.
	 */
	public void parseExtensionDeployments(final YExtension extension, final InputStream inputStream) throws ParseAbortException
	{
		if (inputStream == null)
		{
			return;
		}
		try
		{
			inputStream.close();
		}
		catch (final IOException e)
		{
			throw new ParseAbortException("Could not read deployments of " + extension.getName(), e);
		}
	}
}
