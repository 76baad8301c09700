/**
 * Puts this package's JAXB elements in one namespace, so model XML elements must use that
 * namespace to unmarshal.
 */
@XmlSchema(namespace = "urn:www.oracle.com:oracle.retail.apps.framework.navigation", elementFormDefault = XmlNsForm.QUALIFIED)
package oracle.retail.apps.framework.uishell.navigation.model;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
