/*
 * Result of checking one set of rules: the individual results with a combined state, plus nested
 * results for child rules with their own combined state.
 */
package com.calvitro.ps.tsv.results;

import java.util.LinkedList;
import java.util.List;

public class RulesCheckResults {
    private List<IResult> ruleResults;
    private ResultState rulesResult;
    private List<RulesCheckResults> childResults;
    private ResultState childRulesResult;

    /**
     * Both combined states start as PASS and both lists start empty, so a fresh object reads as
     * passing with nothing recorded.
     */
    public RulesCheckResults() {
        ruleResults = new LinkedList<IResult>();
        rulesResult = ResultState.PASS;
        childResults = new LinkedList<RulesCheckResults>();
        childRulesResult = ResultState.PASS;
    }

    public List<IResult> getRuleResults() {
        return ruleResults;
    }

    /**
     * Stores the given list itself, so later addRuleResults calls append into that list; the XML
     * writer relies on this to replace results in place.
     */
    public void setRuleResults(List<IResult> results) {
        this.ruleResults = results;
    }

    /**
     * Appends to whichever list is current, including one supplied through setRuleResults.
     */
    public void addRuleResults(List<IResult> results) {
        this.ruleResults.addAll(results);
    }

    public ResultState getRulesResult() {
        return rulesResult;
    }

    public void setRulesResult(ResultState result) {
        this.rulesResult = result;
    }

    public List<RulesCheckResults> getChildResults() {
        return childResults;
    }

    public void setChildResults(List<RulesCheckResults> results) {
        this.childResults = results;
    }

    public void addChildResults(List<RulesCheckResults> results) {
        this.childResults.addAll(results);
    }

    public ResultState getChildRulesResult() {
        return childRulesResult;
    }

    public void setChildRulesResult(ResultState result) {
        this.childRulesResult = result;
    }

}
