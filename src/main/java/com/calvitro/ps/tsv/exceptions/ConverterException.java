package com.calvitro.ps.tsv.exceptions;

/**
 * Thrown when an object cannot be converted into another.
 */
public class ConverterException extends RuntimeException {

    /**
     * Fixed at 1; change it only when the serialized form of this exception changes.
     */
    private static final long serialVersionUID = 1L;

    public ConverterException(final String message) {
        super(message);
    }
}
