package com.zendalix.gddatabank.osb.conversion.model;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * in the com.zendalix.gddatabank.osb.conversion.model package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.zendalix.gddatabank.osb.conversion.model
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ConversionTable }
     * 
     */
    public ConversionTable createConversionTable() {
        // JAXB uses this registry to find the model classes. Each method returns an empty instance
        // with no fields set.
        return new ConversionTable();
    }

    /**
     * Create an instance of {@link ConversionTables }
     * 
     */
    public ConversionTables createConversionTables() {
        return new ConversionTables();
    }

    /**
     * Create an instance of {@link ConversionTablesDefinition }
     * 
     */
    public ConversionTablesDefinition createConversionTablesDefinition() {
        // The root element type, which the definitions file is read into.
        return new ConversionTablesDefinition();
    }

}
