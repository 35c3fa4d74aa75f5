/*
 * Checks one parsed items document with one expression rule, configured entirely through setters.
 * check looks up every element whose tag equals typeSystemType and finds the platform type named
 * by the element's code attribute. It evaluates evalScript with #typeSystem, #type and #element,
 * and turns each outcome into a PASS, FAIL or ERROR result through resultFactory. The line numbers
 * come from the user data that DefaultTestExecutionService's parse attaches to each element, so
 * documents built any other way yield null lines.
 */
package com.calvitro.ps.tsv.extended.rules;

import com.calvitro.ps.tsv.extended.service.PlatformService;
import com.calvitro.ps.tsv.results.IResult;
import com.calvitro.ps.tsv.results.IResultFactory;
import com.calvitro.ps.tsv.results.ResultState;
import com.calvitro.ps.tsv.rules.IRule;
import com.calvitro.ps.tsv.rules.xml.RulePriority;
import com.calvitro.ps.tsv.rules.xml.RuleType;
import com.calvitro.ps.tsv.services.impl.DefaultTestExecutionService;

import de.hybris.bootstrap.typesystem.YType;
import de.hybris.bootstrap.typesystem.YTypeSystem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.springframework.expression.Expression;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.StandardEvaluationContext;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Checks every element named typeSystemType of an items file with the evalScript, a Spring
 * expression that sees the variables typeSystem, type (the platform's type of the element's code,
 * or null) and element.
 */
public class TypeSystemRule implements IRule {

	private static final String CODE = "code";

	private RuleType type;
	private String id;
	private String description;
	private RulePriority rulePriority;
	private String evalScript;
	private String typeSystemType;

	private IResultFactory resultFactory;
	private PlatformService platformService;

	@Override
	public List<IResult> check(File file, Document doc) {
		final List<IResult> results = new ArrayList<>();
		// null until the platform service has been initialized
		final YTypeSystem typeSystem = platformService.getTypeSystem();
		// Parsed once per call and reused for every element. A syntax error throws out of check
		// rather than becoming a per-element ERROR; DefaultTestExecutionService then reports it as
		// one ERROR for the file.
		final Expression expression = new SpelExpressionParser().parseExpression(evalScript);

		final NodeList elements = doc.getElementsByTagName(typeSystemType);
		for (int i = 0; i < elements.getLength(); i++) {
			final Element element = (Element)elements.item(i);
			// DOM returns "" for a missing attribute, so code is never null.
			final String code = element.getAttribute(CODE);
			final YType yType = typeSystem == null ? null : typeSystem.getType(code);
			// Null when the element carries no line user data.
			final Integer line = (Integer)element.getUserData(DefaultTestExecutionService.LINE_NUMBER);

			// Each element gets a fresh context so that variables from the previous element never
			// leak in.
			final StandardEvaluationContext context = new StandardEvaluationContext();
			context.setVariable("typeSystem", typeSystem);
			context.setVariable("type", yType);
			context.setVariable("element", element);
			try {
				// A null expression value counts as FAIL, not as an error.
				final boolean pass = Boolean.TRUE.equals(expression.getValue(context, Boolean.class));
				results.add(resultFactory.createResult(file, line, this, code, description,
						pass ? ResultState.PASS : ResultState.FAIL));
			} catch (RuntimeException e) {
				// Evaluation failures stay per element: the exception message becomes the
				// description and the remaining elements are still checked.
				results.add(resultFactory.createResult(file, line, this, code, e.getMessage(), ResultState.ERROR));
			}
		}

		// With no matching elements the rule still reports once, as NO_MATCH, so every rule yields
		// at least one result per file.
		if (results.isEmpty()) {
			results.add(resultFactory.createNoMatchResult(file, this));
		}
		return results;
	}

	public void setType(RuleType type) {
		this.type = type;
	}

	@Override
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public RulePriority getPriority() {
		return rulePriority;
	}

	public void setRulePriority(RulePriority rulePriority) {
		this.rulePriority = rulePriority;
	}

	public void setEvalScript(String evalScript) {
		this.evalScript = evalScript;
	}

	public void setTypeSystemType(String typeSystemType) {
		this.typeSystemType = typeSystemType;
	}

	public void setResultFactory(IResultFactory resultFactory) {
		this.resultFactory = resultFactory;
	}

	public void setPlatformService(PlatformService platformService) {
		this.platformService = platformService;
	}
}
