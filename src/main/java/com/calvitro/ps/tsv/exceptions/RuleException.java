package com.calvitro.ps.tsv.exceptions;

/**
 * Thrown when rules cannot be loaded, e.g. a rules file that is missing or breaks the schema.
 */
public class RuleException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public RuleException(final String message) {
        super(message);
    }

    /**
     * Keeps the cause, such as a parse or I/O failure, in the stack trace.
     */
    public RuleException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
