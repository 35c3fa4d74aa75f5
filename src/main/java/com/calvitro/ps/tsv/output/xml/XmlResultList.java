/*
 * Root of the XML output, written as a validation_results element, with JAXB reading fields
 * directly rather than getters.
 */
package com.calvitro.ps.tsv.output.xml;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "validation_results")
@XmlAccessorType(XmlAccessType.FIELD)
public class XmlResultList {
    /**
     * Each entry becomes one result element; a null list writes no result elements.
     */
    @XmlElement(name = "result")
    private List<XmlRulesCheckResults> xmlRulesCheckResultsList;

    public List<XmlRulesCheckResults> getXmlRulesCheckResultsList() {
        return xmlRulesCheckResultsList;
    }

    public void setXmlRulesCheckResultsList(List<XmlRulesCheckResults> xmlRulesCheckResultsList) {
        this.xmlRulesCheckResultsList = xmlRulesCheckResultsList;
    }
}
