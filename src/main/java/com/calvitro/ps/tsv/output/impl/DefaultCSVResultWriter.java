/*
 * Writes rule check results to a stream as semicolon-separated text, one line per result.
 * ResultStatistics first counts the states over all results. Those counts drive an optional
 * summary line and decide whether a header is printed at all. The errors-only option changes three
 * things together: the header switches to the no-status variant, rows other than FAIL and ERROR
 * are skipped, and the state column is left out of each row. Only the top-level rule results of
 * each entry are walked; child results are not visited.
 */
package com.calvitro.ps.tsv.output.impl;

import com.calvitro.ps.tsv.exceptions.OutputException;
import com.calvitro.ps.tsv.results.IResult;
import com.calvitro.ps.tsv.results.ResultState;
import com.calvitro.ps.tsv.results.RulesCheckResults;
import com.calvitro.ps.tsv.utils.PathUtils;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.List;

import org.springframework.beans.factory.annotation.Required;

public class DefaultCSVResultWriter extends AbstractResultWriter {

    private static final String COLUMN_SEPARATOR = ";";
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * Printed as written, with no escaping; headerNoStatus is chosen in errors-only mode, where
     * rows carry no state column.
     */
    private String header;
    private String headerNoStatus;

    @Override
    public void write(OutputStream os, List<RulesCheckResults> resultList) throws OutputException {
        if (os == null) {
            throw new OutputException("Output Stream cannot be null");
        }
        if (resultList == null) {
            throw new OutputException("Result List cannot be null");
        }

        // The PrintWriter wraps the caller's stream and is never closed here, so the stream stays
        // open. Because its output is buffered, only the flushes below push the text through.
        PrintWriter pw = new PrintWriter(os);
        // Counts are taken over every result, whatever the errors-only setting, so the summary
        // always covers the full run.
        ResultStatistics stats = new ResultStatistics(resultList);
        // Write the summary if requested
        if (getCmdLineOptions().getSummary() == Boolean.TRUE) {
            // The fail percentage is FAIL over matches (PASS plus FAIL) in integer division,
            // rounding down: 3 fail of 7 matches prints 42%. With no matches it prints 0 instead
            // of dividing by zero.
            pw.print(stats.getMatches() + " matches, " + stats.getFail() + " fail ("
                    + (stats.getMatches() == 0 ? 0 : stats.getFail() * 100 / stats.getMatches()) + "%), "
                    + stats.getError() + " parse errors.");
            pw.print(LINE_SEPARATOR);

            // Empty line after the summary
            pw.print(LINE_SEPARATOR);
        }
        // This local shadows the header field. It is chosen once so the header variant matches the
        // row layout used below.
        String header = getCmdLineOptions().getErrorsOnly() ? getHeaderNoStatus() : getHeader();
        // Write the header only if there is something to show
        if ((getCmdLineOptions().getErrorsOnly() && stats.getFail() + stats.getError() > 0)
                || (!getCmdLineOptions().getErrorsOnly() && stats.getMatches() + stats.getNoMatch() + stats.getError() > 0)) {
            pw.print(header);
            pw.print(LINE_SEPARATOR);
        }

        for (RulesCheckResults checkResults : resultList) {
            for (IResult result : checkResults.getRuleResults()) {
                if (getCmdLineOptions().getErrorsOnly()
                        && (result.getState() != ResultState.FAIL && result.getState() != ResultState.ERROR)) {
                    // Skip the valid entries when the user only cares about errors
                    continue;
                }

                pw.print(PathUtils.extractFilename(result.getFile()));
                pw.print(COLUMN_SEPARATOR);

                // A null line, element or description comes out as the text null, since
                // PrintWriter.print writes that for a null string.
                pw.print(result.getLine());
                pw.print(COLUMN_SEPARATOR);

                // A result without a rule (a file that does not parse) leaves id and priority empty.
                pw.print(result.getRule() != null ? result.getRule().getId() : "");
                pw.print(COLUMN_SEPARATOR);

                pw.print(result.getRule() != null ? result.getRule().getPriority() : "");
                pw.print(COLUMN_SEPARATOR);

                if (!getCmdLineOptions().getErrorsOnly()) {
                    // Do not print the state when only printing errors...
                    pw.print(result.getState());
                    pw.print(COLUMN_SEPARATOR);
                }

                pw.print(result.getElement());
                pw.print(COLUMN_SEPARATOR);

                pw.print(result.getDescription());
                pw.print(LINE_SEPARATOR);
            }
            // Flushing after each entry sends output to the stream entry by entry rather than only
            // at the end.
            pw.flush();
        }
        // Flushed once more for a summary over no results.
        pw.flush();
    }

    public String getHeader() {
        return header;
    }

    @Required
    public void setHeader(String header) {
        this.header = header;
    }

    public String getHeaderNoStatus() {
        return headerNoStatus;
    }

    @Required
    public void setHeaderNoStatus(String headerNoStatus) {
        this.headerNoStatus = headerNoStatus;
    }

    /**
     * This class just helps with computing statistics on the results
     */
    private class ResultStatistics {

        /**
         * One counter per state. A result with a non-null state raises exactly one counter,
         * because the state checks exclude each other.
         */
        private int pass;
        private int fail;
        private int error;
        private int noMatch;

        private ResultStatistics() {

        }

        public ResultStatistics(List<RulesCheckResults> results) {
            for (RulesCheckResults rulesCheckResults : results) {
                for (IResult result : rulesCheckResults.getRuleResults()) {
                    if (result.getState() == ResultState.PASS) {
                        pass++;
                    }
                    if (result.getState() == ResultState.FAIL) {
                        fail++;
                    }
                    if (result.getState() == ResultState.ERROR) {
                        error++;
                    }
                    if (result.getState() == ResultState.NO_MATCH) {
                        noMatch++;
                    }
                }
            }
        }

        /**
         * Matches are PASS plus FAIL only. NO_MATCH and ERROR fall outside them, so the summary
         * reports errors separately and the header check adds them back.
         */
        public int getMatches() {
            return pass + fail;
        }

        public int getPass() {
            return pass;
        }

        public void setPass(int pass) {
            this.pass = pass;
        }

        public int getFail() {
            return fail;
        }

        public void setFail(int fail) {
            this.fail = fail;
        }

        public int getError() {
            return error;
        }

        public void setError(int error) {
            this.error = error;
        }

        public int getNoMatch() {
            return noMatch;
        }

        public void setNoMatch(int noMatch) {
            this.noMatch = noMatch;
        }
    }
}
