/*
 * Runs the repository end to end: a class-level setup fills two named H2 in-memory databases and
 * then takes the shared repository, and each test checks lookups, fallback answers, table reloads
 * or rereading of conversiontables.xml. All tests share one repository and the same database
 * contents, so a test that moves or rewrites the definitions file puts it back in a finally block.
 */
package com.zendalix.gddatabank.osb.conversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the library as a caller does: conversiontables.xml on the test classpath,
 * DataSources from simple-jndi (jndi.properties) on H2 in-memory databases.
 */
public class ConversionRepositoryTest {
    /**
     * The single shared repository, taken once after both databases hold their rows.
     */
    private static ConversionRepository rep;

    @BeforeClass
    public static void fillDatabases() throws Exception {
        // The "main" database, which jdbc/Main is expected to reach; BE has a NULL region and one
        // row has a NULL code, and the count of 4 asserted later includes that row.
        sql("main", "CREATE TABLE country (code VARCHAR(2), name VARCHAR(20), region VARCHAR(10))",
                "INSERT INTO country VALUES ('NL', 'Netherlands', 'EU'), ('US', 'United States', 'NA'),"
                        + " ('BE', 'Belgium', NULL), (NULL, 'Nowhere', 'EU')",
                "CREATE TABLE status (code VARCHAR(1), label VARCHAR(10))",
                "INSERT INTO status VALUES ('A', 'Active')");
        // A separate database for the Currency table, which names its own datasource instead of
        // the default.
        sql("other", "CREATE TABLE currency (code VARCHAR(3), name VARCHAR(20))",
                "INSERT INTO currency VALUES ('EUR', 'Euro')");
        rep = ConversionRepository.getInstance();
    }

    private static void sql(String db, String... statements) throws SQLException {
        // DB_CLOSE_DELAY=-1 keeps an H2 in-memory database alive after this connection closes, so
        // the rows are still there when the repository connects later.
        try (Connection con = DriverManager.getConnection("jdbc:h2:mem:" + db + ";DB_CLOSE_DELAY=-1", "sa", "");
             Statement st = con.createStatement()) {
            for (String s : statements) {
                st.execute(s);
            }
        }
    }

    /**
     * Resolves the test-classpath copy as a File so tests can move or rewrite it; File(URI)
     * accepts only file: URIs, so this needs resources on disk, not in a jar.
     */
    private static File definitionsFile() throws Exception {
        return new File(ConversionRepositoryTest.class.getResource("/conversiontables.xml").toURI());
    }

    @Test
    public void definitionsAreReadFromTheClasspath() {
        assertEquals("jdbc/Main", rep.getDefaultDatasource());
        // Seven definitions are read, and the cache holds one entry per definition.
        assertEquals(7, rep.getConversionTableDefinitions().getConversionTables().getConversionTable().size());
        assertEquals(7, rep.getConversionTableCache().size());
        assertNull(rep.getTable("NoSuchTable"));
    }

    @Test
    public void missingDefinitionsFileIsNotRead() throws Exception {
        Path xml = definitionsFile().toPath();
        Path moved = xml.resolveSibling("conversiontables.xml.moved");
        Files.move(xml, moved);
        try {
            // With the file gone a forced load answers false; the finally block moves it back for
            // the other tests.
            assertFalse(rep.loadDefinitions(true));
        } finally {
            Files.move(moved, xml);
        }
    }

    @Test
    public void lookupLoadsRowsKeyedByFirstColumn() {
        ConversionTableContents country = rep.getTable("Country");
        assertEquals("Netherlands", country.getValue("NL"));
        assertEquals("NA", country.getValue("US", "REGION"));
        // A SQL NULL column value comes back as null.
        assertNull(country.getValue("BE", "REGION"));
        assertEquals(4, country.getSize());
        assertTrue(country.toString().contains("isLoaded=true"));
    }

    @Test
    public void tableWithItsOwnDatasource() {
        assertEquals("Euro", rep.getTable("Currency").getValue("EUR"));
    }

    @Test
    public void unknownKeyAnswersDefaultValueOrMessage() {
        // Country's definition gives "Unknown" as its default, while Currency has none and answers
        // the message followed by the key.
        assertEquals("Unknown", rep.getTable("Country").getValue("XX"));
        assertEquals(ConversionTableEntry.KEY_NOT_FOUND_AND_NO_DEFAULT_MESSAGE + "XXX",
                rep.getTable("Currency").getValue("XXX"));
    }

    @Test
    public void unknownColumnAnswersMessage() {
        assertEquals(ConversionTableEntry.NO_SUCH_COLUMN + "Country.POPULATION",
                rep.getTable("Country").getValue("NL", "POPULATION"));
    }

    @Test
    public void tableThatCannotLoadAnswersValueWhenTableNotLoaded() {
        // Each table that fails to load answers as its own definition says: the message plus the
        // table name, an empty string, or a configured value.
        assertEquals(ConversionTableEntry.TABLE_NOT_LOADED_MESSAGE + "BrokenInfo",
                rep.getTable("BrokenInfo").getValue("A"));
        assertEquals("", rep.getTable("BrokenEmpty").getValue("A"));
        assertEquals("n/a", rep.getTable("BrokenDefault").getValue("A"));
    }

    @Test
    public void reloadTableReplacesCachedRows() throws Exception {
        assertEquals("Active", rep.getTable("Status").getValue("A"));
        sql("main", "UPDATE status SET label = 'Inactive'");
        // Rows are cached, so the database change is not seen until reloadTable.
        assertEquals("Active", rep.getTable("Status").getValue("A"));
        assertTrue(rep.reloadTable("Status"));
        assertEquals("Inactive", rep.getTable("Status").getValue("A"));
        assertFalse(rep.reloadTable("NoSuchTable"));
    }

    @Test
    public void tableThatFailedComesBackOnReload() throws Exception {
        // The late table does not exist yet, so its first load fails; reloadTable tries again once
        // the table has been created.
        assertEquals(ConversionTableEntry.TABLE_NOT_LOADED_MESSAGE + "Late", rep.getTable("Late").getValue("A"));
        sql("main", "CREATE TABLE late (code VARCHAR(1), label VARCHAR(10))", "INSERT INTO late VALUES ('A', 'Later')");
        assertTrue(rep.reloadTable("Late"));
        assertEquals("Later", rep.getTable("Late").getValue("A"));
    }

    @Test
    public void changedDefinitionsAreReadAgain() throws Exception {
        File xml = definitionsFile();
        byte[] original = Files.readAllBytes(xml.toPath());
        long time = xml.lastModified();
        try {
            String renamed = new String(original, StandardCharsets.UTF_8).replace("<name>Country</name>", "<name>Land</name>");
            Files.write(xml.toPath(), renamed.getBytes(StandardCharsets.UTF_8));
            // A later timestamp is what makes the repository read the file again on the next
            // getTable.
            xml.setLastModified(time + 10000);
            assertNotNull(rep.getTable("Land"));

            Files.write(xml.toPath(), original);
            xml.setLastModified(time + 10000);
            // The content is restored but the timestamp is unchanged, so Land is still there until
            // a forced load.
            assertNotNull("same timestamp: not read again", rep.getTable("Land"));
            assertTrue(rep.loadDefinitions(true));
            assertNull(rep.getTable("Land"));
        } finally {
            Files.write(xml.toPath(), original);
            xml.setLastModified(time);
            // A forced load puts the original definitions back in place for the tests that follow.
            rep.loadDefinitions(true);
        }
    }
}
