package com.calvitro.ps.tsv.rules;

import com.calvitro.ps.tsv.results.IResult;
import com.calvitro.ps.tsv.rules.xml.RulePriority;

import java.io.File;
import java.util.List;

import org.w3c.dom.Document;

/**
 * A rule checked against one parsed items file.
 */
public interface IRule {

    public String getId();

    public String getDescription();

    /**
     * This may be null. The XML converter writes an empty string for it.
     */
    public RulePriority getPriority();

    /**
     * Checks the parsed document of the given file and returns one result per checked element.
     */
    public List<IResult> check(File file, Document doc);
}
