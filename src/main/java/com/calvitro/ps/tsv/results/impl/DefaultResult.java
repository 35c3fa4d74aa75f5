/*
 * Immutable record of one check outcome. Every field is final and set once by the constructor, and
 * file, line, rule and element may each be null, as DefaultResultFactory's error and no-match
 * results show.
 */
package com.calvitro.ps.tsv.results.impl;

import com.calvitro.ps.tsv.results.IResult;
import com.calvitro.ps.tsv.results.ResultState;
import com.calvitro.ps.tsv.rules.IRule;

import java.io.File;

public class DefaultResult implements IResult {

    private final File file;
    /**
     * Kept as an Integer; getLine turns it into text, so 7 becomes "7" and null stays null.
     */
    private final Integer line;
    private final IRule rule;
    private final String element;
    private final String description;
    private final ResultState state;

    public DefaultResult(final File file, final Integer line, final IRule rule, final String element,
            final String description, final ResultState state) {
        this.file = file;
        this.line = line;
        this.rule = rule;
        this.element = element;
        this.description = description;
        this.state = state;
    }

    @Override
    public File getFile() {
        return file;
    }

    /**
     * The line number as text, or null when there is none.
     */
    @Override
    public String getLine() {
        return line == null ? null : line.toString();
    }

    @Override
    public IRule getRule() {
        return rule;
    }

    @Override
    public String getElement() {
        return element;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public ResultState getState() {
        return state;
    }
}
