/*
 * Supplies the rules that DefaultTestExecutionService runs against each file, in list order.
 */
package com.calvitro.ps.tsv.rules;

import java.util.List;

public interface IRuleSet {

    public List<IRule> getRules();
}
