package com.calvitro.ps.tsv.rules.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * One rule element of a rules file; all values are attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class XmlRule {

    /**
     * With field access, attributes bind to these private fields without setters. Attribute names
     * equal the field names, so typeSystemType and evalScript must be spelled that way in the
     * file.
     */
    @XmlAttribute
    private RuleType type;
    @XmlAttribute
    private String id;
    @XmlAttribute
    private String description;
    /**
     * An absent attribute leaves its field null.
     */
    @XmlAttribute
    private RulePriority priority;
    /**
     * The name of the items.xml element the rule checks, e.g. itemtype.
     */
    @XmlAttribute
    private String typeSystemType;
    /**
     * A Spring expression that is true when the element passes.
     */
    @XmlAttribute
    private String evalScript;

    public RuleType getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public RulePriority getPriority() {
        return priority;
    }

    public String getTypeSystemType() {
        return typeSystemType;
    }

    public String getEvalScript() {
        return evalScript;
    }
}
