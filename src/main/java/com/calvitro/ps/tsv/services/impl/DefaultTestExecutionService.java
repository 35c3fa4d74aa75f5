/*
 * Runs every rule against one file and records the outcome. execute parses the file with SAX into
 * a DOM tree built by hand, so each element can carry its start line under LINE_NUMBER, where
 * TypeSystemRule reads it. It then calls each rule in set order and collects their results in a
 * fresh RulesCheckResults. It folds all states into one overall state and appends that object to
 * the shared result provider. resultFactory and resultProvider must both be injected first.
 */
package com.calvitro.ps.tsv.services.impl;

import com.calvitro.ps.tsv.results.IResult;
import com.calvitro.ps.tsv.results.IResultFactory;
import com.calvitro.ps.tsv.results.IResultProvider;
import com.calvitro.ps.tsv.results.ResultState;
import com.calvitro.ps.tsv.results.RulesCheckResults;
import com.calvitro.ps.tsv.rules.IRule;
import com.calvitro.ps.tsv.rules.IRuleSet;
import com.calvitro.ps.tsv.services.ITestExecutionService;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParserFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Required;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses a file into a DOM whose elements carry their start line and runs every rule on it. It
 * never throws: a failure becomes an ERROR result, so callers waiting on it always go on.
 */
public class DefaultTestExecutionService implements ITestExecutionService {

    private static final Logger LOG = LoggerFactory.getLogger(DefaultTestExecutionService.class);

    /**
     * User data key of the Integer start line on each element.
     */
    public static final String LINE_NUMBER = "lineNumber";

    private IResultFactory resultFactory;
    private IResultProvider resultProvider;

    @Override
    public void execute(final File file, final IRuleSet ruleSet) {
        // Created for every call, so even a file that cannot be parsed adds exactly one entry to
        // the provider.
        final RulesCheckResults checkResults = new RulesCheckResults();
        try {
            final Document doc = parse(file);
            for (final IRule rule : ruleSet.getRules()) {
                checkResults.addRuleResults(rule.check(file, doc));
            }
        } catch (final Exception e) {
            LOG.error("Checking [" + file + "] failed: " + e.getMessage());
            final Integer line = e instanceof SAXParseException ? ((SAXParseException) e).getLineNumber() : null;
            // No rule and an empty element, so the output's RULE and PRIORITY columns stay empty.
            checkResults.getRuleResults().add(getResultFactory().createResult(file, line, null, "", e.getMessage(), ResultState.ERROR));
        }

        // Starts at PASS and combines each result's state through andWith; a file with no results
        // stays PASS.
        ResultState state = ResultState.PASS;
        for (final IResult result : checkResults.getRuleResults()) {
            state = state.andWith(result.getState());
        }
        checkResults.setRulesResult(state);
        // Appended to the provider's list, which is shared across calls and gathers every file
        // checked.
        getResultProvider().getResults().add(checkResults);
    }

    private Document parse(final File file) throws Exception {
        // A DOM builder keeps no line numbers, so SAX events fill this empty document, using the
        // Locator for positions.
        final Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        // Stack of open elements; its top is the parent of the next element or text.
        final Deque<Element> open = new ArrayDeque<>();

        SAXParserFactory.newInstance().newSAXParser().parse(file, new DefaultHandler() {

            private Locator locator;

            @Override
            public void setDocumentLocator(final Locator locator) {
                this.locator = locator;
            }

            @Override
            public void startElement(final String uri, final String localName, final String qName, final Attributes attributes) {
                // Uses the qualified name, since the default SAX factory does not process
                // namespaces.
                final Element element = doc.createElement(qName);
                for (int i = 0; i < attributes.getLength(); i++) {
                    element.setAttribute(attributes.getQName(i), attributes.getValue(i));
                }
                // Boxed to Integer, which TypeSystemRule casts back.
                element.setUserData(LINE_NUMBER, locator.getLineNumber(), null);
                if (open.isEmpty()) {
                    // The first element becomes the document root.
                    doc.appendChild(element);
                } else {
                    open.peek().appendChild(element);
                }
                open.push(element);
            }

            @Override
            public void endElement(final String uri, final String localName, final String qName) {
                // Every start tag pushed one element, so the matching end tag pops it.
                open.pop();
            }

            @Override
            public void characters(final char[] ch, final int start, final int length) {
                // Whitespace also becomes text nodes, and one run of text may arrive as several
                // calls and so as several adjacent nodes.
                open.peek().appendChild(doc.createTextNode(new String(ch, start, length)));
            }
        });
        return doc;
    }

    public IResultFactory getResultFactory() {
        return resultFactory;
    }

    @Required
    public void setResultFactory(final IResultFactory resultFactory) {
        this.resultFactory = resultFactory;
    }

    public IResultProvider getResultProvider() {
        return resultProvider;
    }

    @Required
    public void setResultProvider(final IResultProvider resultProvider) {
        this.resultProvider = resultProvider;
    }
}
