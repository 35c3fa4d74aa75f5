package com.calvitro.ps.tsv.rules.xml;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This registry lets a JAXB context built from this package's name resolve the rule classes.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Each class bound by this package has a create method here.
     */
    public XmlRuleSet createRuleSet() {
        return new XmlRuleSet();
    }

    public XmlRule createRule() {
        return new XmlRule();
    }
}
