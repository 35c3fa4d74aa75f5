/*
 * Stand-in for the hybris platform's bootstrap library (see README): only the members this project
 * calls, reading the installation's files for real.
 */
package de.hybris.bootstrap.config;

import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps the installation's properties, e.g. platformhome, HYBRIS_BIN_DIR and HYBRIS_CONFIG_DIR.
 */
public class SystemConfig
{
	private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([^}]+)\\}");

	private final Hashtable<String, String> props;

	private SystemConfig(final Hashtable<String, String> props)
	{
		this.props = props;
	}

	public static SystemConfig getInstanceByProps(final Hashtable<String, String> props)
	{
		return new SystemConfig(props);
	}

	String getProperty(final String key)
	{
		return props.get(key);
	}

	/**
	 * Replaces each ${name} in the value by the property of that name; unknown ones stay.
	 */
	String resolve(final String value)
	{
		final Matcher matcher = PLACEHOLDER.matcher(value);
		final StringBuffer resolved = new StringBuffer();
		while (matcher.find())
		{
			final String replacement = props.getOrDefault(matcher.group(1), matcher.group());
			matcher.appendReplacement(resolved, Matcher.quoteReplacement(replacement));
		}
		matcher.appendTail(resolved);
		return resolved.toString();
	}
}
