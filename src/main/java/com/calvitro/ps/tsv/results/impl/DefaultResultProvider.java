package com.calvitro.ps.tsv.results.impl;

import com.calvitro.ps.tsv.results.IResultProvider;
import com.calvitro.ps.tsv.results.RulesCheckResults;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the results in a synchronized list, as several checks add to it at once.
 */
public class DefaultResultProvider implements IResultProvider {

    /**
     * A single add or clear is atomic, but iterating this list needs a synchronized block on the
     * list.
     */
    private final List<RulesCheckResults> results = Collections.synchronizedList(new LinkedList<>());

    @Override
    public void resetResults() {
        results.clear();
    }

    @Override
    public List<RulesCheckResults> getResults() {
        // This returns the live list, not a copy, so resetResults also empties what earlier
        // callers hold.
        return results;
    }
}
