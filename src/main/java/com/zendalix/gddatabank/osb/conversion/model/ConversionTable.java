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
 *         &lt;element ref="{}name"/>
 *         &lt;element ref="{}version"/>
 *         &lt;element ref="{}query"/>
 *         &lt;element ref="{}datasource" minOccurs="0"/>
 *         &lt;element ref="{}defaultValue" minOccurs="0"/>
 *         &lt;element ref="{}valueWhenTableNotLoaded"/>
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
    "name",
    "version",
    "query",
    "datasource",
    "defaultValue",
    "valueWhenTableNotLoaded"
})
@XmlRootElement(name = "ConversionTable")
public class ConversionTable {

    // Used as the key in the repository's table map, so it is how callers find the table. A
    // duplicate name replaces the earlier table.
    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected String version;
    // Run unchanged as a prepared statement without parameters. The first column is the key; the
    // rest become value columns in order.
    @XmlElement(required = true)
    protected String query;
    // Optional. When absent, the definitions' defaultDatasource is used.
    protected String datasource;
    // Optional. When absent, a missing key yields the "Key Not Found" message.
    protected String defaultValue;
    // JAXB applies this default only when the element is present but empty. When it is absent the
    // field stays null, and the not-loaded case returns the unknown-value message.
    @XmlElement(defaultValue = "infoMessage")
    protected String valueWhenTableNotLoaded;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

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
     * Gets the value of the query property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getQuery() {
        // The query is executed exactly as written in the definitions file.
        return query;
    }

    /**
     * Sets the value of the query property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setQuery(String value) {
        this.query = value;
    }

    /**
     * Gets the value of the datasource property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDatasource() {
        return datasource;
    }

    /**
     * Sets the value of the datasource property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDatasource(String value) {
        this.datasource = value;
    }

    /**
     * Gets the value of the defaultValue property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDefaultValue() {
        return defaultValue;
    }

    /**
     * Sets the value of the defaultValue property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDefaultValue(String value) {
        this.defaultValue = value;
    }

    /**
     * Gets the value of the valueWhenTableNotLoaded property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValueWhenTableNotLoaded() {
        return valueWhenTableNotLoaded;
    }

    /**
     * Sets the value of the valueWhenTableNotLoaded property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValueWhenTableNotLoaded(String value) {
        this.valueWhenTableNotLoaded = value;
    }

}
