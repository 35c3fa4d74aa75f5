package com.calvitro.ps.tsv.results;

import java.util.List;

/**
 * Holder of rule check results.
 */
public interface IResultProvider {

    /**
     * Resets provider of any data stored.
     */
    public void resetResults();

    /**
     * Returns the stored top-level results. Child results hang off each entry.
     */
    public List<RulesCheckResults> getResults();
}
