/*
 * JAXB registry that lets the context create this package's result and result list objects.
 */
package com.calvitro.ps.tsv.output.xml;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public XmlResult createResult() {
        return new XmlResult();
    }

    public XmlResultList createResultList() {
        return new XmlResultList();
    }
}
