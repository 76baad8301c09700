package oracle.retail.apps.framework.uishell.navigation.model;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlValue;

/**
 * Bound to an element whose text content is the value and whose id attribute names the parameter.
 */
@XmlRootElement
public class Parameter implements Serializable {

	/**
	 * UID
	 */
	private static final long serialVersionUID = 1L;

	/** JAXB tag for parameter id attribute. */
	private String id = null;

	/** JAXB tag for parameter value. */
	private String value = null;

	/**
	 * Create setter method for attribute "id" .
	 * 
	 * @param name
	 */
	@XmlAttribute
	public void setId(String name) {
		this.id = name;
	}

	/**
	 * Create getter method for attribute "id" .
	 * 
	 * @return id(String value)
	 */
	public String getId() {
		return this.id;
	}

	/**
	 * Create setter method for parameter Value.
	 * 
	 * @param value
	 *            parameter value
	 */
	@XmlValue
	public void setValue(String value) {
		// XmlValue maps the element's text body, so a Parameter cannot carry child elements.
		this.value = value;
	}

	/**
	 * Create getter method for parameter value.
	 * 
	 * @return value.
	 */
	public String getValue() {
		return this.value;
	}

}
