/*
 * Tests TypeSystemRule through the real wiring and through the evaluation helper. The first test
 * builds the full Spring context, initializes the platform service on the sample installation,
 * runs the default rules on the myshop items file and checks rule TS_002's state per element. The
 * second loads only the template extensions into a type system and calls the helper directly.
 */
package com.calvitro.ps.tsv.extended.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.calvitro.ps.tsv.extended.service.PlatformService;
import com.calvitro.ps.tsv.extended.service.impl.PlatformServiceImpl;
import com.calvitro.ps.tsv.extended.utils.TypeSystemEvalUtils;
import com.calvitro.ps.tsv.results.IResultProvider;
import com.calvitro.ps.tsv.services.IRuleService;
import com.calvitro.ps.tsv.services.ITestExecutionService;

import de.hybris.bootstrap.typesystem.YTypeSystem;

import java.io.File;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The default rules over a project items file, with the sample platform loaded as a caller does.
 */
public class TypeSystemRuleTest {

    @Test
    public void extendingPlatformTypesFailsThroughTheWholeChain() {
        final ApplicationContext appContext = new ClassPathXmlApplicationContext("tsv-spring-config.xml");
        // Must run before execute, or the rule sees a null type system.
        appContext.getBean(PlatformService.class).init(new File("stubs/hybris/bin/platform"));

        appContext.getBean(ITestExecutionService.class).execute(new File("stubs/hybris/bin/custom/myshop/resources/myshop-items.xml"),
                appContext.getBean(IRuleService.class).loadDefaultRules());

        // get(0) relies on the fresh context's provider holding only this one execution. toMap
        // throws on a duplicate element code.
        final Map<String, String> states = appContext.getBean(IResultProvider.class).getResults().get(0).getRuleResults().stream()
                .filter(r -> r.getRule().getId().equals("TS_002"))
                .collect(Collectors.toMap(r -> r.getElement(), r -> r.getState().name()));
        // Elements are keyed by their code attribute, which is the element value the rule stores.
        assertEquals("FAIL", states.get("MyShopStore"));
        assertEquals("PASS", states.get("MyShopNote"));
        assertEquals("FAIL", states.get("MyShopRegionSite"));
    }

    @Test
    public void typeSystemWithoutTheListedTypesPasses() {
        final PlatformServiceImpl platformService = new PlatformServiceImpl();
        platformService.init(new File("stubs/hybris/bin/platform"));
        // The type system holds only the template extensions' types, not those of the platform
        // extensions.
        final YTypeSystem typeSystem = platformService.loadViaClassLoader(platformService.getTemplateExtensions(), false);

        // TemplateItem must not be flagged when the listed platform types are absent from the type
        // system.
        assertFalse(TypeSystemEvalUtils.extendsPlatformTypeViolatingRule(typeSystem, typeSystem.getType("TemplateItem")));
    }
}
