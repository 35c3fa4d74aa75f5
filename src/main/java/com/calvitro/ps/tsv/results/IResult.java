/*
 * Read-only view of one check outcome: its file, line, rule, element, description and state.
 */
package com.calvitro.ps.tsv.results;

import com.calvitro.ps.tsv.rules.IRule;

import java.io.File;

public interface IResult {

    public File getFile();

    public String getLine();

    public IRule getRule();

    public String getElement();

    public String getDescription();

    public ResultState getState();

}
