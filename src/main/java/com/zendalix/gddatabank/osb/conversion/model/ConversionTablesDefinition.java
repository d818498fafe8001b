package com.zendalix.gddatabank.osb.conversion.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="version" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="defaultDatasource" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="checkTimestamp" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element ref="{}ConversionTables"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "version",
    "defaultDatasource",
    "checkTimestamp",
    "debug",
    "conversionTables"
})
@XmlRootElement(name = "ConversionTablesDefinition")
public class ConversionTablesDefinition {

    // Only logged at load time.
    @XmlElement(required = true)
    protected String version;
    // JNDI name used by every table that has no datasource of its own.
    @XmlElement(required = true)
    protected String defaultDatasource;
    // Primitive, so an absent element reads as false and timestamp checking is off unless the file
    // enables it.
    protected boolean checkTimestamp;
    protected boolean debug;
    // loadDefinitions reads the list through this without a null check. If the element is missing,
    // the read fails and the load reports false.
    @XmlElement(name = "ConversionTables", required = true)
    protected ConversionTables conversionTables;

    /**
     * Gets the value of the version property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVersion(String value) {
        this.version = value;
    }

    /**
     * Gets the value of the defaultDatasource property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDefaultDatasource() {
        return defaultDatasource;
    }

    /**
     * Sets the value of the defaultDatasource property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDefaultDatasource(String value) {
        this.defaultDatasource = value;
    }

    /**
     * Gets the value of the checkTimestamp property.
     * 
     */
    public boolean isCheckTimestamp() {
        // Checked on every table lookup, and decides whether a changed file is picked up without a
        // forced load.
        return checkTimestamp;
    }

    /**
     * Sets the value of the checkTimestamp property.
     * 
     */
    public void setCheckTimestamp(boolean value) {
        this.checkTimestamp = value;
    }

    /**
     * Gets the value of the debug property.
     * 
     */
    public boolean isDebug() {
        return debug;
    }

    /**
     * Sets the value of the debug property.
     * 
     */
    public void setDebug(boolean value) {
        this.debug = value;
    }
   
    /**
     * Gets the value of the conversionTables property.
     * 
     * @return
     *     possible object is
     *     {@link ConversionTables }
     *     
     */
    public ConversionTables getConversionTables() {
        return conversionTables;
    }

    /**
     * Sets the value of the conversionTables property.
     * 
     * @param value
     *     allowed object is
     *     {@link ConversionTables }
     *     
     */
    public void setConversionTables(ConversionTables value) {
        this.conversionTables = value;
    }

}
