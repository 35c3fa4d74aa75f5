/*
 * JAXB root of a rules file: each rule child element becomes one XmlRule, in document order.
 */
package com.calvitro.ps.tsv.rules.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root element ruleset of a rules file, holding its rule elements.
 */
@XmlRootElement(name = "ruleset")
@XmlAccessorType(XmlAccessType.FIELD)
public class XmlRuleSet {

    /**
     * Initialized here, so getRules on a newly created instance returns an empty list rather than
     * null.
     */
    @XmlElement(name = "rule")
    private List<XmlRule> rules = new ArrayList<>();

    public List<XmlRule> getRules() {
        return rules;
    }
}
