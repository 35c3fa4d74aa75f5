/*
 * Writes the results through the writer registered for the requested format, either to standard
 * output or to a file. The writers map must be injected before generate runs, and the format is
 * looked up in it on every call.
 */
package com.calvitro.ps.tsv.services.impl;

import com.calvitro.ps.tsv.exceptions.OutputException;
import com.calvitro.ps.tsv.output.IResultWriter;
import com.calvitro.ps.tsv.output.OutputFormat;
import com.calvitro.ps.tsv.results.RulesCheckResults;
import com.calvitro.ps.tsv.services.IOutputGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Required;

/**
 * Hands the results to the writer of the requested format. A file is closed after writing;
 * standard output is only flushed.
 */
public class DefaultOutputGenerator implements IOutputGenerator {

    /**
     * One writer per output format; a Spring property marked as required.
     */
    private Map<OutputFormat, IResultWriter> writers;

    @Override
    public void generate(final File outputFile, final OutputFormat format, final List<RulesCheckResults> results) {
        final IResultWriter writer = getWriters().get(format);
        // Standard output is flushed but not closed, so later prints still work.
        if (outputFile == null) {
            writer.write(System.out, results);
            System.out.flush();
            return;
        }
        // FileOutputStream creates the file or truncates an existing one, and try-with-resources
        // closes it after writing.
        try (OutputStream os = new FileOutputStream(outputFile)) {
            writer.write(os, results);
        } catch (final IOException e) {
            // Covers failures both in opening and in closing the file, and names the path in the
            // message.
            throw new OutputException("Could not write [" + outputFile + "]", e);
        }
    }

    public Map<OutputFormat, IResultWriter> getWriters() {
        return writers;
    }

    @Required
    public void setWriters(final Map<OutputFormat, IResultWriter> writers) {
        this.writers = writers;
    }
}
