/*
 * Holds the command-line settings that args4j writes straight into the annotated fields when parse
 * builds a parser over this instance. The flags are -f, -o, -r, -h, -e and -s, and any remaining
 * arguments become input files. Defaults apply to every flag that is not given. TSVMain parses
 * into its injected instance and then reads the values through the getters, so parse must run
 * before those reads.
 */
package com.calvitro.ps.tsv.main;

import com.calvitro.ps.tsv.output.OutputFormat;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import org.kohsuke.args4j.Argument;
import org.kohsuke.args4j.CmdLineException;
import org.kohsuke.args4j.CmdLineParser;
import org.kohsuke.args4j.Option;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The <code>CmdLineOptions</code> class holds the command line options for this application.
 */
public class CmdLineOptions {

    private static final Logger LOG = LoggerFactory.getLogger(CmdLineOptions.class);

    /**
     * CSV is used unless -f names another OutputFormat constant.
     */
    @Option(name = "-f", usage = "output format")
    private OutputFormat outputFormat = OutputFormat.CSV;

    @Option(name = "-o", usage = "output file")
    private File outputFile = null;

    @Option(name = "-r", usage = "rules file")
    private File rulesFile = null;

    /**
     * These Boolean fields must stay non-null, because parse unboxes getHelp().
     */
    @Option(name = "-h", usage = "get help")
    private Boolean help = Boolean.FALSE;

    @Option(name = "-e", usage = "falures only")
    private Boolean errorsOnly = Boolean.FALSE;

    @Option(name = "-s", usage = "summary")
    private Boolean summary = Boolean.FALSE;

    /**
     * Receives every argument that is not an option. It stays null when there are none, and
     * getInputFiles replaces that null with an empty list.
     */
    @Argument
    private List<File> inputFiles = null;


    /**
     * Returns false when -h is given and also when parsing throws, so the caller skips the run in
     * both cases. Usage is always printed for -h, but on a parse error it is printed only when
     * outputUsageOnError is true. The exception is logged either way.
     */
    public boolean parse(final String[] args, final boolean outputUsageOnError) {

        boolean parsedOK = true;

        final CmdLineParser parser = new CmdLineParser(this);
        try {
            parser.parseArgument(args);

            if (getHelp()) {
                printUsage(System.err, parser);
                parsedOK = false;
            }
        } catch (final CmdLineException e) {
            LOG.error("Parsing arguments failed", e);
            if (outputUsageOnError) {
                LOG.error(e.getMessage());
                printUsage(System.err, parser);
            }
            parsedOK = false;
        }
        return parsedOK;
    }


    /**
     * The PrintWriter is flushed before parser.printUsage writes directly to the same stream, so
     * the header comes before the option list. The second flush puts the trailing argument hint
     * after it.
     */
    public void printUsage(final OutputStream os, final CmdLineParser parser) {
        final PrintWriter pw = new PrintWriter(os);
        pw.println("\nUSAGE:\n");
        pw.flush();

        parser.printUsage(os);

        pw.println("\n [file_or_dir][...]\n");
        pw.flush();

    }


    public OutputFormat getOutputFormat() {
        return outputFormat;
    }


    public void setOutputFormat(final OutputFormat outputFormat) {
        this.outputFormat = outputFormat;
    }


    public File getOutputFile() {
        return outputFile;
    }


    public void setOutputFile(final File outputFile) {
        this.outputFile = outputFile;
    }


    public File getRulesFile() {
        return rulesFile;
    }


    public void setRulesFile(final File rulesFile) {
        this.rulesFile = rulesFile;
    }


    public Boolean getHelp() {
        return help;
    }


    public void setHelp(final Boolean help) {
        this.help = help;
    }


    public Boolean getErrorsOnly() {
        return errorsOnly;
    }


    public void setErrorsOnly(final Boolean errorsOnly) {
        this.errorsOnly = errorsOnly;
    }


    /**
     * Never returns null. The empty list is stored in the field, so items a caller adds to it are
     * kept.
     */
    public List<File> getInputFiles() {
        if (inputFiles == null) {
            inputFiles = new ArrayList<>();
        }
        return inputFiles;
    }


    public Boolean getSummary() {
        return summary;
    }


    public void setSummary(final Boolean summary) {
        this.summary = summary;
    }


    public void setInputFiles(final List<File> inputFiles) {
        this.inputFiles = inputFiles;
    }

}
