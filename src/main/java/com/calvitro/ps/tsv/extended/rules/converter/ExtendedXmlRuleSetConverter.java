/*
 * Turns a parsed XmlRuleSet into an executable RuleSet. The one-argument convert fetches a RuleSet
 * bean from the injected Spring ApplicationContext. The two-argument convert appends one IRule per
 * XmlRule to that bean's rule list and returns the same object. Each XmlRule goes to the rule
 * converter registered under its type's enum name, so ruleConverters has to be set, with an entry
 * for every type that appears, before converting.
 */
package com.calvitro.ps.tsv.extended.rules.converter;

import com.calvitro.ps.tsv.exceptions.ConverterException;
import com.calvitro.ps.tsv.rules.IRule;
import com.calvitro.ps.tsv.rules.executable.RuleSet;
import com.calvitro.ps.tsv.rules.xml.XmlRule;
import com.calvitro.ps.tsv.rules.xml.XmlRuleSet;
import com.calvitro.ps.tsv.utils.Converter;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

public class ExtendedXmlRuleSetConverter implements Converter<XmlRuleSet, RuleSet> {

	private static final String RULE_SET_BEAN = "ruleSet";

	@Autowired
	private ApplicationContext applicationContext;

	// rule converters keyed by the rule type name
	private Map<String, Converter<XmlRule, IRule>> ruleConverters;

	@Override
	public RuleSet convert(XmlRuleSet xmlRuleSet) {
		// A null input yields null here, whereas the two-argument convert rejects null with a
		// ConverterException.
		if (xmlRuleSet == null) {
			return null;
		}

		// The RuleSet to fill comes from the application context bean named by RULE_SET_BEAN.
		final RuleSet prototype = (RuleSet)getApplicationContext().getBean(RULE_SET_BEAN);

		return convert(xmlRuleSet, prototype);
	}

	@Override
	public RuleSet convert(XmlRuleSet xmlRuleSet, RuleSet prototype) {
		if (xmlRuleSet == null) {
			throw new ConverterException("xmlRuleSet cannot be null");
		}
		if (prototype == null) {
			throw new ConverterException("prototype cannot be null");
		}

		// no copy right now
		final List<IRule> rules = prototype.getRules();

		for (XmlRule xmlRule : xmlRuleSet.getRules()) {
			// The map key is the enum constant name: a rule of type RuleType.TYPE_SYSTEM is looked
			// up under "TYPE_SYSTEM".
			Converter<XmlRule, IRule> converter = ruleConverters.get(xmlRule.getType().name());
			// Converted rules are appended in document order, after whatever the prototype's list
			// already holds.
			rules.add(converter.convert(xmlRule));
		}

		return prototype;
	}

	public ApplicationContext getApplicationContext() {
		return applicationContext;
	}

	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}

	/**
	 * Supplies the map that convert dereferences for every rule.
	 */
	public void setRuleConverters(Map<String, Converter<XmlRule, IRule>> ruleConverters) {
		this.ruleConverters = ruleConverters;
	}
}
