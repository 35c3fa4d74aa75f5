/*
 * JAXB output bean for one result, filled only through its setters. Because access goes by field,
 * each XML element takes its field's name exactly, for example absolutPath, whatever the getters
 * are called.
 */
package com.calvitro.ps.tsv.output.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * XML form of one IResult. Mapping follows the fields, not the getters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class XmlResult {

    /**
     * The element name keeps this spelling in the written XML, so renaming the field changes the
     * output format.
     */
    private String absolutPath;
    private String extension;
    private String file;
    /**
     * Stays an Integer so a missing line can be null, and JAXB by default writes no element for a
     * null field.
     */
    private Integer line;
    private String id;
    private String priority;
    private String state;
    private String element;
    private String description;

    public void setAbsolutPath(String absolutPath) {
        this.absolutPath = absolutPath;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setLine(Integer line) {
        this.line = line;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setElement(String element) {
        this.element = element;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
