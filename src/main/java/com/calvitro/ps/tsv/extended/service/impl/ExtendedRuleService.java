/*
 * Rule sets come from a classpath resource, a file or a stream; each path ends in
 * loadRulesFromStream, which unmarshals with JAXB under schema validation and passes the root
 * XmlRuleSet to the injected ExtendedXmlRuleSetConverter. The JAXBContext and Unmarshaller are
 * built on first use and cached in fields, and setters can replace either. File loading runs the
 * parse on a separate thread whose context class loader is this class's loader, then waits for it.
 * Stream and default-resource loading run on the caller's thread.
 */
package com.calvitro.ps.tsv.extended.service.impl;

import com.calvitro.ps.tsv.exceptions.RuleException;
import com.calvitro.ps.tsv.extended.rules.converter.ExtendedXmlRuleSetConverter;
import com.calvitro.ps.tsv.rules.IRuleSet;
import com.calvitro.ps.tsv.rules.xml.ObjectFactory;
import com.calvitro.ps.tsv.rules.xml.RulePriority;
import com.calvitro.ps.tsv.rules.xml.RuleType;
import com.calvitro.ps.tsv.rules.xml.XmlRule;
import com.calvitro.ps.tsv.rules.xml.XmlRuleSet;
import com.calvitro.ps.tsv.services.IRuleService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.helpers.DefaultValidationEventHandler;
import javax.xml.stream.XMLInputFactory;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loads rule sets from XML files validated against the extended rule set schema.
 */
public class ExtendedRuleService implements IRuleService {

	private static final Logger LOG = LoggerFactory.getLogger(ExtendedRuleService.class);

	private JAXBContext jaxbContext;

	/**
	 * Resolved through the class loader, so it is a resource name relative to the classpath root.
	 */
	private String defaultRulesFile;
	private String context;
	private String schema;

	/**
	 * Built once by getUnmarshaller and reused by every later load.
	 */
	Unmarshaller unmarshaller;

	private ExtendedXmlRuleSetConverter xmlRuleSetConverter;

	@Override
	public IRuleSet loadDefaultRules() {
		LOG.info("loading rules");
		// Java accepts a null resource in try-with-resources, so a missing resource reaches the
		// null check below instead of failing on close.
		try (InputStream is = openDefaultRulesFile()) {
			if (is == null) {
				throw new RuleException("Could not load default rules [" + getDefaultRulesFile() + "]");
			}
			return loadRulesFromStream(is);
		} catch (IOException e) {
			// Only closing the stream can raise IOException here; parse failures arrive as
			// RuleException from loadRulesFromStream.
			throw new RuleException("Could not close default rules [" + getDefaultRulesFile() + "]", e);
		}
	}

	@Override
	public IRuleSet loadRules(File rulesFile) {
		if (rulesFile == null) {
			throw new RuleException("Rules file cannot be null");
		}
		// A missing file raises RuleException from openRulesFile before the body runs.
		try (InputStream is = openRulesFile(rulesFile)) {
			return processFileWithJAXB(is);
		} catch (IOException e) {
			throw new RuleException("Could not close rules file [" + rulesFile.getAbsolutePath() + "]", e);
		}
	}

	@Override
	public IRuleSet loadRulesFromStream(final InputStream inputStream) {
		if (inputStream == null) {
			throw new RuleException("A null input stream cannot be specified");
		}

		try {
			// parse without DTDs and external entities
			XMLInputFactory xmlInputFactory = XMLInputFactory.newFactory();
			xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			// Validation against the schema set on the unmarshaller happens during this call.
			Object o = getUnmarshaller().unmarshal(xmlInputFactory.createXMLStreamReader(inputStream));
			// The root must unmarshal to XmlRuleSet; any other object type is rejected.
			if (!(o instanceof XmlRuleSet)) {
				throw new RuleException("Expected IRuleSet, but got " + o.getClass().getSimpleName());
			}
			return getXmlRuleSetConverter().convert((XmlRuleSet)o);
		} catch (Exception e) {
			throw new RuleException("Unmarshalling problem", e);
		}
	}

	private IRuleSet processFileWithJAXB(final InputStream inputStream) {
		// Single-element arrays let the anonymous Runnable hand back its result and error, since
		// it can only capture effectively final locals; join makes its writes visible here.
		final IRuleSet[] result = { null };
		// A failure on that thread is handed back the same way and rethrown below.
		final RuleException[] error = { null };
		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					result[0] = loadRulesFromStream(inputStream);
				} catch (RuleException e) {
					error[0] = e;
				}
			}
		});
		// Library code that looks up classes through the thread context class loader then sees the
		// loader of this class.
		t.setContextClassLoader(this.getClass().getClassLoader());

		t.start();
		try {
			// An interrupted wait is logged at debug level and not rethrown.
			t.join();
		} catch (InterruptedException ex) {
			LOG.debug(null, ex);
		}
		// A RuleException caught on the worker thread is rethrown here on the calling thread.
		if (error[0] != null) {
			throw error[0];
		}

		return result[0];
	}

	private InputStream openDefaultRulesFile() {
		// Returns null when no such resource exists, which loadDefaultRules turns into a
		// RuleException.
		return this.getClass().getClassLoader().getResourceAsStream(getDefaultRulesFile());
	}

	private InputStream openRulesFile(File rulesFile) {
		try {
			return new FileInputStream(rulesFile.getAbsolutePath());
		} catch (FileNotFoundException e) {
			throw new RuleException("File does not exist [" + rulesFile.getAbsolutePath() + "]", e);
		}
	}

	public String getDefaultRulesFile() {
		return defaultRulesFile;
	}

	public void setDefaultRulesFile(String defaultRulesFile) {
		this.defaultRulesFile = defaultRulesFile;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public String getSchema() {
		return schema;
	}

	public void setSchema(String schema) {
		this.schema = schema;
	}

	public JAXBContext getJaxbContext() throws JAXBException {
		// Created on first call for the five JAXB-bound classes and reused afterwards.
		if (jaxbContext == null) {
			jaxbContext = JAXBContext.newInstance(XmlRule.class, XmlRuleSet.class, RulePriority.class,
					ObjectFactory.class, RuleType.class);
		}
		return jaxbContext;
	}

	public void setJaxbContext(JAXBContext jaxbContext) {
		this.jaxbContext = jaxbContext;
	}

	public Unmarshaller getUnmarshaller() throws Exception {
		if (unmarshaller == null) {
			unmarshaller = getJaxbContext().createUnmarshaller();

			// Need to add a schema

			SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
			// The leading slash makes Class.getResourceAsStream resolve the schema from the
			// classpath root.
			Schema s = schemaFactory
					.newSchema(new StreamSource(getClass().getResourceAsStream("/extended-ruleset.xsd")));
			// With the DefaultValidationEventHandler set below, unmarshalling stops at the first
			// validation error or fatal error, while warnings let it continue.
			unmarshaller.setSchema(s);

			// Attach a call back handle for validation errors
			unmarshaller.setEventHandler(new DefaultValidationEventHandler());
		}
		return unmarshaller;
	}

	public void setUnmarshaller(Unmarshaller unmarshaller) {
		this.unmarshaller = unmarshaller;
	}

	/**
	 * Must be set before any load, since loadRulesFromStream calls convert on it.
	 */
	public ExtendedXmlRuleSetConverter getXmlRuleSetConverter() {
		return xmlRuleSetConverter;
	}

	public void setXmlRuleSetConverter(ExtendedXmlRuleSetConverter xmlRuleSetConverter) {
		this.xmlRuleSetConverter = xmlRuleSetConverter;
	}
}
