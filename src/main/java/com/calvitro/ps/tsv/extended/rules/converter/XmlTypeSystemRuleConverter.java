/*
 * Fills a TypeSystemRule with the data of one XmlRule. The one-argument convert takes a
 * TypeSystemRule bean from the Spring ApplicationContext as the target. The two-argument convert
 * checks both arguments and the rule type, copies the common rule fields and the type-system type
 * onto the target, and returns that same object.
 */
package com.calvitro.ps.tsv.extended.rules.converter;

import com.calvitro.ps.tsv.exceptions.ConverterException;
import com.calvitro.ps.tsv.extended.rules.TypeSystemRule;
import com.calvitro.ps.tsv.rules.xml.RuleType;
import com.calvitro.ps.tsv.rules.xml.XmlRule;
import com.calvitro.ps.tsv.utils.Converter;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

public class XmlTypeSystemRuleConverter implements Converter<XmlRule, TypeSystemRule> {

	private static final String TYPESYSTEM_RULE_BEAN = "typeSystemRule";

	@Autowired
	private ApplicationContext applicationContext;

	@Override
	public TypeSystemRule convert(XmlRule xmlRule) {
		// Null input gives null; the two-argument form throws instead.
		if (xmlRule == null) {
			return null;
		}

		final TypeSystemRule prototype = (TypeSystemRule)getApplicationContext().getBean(TYPESYSTEM_RULE_BEAN);

		return convert(xmlRule, prototype);
	}

	@Override
	public TypeSystemRule convert(XmlRule xmlRule, TypeSystemRule prototype) {
		if (xmlRule == null) {
			throw new ConverterException("xmlRule cannot be null");
		}
		if (prototype == null) {
			throw new ConverterException("prototype cannot be null");
		}
		// Any RuleType other than TYPE_SYSTEM fails with a ConverterException naming it, before
		// the target is touched.
		if (xmlRule.getType() != RuleType.TYPE_SYSTEM) {
			throw new ConverterException("XmlRule has invalid type: " + xmlRule.getType());
		}

		// Fields are written onto the target in place, so a caller-supplied prototype is modified
		// and returned rather than copied.
		prototype.setType(xmlRule.getType());
		prototype.setId(xmlRule.getId());
		prototype.setDescription(xmlRule.getDescription());
		prototype.setRulePriority(xmlRule.getPriority());
		prototype.setEvalScript(xmlRule.getEvalScript());

		prototype.setTypeSystemType(xmlRule.getTypeSystemType());

		return prototype;
	}

	public ApplicationContext getApplicationContext() {
		return applicationContext;
	}

	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}
}
