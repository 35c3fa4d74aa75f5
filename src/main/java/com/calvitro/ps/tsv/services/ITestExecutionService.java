package com.calvitro.ps.tsv.services;

import com.calvitro.ps.tsv.rules.IRuleSet;

import java.io.File;

public interface ITestExecutionService {

    /**
     * Checks the file against every rule of the set and hands the results to the result provider.
     */
    public void execute(File file, IRuleSet ruleSet);
}
