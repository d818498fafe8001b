/**
 * Binds the model package's XML elements to one qualified JAXB namespace.
 */
@XmlSchema(namespace = "http://www.amis.nl/BPEL/xslt/conversion", elementFormDefault = XmlNsForm.QUALIFIED)
package com.zendalix.gddatabank.osb.conversion.model;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
