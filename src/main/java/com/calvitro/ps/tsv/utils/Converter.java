package com.calvitro.ps.tsv.utils;

/**
 * Converts a source object of type S into a target object of type T.
 */
public interface Converter<S, T> {

    /**
     * The target object comes from the implementation here, not from the caller.
     */
    T convert(S source);

    /**
     * Fills the given prototype from the source and returns it.
     */
    T convert(S source, T prototype);
}
