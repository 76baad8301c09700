package oracle.retail.apps.framework.uishell.navigation.model;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlValue;

import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;

/**
 * Url element: the text body is the value, which may be an EL expression resolved on read.
 */
@XmlRootElement
public class Url implements Serializable {

	/**
	 * UID
	 */
	private static final long serialVersionUID = 1L;

	/** JAXB tag for url id attribute. */
	private String id = null;

	/** JAXB tag for url value. */
	private String value = null;

	/**
	 * @param id
	 */
	@XmlAttribute
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return Id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param value
	 */
	@XmlValue
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * @return the value, resolved when it is an EL expression
	 */
	public String getValue() {

		String elExpressionValue = value;

		String blankString = "";

		// An EL expression is evaluated on every call, so the result can change with the current
		// context; an expression that resolves to null gives an empty string, while a plain null
		// value stays null.
		if (ADFFacesUtil.isElExpression(value)) {
			Object expValueObj = ADFFacesUtil.resolveExpressionValue(value);
			elExpressionValue = expValueObj != null ? expValueObj.toString() : blankString;
		}

		return elExpressionValue;
	}

}
