package com.calvitro.ps.tsv.services;

import com.calvitro.ps.tsv.output.OutputFormat;
import com.calvitro.ps.tsv.results.RulesCheckResults;

import java.io.File;
import java.util.List;

public interface IOutputGenerator {

    /**
     * Writes the results in the given format to the file, or to standard output when it is null.
     */
    public void generate(File outputFile, OutputFormat format, List<RulesCheckResults> results);
}
