/*
 * Tests PlatformServiceImpl.init on the sample installation. It checks the extension names in each
 * group, the items files chosen by the two getItemsXmlFiles flags, and that a directory which is
 * not a platform home is rejected.
 */
package com.calvitro.ps.tsv.extended.service.impl;

import static org.junit.Assert.assertEquals;

import de.hybris.bootstrap.config.ExtensionInfo;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

public class PlatformServiceImplTest {

    private static final String BIN = "stubs/hybris/bin/";

    private static List<String> names(final List<ExtensionInfo> extensions) {
        return extensions.stream().map(ExtensionInfo::getName).collect(Collectors.toList());
    }

    private static List<File> files(final String... paths) {
        // Made absolute because the service's files are compared with File.equals, which compares
        // paths.
        return Arrays.stream(paths).map(p -> new File(BIN + p).getAbsoluteFile()).collect(Collectors.toList());
    }

    @Test
    public void initSortsTheExtensionsAndGivesTheirItemsFiles() {
        final PlatformServiceImpl platformService = new PlatformServiceImpl();
        platformService.init(new File(BIN + "platform"));

        assertEquals(Arrays.asList("core"), names(platformService.getPlatformExtensions()));
        assertEquals(Arrays.asList("myshop"), names(platformService.getProjectExtensions()));
        assertEquals(Arrays.asList("ytemplate"), names(platformService.getTemplateExtensions()));

        // Both flags false gives only the project file; the first flag adds the template file and
        // the second the platform file, each placed before the project file.
        assertEquals(files("custom/myshop/resources/myshop-items.xml"), platformService.getItemsXmlFiles(false, false));
        assertEquals(files("custom/ytemplate/resources/ytemplate-items.xml", "custom/myshop/resources/myshop-items.xml"),
                platformService.getItemsXmlFiles(true, false));
        assertEquals(files("platform/ext/core/resources/core-items.xml", "custom/myshop/resources/myshop-items.xml"),
                platformService.getItemsXmlFiles(false, true));
    }

    /**
     * The custom directory is expected to lack env properties, so init throws.
     */
    @Test(expected = IllegalArgumentException.class)
    public void homeWithoutEnvPropertiesIsRejected() {
        new PlatformServiceImpl().init(new File(BIN + "custom"));
    }
}
