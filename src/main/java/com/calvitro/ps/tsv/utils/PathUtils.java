package com.calvitro.ps.tsv.utils;

import java.io.File;

public class PathUtils {

    /**
     * Checked in this order. Both "core-items.xml" and "core.items.xml" give "core".
     */
    private static final String[] ITEMS_XML_SUFFIXES = { "-items.xml", ".items.xml" };

    private PathUtils() {
        // utility class
    }

    /**
     * The file's name, or an empty string for no file.
     */
    public static String extractFilename(final File file) {
        return file == null ? "" : file.getName();
    }

    /**
     * The hybris extension an items file belongs to, e.g. "core" for "core-items.xml"; the whole
     * name when it is no items file name.
     */
    public static String extractExtension(final File file) {
        final String name = extractFilename(file);
        for (final String suffix : ITEMS_XML_SUFFIXES) {
            if (name.endsWith(suffix)) {
                // Example: "core-items.xml" has 14 characters and the suffix has 10, so the result
                // is the first 4, "core". A name equal to a suffix gives an empty string.
                return name.substring(0, name.length() - suffix.length());
            }
        }
        return name;
    }
}
