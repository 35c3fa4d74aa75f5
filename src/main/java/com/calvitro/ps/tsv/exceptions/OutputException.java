/*
 * Unchecked error for results that cannot be written; the two-argument form keeps the underlying
 * cause, such as an IOException.
 */
package com.calvitro.ps.tsv.exceptions;

/**
 * Thrown when results cannot be written.
 */
public class OutputException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public OutputException(final String message) {
        super(message);
    }

    public OutputException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
