/*
 * Converts a list of rule-check result trees into XML binding objects. Each RulesCheckResults
 * becomes an XmlRulesCheckResults holding its two states, one XmlResult per rule result, and its
 * converted children. The two-argument convert appends into a supplied XmlResultList, and the
 * one-argument form starts with a new one.
 */
package com.calvitro.ps.tsv.output.converters;

import com.calvitro.ps.tsv.output.xml.XmlResult;
import com.calvitro.ps.tsv.output.xml.XmlResultList;
import com.calvitro.ps.tsv.output.xml.XmlRulesCheckResults;
import com.calvitro.ps.tsv.results.IResult;
import com.calvitro.ps.tsv.results.RulesCheckResults;
import com.calvitro.ps.tsv.utils.Converter;
import com.calvitro.ps.tsv.utils.PathUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Converts a list of {@link RulesCheckResults} to a {@link XmlResultList}.
 */
public class ResultListConverter implements Converter<List<RulesCheckResults>, XmlResultList> {

    /* (non-Javadoc)
     * @see com.calvitro.ps.tsv.utils.Converter#convert(java.lang.Object)
     */
    @Override
    public XmlResultList convert(final List<RulesCheckResults> rulesCheckResults) {
        return convert(rulesCheckResults, new XmlResultList());
    }

    /* (non-Javadoc)
     * @see com.calvitro.ps.tsv.utils.Converter#convert(java.lang.Object, java.lang.Object)
     */
    @Override
    public XmlResultList convert(final List<RulesCheckResults> rulesCheckResults, final XmlResultList prototype) {

        // Entries already in the prototype are kept, and the new ones are appended after them.
        if (prototype.getXmlRulesCheckResultsList() == null) {
            prototype.setXmlRulesCheckResultsList(new ArrayList<XmlRulesCheckResults>());
        }

        prototype.getXmlRulesCheckResultsList().addAll(convertDeep(rulesCheckResults));

        return prototype;
    }




    /**
     * Recurses once for each level of child results, and iteration keeps the input order at every
     * level. getRuleResults and getChildResults must return non-null collections, because both are
     * used without a check.
     */
    private List<XmlRulesCheckResults> convertDeep(final List<RulesCheckResults> rulesCheckResults) {

        final List<XmlRulesCheckResults> list = new LinkedList<>();
        final Iterator<RulesCheckResults> it = rulesCheckResults.iterator();

        while (it.hasNext()) {
            final RulesCheckResults rulesCheckResult = it.next();
            final XmlRulesCheckResults results = new XmlRulesCheckResults();

            // Each state is copied only when present, so a null state leaves that field as
            // XmlRulesCheckResults sets it by default.
            if (rulesCheckResult.getChildRulesResult() != null) {
                results.setChildRulesState(rulesCheckResult.getChildRulesResult().value());
            }

            if (rulesCheckResult.getRulesResult() != null) {
                results.setParentRuleState(rulesCheckResult.getRulesResult().value());
            }

            final Iterator<IResult> it2 = rulesCheckResult.getRuleResults().iterator();

            while (it2.hasNext()) {
                final IResult iResult = it2.next();

                final XmlResult xmlResult = new XmlResult();
                // A result without a file gets empty strings for its path, extension and file
                // name, so these three fields are never null.
                xmlResult.setAbsolutPath(iResult.getFile() != null ? iResult.getFile().getAbsolutePath() : "");
                xmlResult.setExtension(iResult.getFile() != null ? PathUtils.extractExtension(iResult.getFile()) : "");
                xmlResult.setFile(iResult.getFile() != null ? PathUtils.extractFilename(iResult.getFile()) : "");
                // A missing line stays null instead of becoming an empty string.
                xmlResult.setLine(iResult.getLine() != null ? Integer.valueOf(iResult.getLine()) : null);

                // Without a rule, id and priority are not set at all. With a rule but no priority,
                // priority becomes an empty string.
                if (iResult.getRule() != null) {
                    xmlResult.setId(iResult.getRule().getId());
                    xmlResult.setPriority(iResult.getRule().getPriority() != null ? iResult.getRule().getPriority().toString() : "");
                }

                xmlResult.setState(iResult.getState() != null ? iResult.getState().toString() : "");

                // Element and description are copied as they are and may be null.
                xmlResult.setElement(iResult.getElement());

                xmlResult.setDescription(iResult.getDescription());

                // Relies on XmlRulesCheckResults providing a non-null result list.
                results.getResultList().add(xmlResult);
            }

            // childRules is set only when there are children, so a leaf keeps the default value of
            // XmlRulesCheckResults.
            if (!rulesCheckResult.getChildResults().isEmpty()) {
                results.setChildRules(convertDeep(rulesCheckResult.getChildResults()));
            }

            list.add(results);
        }


        return list;
    }

}
