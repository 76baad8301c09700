/*
 * Converts the JAXB-bound list of Parameter elements into an id-to-value map for a sidebar item's
 * task flow parameters. Only reading is supported; marshal throws UnsupportedOperationException,
 * so these items cannot be written back to XML.
 */
package oracle.retail.apps.framework.uishell.sidebarmenu;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.adapters.XmlAdapter;

import oracle.retail.apps.framework.uishell.navigation.model.Parameter;

public class ParameterXmlAdapter
  extends XmlAdapter<ParameterXmlAdapter.ParameterList, Map<String, Serializable>> {

  /**
   * {@inheritDoc}
   */
  @Override
  public Map<String, Serializable> unmarshal(ParameterList list)
    throws Exception {
    Map<String, Serializable> parameters = new HashMap<String, Serializable>();

    // When two Parameter elements share an id, the later one replaces the earlier in the map.
    for (Parameter parameter : list.parameters) {
      parameters.put(parameter.getId(), parameter.getValue());
    }

    return parameters;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ParameterList marshal(Map<String, Serializable> v)
    throws Exception {
    throw new UnsupportedOperationException();
  }

  /**
   * Holder JAXB fills from the Parameters element; the protected no-arg constructor lets JAXB
   * create it.
   */
  protected static class ParameterList {
    @XmlElement(
        name = "Parameter",
      namespace = "urn:www.oracle.com:oracle.retail.apps.framework.sidebar")
    protected List<Parameter> parameters;

    @SuppressWarnings("unused")
    protected ParameterList() {
      super();
    }
  }
}
