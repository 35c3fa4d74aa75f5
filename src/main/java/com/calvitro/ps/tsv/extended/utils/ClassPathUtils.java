/*
 * Keeps one shared static HyClassloader, built with an empty URL array and this class's loader as
 * parent, so that classpath entries can be added to it at runtime. Replacing the loader through
 * the setter starts again from an empty URL array.
 */
package com.calvitro.ps.tsv.extended.utils;

import java.io.File;
import java.net.URI;
import java.net.URL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClassPathUtils {

    private static final Logger LOG = LoggerFactory.getLogger(ClassPathUtils.class);

    private ClassPathUtils() {
        // utility class ... never instantiate me
    }


    private static HyClassloader staticClassLoader = new HyClassloader(new URL[0], ClassPathUtils.class.getClassLoader());

    /**
     * The file is turned into a URI and then a URL before it is added. Any failure in these steps
     * becomes an IllegalArgumentException whose message names only the entry.
     */
    public static void addToClassPath(final File classpathEntry) {
        try {
            final URI u = classpathEntry.toURI();
            staticClassLoader.addURL(u.toURL());
        } catch (Exception e) { //NOSONAR
            throw new IllegalArgumentException("Invalid classpath entry [" + classpathEntry + "]");
        }
    }

    /**
     * Entries added to the old loader are not carried over, because the new loader starts with no
     * URLs.
     */
    public static void setStaticClassLoader(final ClassLoader classLoader) {
        staticClassLoader = new HyClassloader(new URL[0], classLoader);
    }

    public static HyClassloader getStaticClassLoader() {
        return staticClassLoader;
    }

}
