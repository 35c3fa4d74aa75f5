/*
 * Loads a rule set from the built-in defaults, a rules file or a stream, for use by
 * ITestExecutionService.execute.
 */
package com.calvitro.ps.tsv.services;

import com.calvitro.ps.tsv.rules.IRuleSet;

import java.io.File;
import java.io.InputStream;

public interface IRuleService {

    public IRuleSet loadDefaultRules();

    public IRuleSet loadRules(File rulesFile);

    public IRuleSet loadRulesFromStream(InputStream inputStream);
}
