/*
 * Builds DefaultResult in three shapes: a full per-element result, a NO_MATCH result carrying the
 * rule's description, and a bare ERROR result carrying only a message.
 */
package com.calvitro.ps.tsv.results.impl;

import com.calvitro.ps.tsv.results.IResult;
import com.calvitro.ps.tsv.results.IResultFactory;
import com.calvitro.ps.tsv.results.ResultState;
import com.calvitro.ps.tsv.rules.IRule;

import java.io.File;

public class DefaultResultFactory implements IResultFactory {

    @Override
    public IResult createResult(final File file, final Integer lineNum, final IRule rule, final String element,
            final String description, final ResultState status) {
        return new DefaultResult(file, lineNum, rule, element, description, status);
    }

    /**
     * NO_MATCH with the rule's description.
     */
    @Override
    public IResult createNoMatchResult(final File file, final IRule rule) {
        // Keeps the file and rule but has no line or element.
        return new DefaultResult(file, null, rule, null, rule.getDescription(), ResultState.NO_MATCH);
    }

    /**
     * ERROR with the message only.
     */
    @Override
    public IResult createError(final String error) {
        // Only the description and state are set, so readers must allow a null file and rule.
        return new DefaultResult(null, null, null, null, error, ResultState.ERROR);
    }
}
