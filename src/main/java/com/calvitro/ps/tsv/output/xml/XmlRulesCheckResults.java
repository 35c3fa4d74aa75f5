/*
 * JAXB-bound form of one rules check entry. It holds the parent rule results and their state, plus
 * nested entries of the same type for child rules, so the XML nests as deep as the child chain
 * goes.
 */
package com.calvitro.ps.tsv.output.xml;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "result")
@XmlAccessorType(XmlAccessType.FIELD)
public class XmlRulesCheckResults {

    /**
     * The lists start empty rather than null, so a fresh object marshals with no entries; each
     * XmlResult is written as its own parentRuleResults element.
     */
    @XmlElement(name = "parentRuleResults")
    private List<XmlResult> resultList = new LinkedList<>();
    /**
     * The states are plain strings, and a null state writes no element.
     */
    @XmlElement(name = "parentRuleState")
    private String parentRuleState;

    /**
     * Each child entry is written as a childRulesResults element with the same inner layout,
     * recursively.
     */
    @XmlElement(name = "childRulesResults")
    private List<XmlRulesCheckResults> childRules = new LinkedList<>();
    @XmlElement(name = "childRulesState")
    private String childRulesState;

    public List<XmlResult> getResultList() {
        return resultList;
    }

    public void setResultList(List<XmlResult> resultList) {
        this.resultList = resultList;
    }

    public String getParentRuleState() {
        return parentRuleState;
    }

    public void setParentRuleState(String parentRuleState) {
        this.parentRuleState = parentRuleState;
    }

    public List<XmlRulesCheckResults> getChildRules() {
        return childRules;
    }

    public void setChildRules(List<XmlRulesCheckResults> childRules) {
        this.childRules = childRules;
    }

    public String getChildRulesState() {
        return childRulesState;
    }

    public void setChildRulesState(String childRulesState) {
        this.childRulesState = childRulesState;
    }
}
