/*
 * Holds one attribute entry that JAXB fills from XML attributes, each property kept as the raw
 * attribute text.
 */
package oracle.retail.apps.framework.uishell.navigation.model;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class Attribute implements Serializable {
    private static final long serialVersionUID = 1L;
    
    /**
     * The key flag stays a String, so its text is never parsed to a boolean, and each field stays
     * null when its XML attribute is absent.
     */
    private String isKey=null;
    private String attributeId=null;
    private String value=null;
    
    @XmlAttribute
    public void setIsKey(String isKey) {
        this.isKey = isKey;
    }

    public String getIsKey() {
        return isKey;
    }

    @XmlAttribute
    public void setAttributeId(String attributeId) {
        this.attributeId = attributeId;
    }

    public String getAttributeId() {
        return attributeId;
    }
    
    @XmlAttribute
    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
