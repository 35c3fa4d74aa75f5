/*
 * Base for result writers that keeps the command-line options, injected by Spring as a required
 * property, so subclasses can read flags such as errors-only.
 */
package com.calvitro.ps.tsv.output.impl;

import com.calvitro.ps.tsv.main.CmdLineOptions;
import com.calvitro.ps.tsv.output.IResultWriter;

import org.springframework.beans.factory.annotation.Required;

public abstract class AbstractResultWriter implements IResultWriter {
    private CmdLineOptions cmdLineOptions;

    public CmdLineOptions getCmdLineOptions() {
        return cmdLineOptions;
    }

    @Required
    public void setCmdLineOptions(CmdLineOptions cmdLineOptions) {
        this.cmdLineOptions = cmdLineOptions;
    }
}
