/*
 * Command-line entry point. It loads a Spring context from the classpath, takes the tsvMain bean
 * with its injected services, parses the arguments into the injected CmdLineOptions and, if that
 * succeeds, runs the check. run locates the input files and loads either the -r rules or the
 * default rules. It then hands each file with the same rule set to the test execution service:
 * inline for zero or one file, on one thread per file otherwise. After every check finishes, it
 * passes the result provider's results to the output generator, together with the chosen output
 * file and format.
 */
package com.calvitro.ps.tsv.main;

import com.calvitro.ps.tsv.results.IResultProvider;
import com.calvitro.ps.tsv.rules.IRuleSet;
import com.calvitro.ps.tsv.services.IFileService;
import com.calvitro.ps.tsv.services.IOutputGenerator;
import com.calvitro.ps.tsv.services.IRuleService;
import com.calvitro.ps.tsv.services.ITestExecutionService;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Required;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Main start class.
 *
 */
public class TSVMain {

    private static final Logger LOG = LoggerFactory.getLogger(TSVMain.class);

    private static final String TSV_SPRING_CONFIG = "tsv-spring-config.xml"; //NOSONAR
    /**
     * Must match the bean id in the Spring config, or getBean fails before any parsing.
     */
    private static final String TSV_MAIN_BEAN = "tsvMain";
    private CmdLineOptions cmdLineOptions;
    private IFileService fileService;
    private IRuleService ruleService;
    private ITestExecutionService testExecutionService;
    private IResultProvider resultProvider;
    private IOutputGenerator outputGenerator;

    public static void main(final String[] args) {

        final ApplicationContext appContext = new ClassPathXmlApplicationContext(TSV_SPRING_CONFIG);

        final TSVMain tsvMain = (TSVMain) appContext.getBean(TSV_MAIN_BEAN);

        // When parse returns false (help or bad arguments), nothing is checked and no output is
        // written.
        if (tsvMain.getCmdLineOptions().parse(args, true)) {
            tsvMain.run();
        }
    }

    private void run() {
        try {

            // get te files to check
            final List<File> files = getFileService().locateFiles(getCmdLineOptions().getInputFiles());

            // load the rules: the -r file when given, else the default rules
            final File rulesFile = getCmdLineOptions().getRulesFile();
            final IRuleSet ruleSet = rulesFile != null ? getRuleService().loadRules(rulesFile) : getRuleService().loadDefaultRules();

            // With no files the loop does nothing, but the output generator still runs on whatever
            // the result provider returns.
            if (files.size() < 2) {
            	for (final File file : files) {
                    getTestExecutionService().execute(file, ruleSet);
                }
            } else {

            	// Sized to the file count; each worker counts down once after its check, even when it fails.
            	final CountDownLatch latch = new CountDownLatch(files.size());

                try {

                	for (final File file : files) {

                        // Each worker captures its own file and the shared ruleSet, so the rule
                        // set and test execution service are used by several threads at once.
                        final Thread rulesCheckerThread = new Thread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    getTestExecutionService().execute(file, ruleSet);
                                } finally {
                                    // Counting down in finally keeps await from blocking forever
                                    // when execute throws in a worker.
                                    latch.countDown();
                                }
                            }

                        });

                        rulesCheckerThread.start();
                    }

                } finally {
                    // The latch reaches zero only after one countdown per file, so output is
                    // generated only after every check has ended. For example, three files start
                    // three threads and need three countdowns.
                    latch.await();
                }

            }


            // Results are read from the result provider rather than from execute, so this call
            // must come after all checks have ended.
            getOutputGenerator().generate(getCmdLineOptions().getOutputFile(), getCmdLineOptions().getOutputFormat(), getResultProvider().getResults());

        } catch (final Exception e) {
            // Any failure, including an interrupted await, ends the run with a log entry and no
            // output, and main still returns normally.
            LOG.error("ERROR: " + e.getMessage(), e);
        }
    }





    public CmdLineOptions getCmdLineOptions() {
        return cmdLineOptions;
    }

    @Required
    public void setCmdLineOptions(final CmdLineOptions cmdLineOptions) {
        this.cmdLineOptions = cmdLineOptions;
    }

    public IFileService getFileService() {
        return fileService;
    }

    @Required
    public void setFileService(final IFileService fileService) {
        this.fileService = fileService;
    }

    public IRuleService getRuleService() {
        return ruleService;
    }

    @Required
    public void setRuleService(final IRuleService ruleService) {
        this.ruleService = ruleService;
    }

    public ITestExecutionService getTestExecutionService() {
        return testExecutionService;
    }

    @Required
    public void setTestExecutionService(final ITestExecutionService testExecutionService) {
        this.testExecutionService = testExecutionService;
    }

    public IResultProvider getResultProvider() {
        return resultProvider;
    }

    @Required
    public void setResultProvider(final IResultProvider resultProvider) {
        this.resultProvider = resultProvider;
    }

    public IOutputGenerator getOutputGenerator() {
        return outputGenerator;
    }

    @Required
    public void setOutputGenerator(final IOutputGenerator outputGenerator) {
        this.outputGenerator = outputGenerator;
    }

}
