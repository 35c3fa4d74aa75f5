package com.calvitro.ps.tsv.rules.executable;

import com.calvitro.ps.tsv.rules.IRule;
import com.calvitro.ps.tsv.rules.IRuleSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules to run; the list starts empty and is filled by the rule set converter.
 */
public class RuleSet implements IRuleSet {

    /**
     * The list is returned directly, so callers fill it in place.
     */
    private final List<IRule> rules = new ArrayList<>();

    @Override
    public List<IRule> getRules() {
        return rules;
    }
}
