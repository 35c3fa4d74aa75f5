/*
 * Shows the order a caller must follow. It builds the Spring context and initializes the platform
 * service from the installation path in args[0], then prints that installation's extension names
 * in three groups. It loads the default rules and checks each items file from the platform
 * service, and finally writes every collected result as XML to standard output. Init must come
 * first: TypeSystemRule reads the type system from this same platformService bean, and that stays
 * null until init. The results reach the output through the shared resultProvider bean, which each
 * execute call appends to.
 */
import com.calvitro.ps.tsv.extended.service.PlatformService;
import com.calvitro.ps.tsv.output.OutputFormat;
import com.calvitro.ps.tsv.results.IResultProvider;
import com.calvitro.ps.tsv.rules.IRuleSet;
import com.calvitro.ps.tsv.services.IOutputGenerator;
import com.calvitro.ps.tsv.services.IRuleService;
import com.calvitro.ps.tsv.services.ITestExecutionService;

import de.hybris.bootstrap.config.ExtensionInfo;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * What a calling IDE or build does: loads a hybris installation, so the type-system rules see its
 * types, and checks the project extensions' items.xml files with the default rules.
 *
 * java -cp "target/tsv.jar:target/lib/*" example/TypeSystemCheck.java stubs/hybris/bin/platform
 */
public class TypeSystemCheck {

    public static void main(final String[] args) {
        final ApplicationContext appContext = new ClassPathXmlApplicationContext("tsv-spring-config.xml");

        final PlatformService platformService = appContext.getBean("platformService", PlatformService.class);
        // args[0] must name the platform directory, for example stubs/hybris/bin/platform.
        platformService.init(new File(args[0]));
        System.out.println("platform extensions: " + names(platformService.getPlatformExtensions()));
        System.out.println("project extensions: " + names(platformService.getProjectExtensions()));
        System.out.println("template extensions: " + names(platformService.getTemplateExtensions()));

        final IRuleSet ruleSet = appContext.getBean("ruleService", IRuleService.class).loadDefaultRules();
        final ITestExecutionService testExecutionService = appContext.getBean("testExecutionService", ITestExecutionService.class);
        // Both flags false: for the sample installation, PlatformServiceImplTest shows this gives
        // only myshop-items.xml, the project extension's file.
        for (final File itemsXml : platformService.getItemsXmlFiles(false, false)) {
            testExecutionService.execute(itemsXml, ruleSet);
        }

        // A null file makes the generator write to standard output.
        appContext.getBean("outputGenerator", IOutputGenerator.class).generate(null, OutputFormat.XML,
                appContext.getBean("resultProvider", IResultProvider.class).getResults());
    }

    /**
     * Joins with ", ", so [core, myshop] prints "core, myshop" and an empty list prints "".
     */
    private static String names(final List<ExtensionInfo> extensions) {
        return extensions.stream().map(ExtensionInfo::getName).collect(Collectors.joining(", "));
    }
}
