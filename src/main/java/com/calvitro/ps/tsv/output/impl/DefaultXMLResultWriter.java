/*
 * Marshals rule check results to formatted XML with JAXB. write builds a context over the output
 * and rule XML packages and passes the filtered results to the injected converter. It then
 * marshals the converter's output straight to the caller's stream. Any JAXB failure is rethrown as
 * an OutputException that carries the cause.
 */
package com.calvitro.ps.tsv.output.impl;

import com.calvitro.ps.tsv.exceptions.OutputException;
import com.calvitro.ps.tsv.output.converters.ResultListConverter;
import com.calvitro.ps.tsv.output.xml.XmlResultList;
import com.calvitro.ps.tsv.results.IResult;
import com.calvitro.ps.tsv.results.ResultState;
import com.calvitro.ps.tsv.results.RulesCheckResults;
import com.calvitro.ps.tsv.rules.xml.XmlRule;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.springframework.beans.factory.annotation.Required;

public class DefaultXMLResultWriter extends AbstractResultWriter {

    private ResultListConverter converter;

    @Override
    public void write(OutputStream os, List<RulesCheckResults> resultList) throws OutputException {
        if (os == null) {
            throw new OutputException("Output Stream cannot be null");
        }
        if (resultList == null) {
            throw new OutputException("Result List cannot be null");
        }

        try {
            // A new JAXBContext is built on every call; the path names both packages so that
            // classes from either can be bound.
            JAXBContext jc = JAXBContext.newInstance(buildContextPath());
            Marshaller marsh = jc.createMarshaller();
            marsh.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            marsh.marshal(getConverter().convert(filterResults(resultList)), os);
        } catch (JAXBException e) {
            throw new OutputException("Failed to convert results to XML", e);
        }
    }

    /**
     * Builds a colon-separated JAXB context path, e.g.
     * "com.calvitro.ps.tsv.output.xml:com.calvitro.ps.tsv.rules.xml".
     */
    private String buildContextPath() {
        StringBuilder path = new StringBuilder();
        path.append(XmlResultList.class.getPackage().getName());
        path.append(":");
        path.append(XmlRule.class.getPackage().getName());

        return path.toString();
    }

    /**
     * Without errors-only, the same list instance is returned unfiltered. With it, each entry's
     * rule results are replaced in place by its FAIL results alone, so ERROR, PASS and NO_MATCH
     * are dropped and the caller's objects change. An entry is kept only if a FAIL remains. Its
     * children are filtered recursively and appended after it at the top level. Example: a parent
     * with no FAIL and one child with a FAIL yields a list holding just the child.
     */
    private List<RulesCheckResults> filterResults(List<RulesCheckResults> list) {
        List<RulesCheckResults> filteredList = new ArrayList<>();
        if (getCmdLineOptions().getErrorsOnly()) {
            for (RulesCheckResults results : list) {
                List<IResult> failedIResults = new LinkedList<>();
                for (IResult res : results.getRuleResults()) {
                    if (res.getState() == ResultState.FAIL) {
                        failedIResults.add(res);
                    }
                }
                results.setRuleResults(failedIResults);
                if (!failedIResults.isEmpty()) {
                    filteredList.add(results);
                }
                if (!results.getChildResults().isEmpty()) {
                    filteredList.addAll(filterResults(results.getChildResults()));
                }
            }
        } else {
            filteredList = list;
        }
        return filteredList;
    }

    public ResultListConverter getConverter() {
        return converter;
    }

    @Required
    public void setConverter(ResultListConverter converter) {
        this.converter = converter;
    }

}
