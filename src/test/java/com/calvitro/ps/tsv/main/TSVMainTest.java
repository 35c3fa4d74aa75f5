/*
 * Runs TSVMain.main as a user would, with standard output captured, and asserts on the CSV or XML
 * it produces. The cases cover default CSV, XML written to a file, errors-only output with a
 * summary, a malformed items file, a user rules file, bad or missing rules files, and help.
 */
package com.calvitro.ps.tsv.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the program as a user does and reads what it writes to standard output.
 */
public class TSVMainTest {

    private static final String CUSTOM = "stubs/hybris/bin/custom";
    private static final String MYSHOP_ITEMS = CUSTOM + "/myshop/resources/myshop-items.xml";
    private static final String HEADER = "FILE;LINE;RULE;PRIORITY;STATE;ELEMENT;DESCRIPTION";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Swaps standard output for a buffer and restores it in finally, even if main throws; the
     * autoflush PrintStream makes sure nothing is left unwritten.
     */
    private static String run(final String... args) {
        final PrintStream out = System.out;
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            TSVMain.main(args);
        } finally {
            System.setOut(out);
        }
        return bytes.toString();
    }

    /**
     * Splits on any line break and keeps the rows whose state column, which sits between
     * semicolons, equals state, for example ";FAIL;".
     */
    private static List<String> rows(final String output, final String state) {
        return Arrays.stream(output.split("\\R")).filter(l -> l.contains(";" + state + ";")).collect(Collectors.toList());
    }

    @Test
    public void checksEveryItemTypeWithEveryDefaultRuleAsCsv() {
        final String output = run(CUSTOM);
        assertTrue(output.startsWith(HEADER));
        assertEquals(Arrays.asList("myshop-items.xml;7;TS_001;MEDIUM;FAIL;myShopTag;Item type code starts with an upper-case letter"),
                rows(output, "FAIL"));
        assertEquals(11, rows(output, "PASS").size());
    }

    @Test
    public void writesXmlToTheOutputFile() throws Exception {
        final File out = tmp.newFile("out.xml");
        // Writing to a file leaves standard output empty.
        assertEquals("", run("-f", "XML", "-o", out.getPath(), MYSHOP_ITEMS));
        final String xml = new String(Files.readAllBytes(out.toPath()));
        assertTrue(xml.contains("<validation_results>"));
        // Counts occurrences as pieces minus one, which holds while the text does not end with the
        // searched tag; here 1 FAIL plus 9 PASS.
        assertEquals(1, xml.split("<state>FAIL</state>").length - 1);
        assertEquals(9, xml.split("<state>PASS</state>").length - 1);
    }

    @Test
    public void errorsOnlyWithSummaryDropsPassingRowsAndTheStateColumn() {
        final String[] lines = run("-e", "-s", CUSTOM).split("\\R");
        // 1 fail out of 12 matches is 8.3%, printed as 8%; with -e the STATE column is dropped
        // from the header.
        assertEquals(Arrays.asList("12 matches, 1 fail (8%), 0 parse errors.", "", "FILE;LINE;RULE;PRIORITY;ELEMENT;DESCRIPTION",
                "myshop-items.xml;7;TS_001;MEDIUM;myShopTag;Item type code starts with an upper-case letter"), Arrays.asList(lines));
    }

    @Test
    public void malformedItemsFileGivesOneErrorRow() throws Exception {
        Files.copy(new File(MYSHOP_ITEMS).toPath(), tmp.getRoot().toPath().resolve("good-items.xml"));
        Files.write(tmp.getRoot().toPath().resolve("bad-items.xml"), "<items>\n<itemtypes>\n</items>\n".getBytes());
        final String output = run(tmp.getRoot().getPath());
        final List<String> errors = rows(output, "ERROR");
        assertEquals(1, errors.size());
        assertTrue(errors.get(0).startsWith("bad-items.xml;3;;;ERROR;"));
        // The copied good file yields 10 rows, matching the 9 PASS and 1 FAIL of the XML test.
        assertEquals(10, rows(output, "PASS").size() + rows(output, "FAIL").size());
    }

    @Test
    public void ownRulesFileReplacesTheDefaultRules() throws Exception {
        final File rules = tmp.newFile("rules.xml");
        // A single rule: an itemtype passes when its code ends with Store.
        Files.write(rules.toPath(), ("<ruleset><rule type=\"TYPE_SYSTEM\" id=\"OWN\" priority=\"LOW\" typeSystemType=\"itemtype\""
                + " description=\"Store types\" evalScript=\"#element.getAttribute('code').endsWith('Store')\"/></ruleset>").getBytes());
        final String output = run("-r", rules.getPath(), MYSHOP_ITEMS);
        assertEquals(Arrays.asList("myshop-items.xml;5;OWN;LOW;PASS;MyShopStore;Store types"), rows(output, "PASS"));
        assertEquals(4, rows(output, "FAIL").size());
        assertFalse(output.contains("TS_00"));
    }

    @Test
    public void badOrMissingRulesFileWritesNoResults() throws Exception {
        final File rules = tmp.newFile("rules.xml");
        // A rule without a type attribute produces no rows for the items file.
        Files.write(rules.toPath(), "<ruleset><rule id=\"NO_TYPE\"/></ruleset>".getBytes());
        assertFalse(run("-r", rules.getPath(), MYSHOP_ITEMS).contains("myshop-items.xml"));
        // A missing rules file writes nothing at all to standard output.
        assertEquals("", run("-r", new File(tmp.getRoot(), "missing.xml").getPath(), MYSHOP_ITEMS));
    }

    @Test
    public void helpChecksNothing() {
        // With -h nothing is written to standard output, although a directory is given.
        assertEquals("", run("-h", CUSTOM));
    }
}
