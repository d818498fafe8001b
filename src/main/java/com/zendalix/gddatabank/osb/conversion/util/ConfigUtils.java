package com.zendalix.gddatabank.osb.conversion.util;

import com.zendalix.gddatabank.osb.conversion.model.ConversionTablesDefinition;
import com.zendalix.gddatabank.osb.conversion.model.ObjectFactory;

import java.net.URL;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * Finds and reads the "conversiontables.xml" configuration file on the classpath,
 * and gives the JNDI context in which the datasources are looked up.
 */
public class ConfigUtils {
    private static final String CONVERSION_TABLE_DEFINITION_FILE = "conversiontables.xml";
    private static final ConfigUtils instance = new ConfigUtils ();

    /**
     * gets the shared instance
     */
    public static ConfigUtils getCurrentInstance () {
        return instance;
    }

    /**
     * Returns the URL of "conversiontables.xml" on the classpath, or null if there is none
     */
    public URL getConversionTableDefinitionURL () {
        // ClassLoader resource names take no leading slash; the result is null when the file is
        // not on the classpath.
        return ConfigUtils.class.getClassLoader().getResource (CONVERSION_TABLE_DEFINITION_FILE);
    }

    /**
     * Reads the Conversion Table definitions from "conversiontables.xml"
     */
    public ConversionTablesDefinition readFromXML () throws JAXBException {
        // Giving ObjectFactory's own class loader lets JAXB find the model classes even when the
        // thread's context class loader cannot see them.
        JAXBContext jc = JAXBContext.newInstance (ObjectFactory.class.getPackage().getName(), ObjectFactory.class.getClassLoader());
        // The URL is looked up again on every read, so a rewritten file is what gets parsed.
        return (ConversionTablesDefinition) jc.createUnmarshaller().unmarshal (getConversionTableDefinitionURL());
    }

    /**
     * Creates the JNDI context of the environment (the application server, or jndi.properties)
     */
    public InitialContext createInitialContext () throws NamingException {
        // A new context on every call; its settings come from the environment, such as
        // jndi.properties in tests.
        return new InitialContext ();
    }
}
