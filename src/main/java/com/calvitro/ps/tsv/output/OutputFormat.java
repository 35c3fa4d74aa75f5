/*
 * Lists the CSV and XML formats; value and fromValue map each constant to and from its exact name.
 */
package com.calvitro.ps.tsv.output;

/**
 * Defines the output formats supported.
 */
public enum OutputFormat {
    CSV, XML;

    public String value() {
        return name();
    }

    public static OutputFormat fromValue(final String v) {
        return valueOf(v);
    }

}
