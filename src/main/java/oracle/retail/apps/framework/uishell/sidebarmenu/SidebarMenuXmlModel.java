/*
 * Binds the SidebarModel root element in the sidebar namespace to a plain object. Because the
 * access type is NONE, JAXB maps only the annotated getters: it reads id from an attribute and
 * reads each Item inside the Items wrapper into a SidebarMenuItemImpl.
 */
package oracle.retail.apps.framework.uishell.sidebarmenu;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Internal representation of an XML-declared sidebar menu.
 */
@XmlRootElement(name = "SidebarModel",
                namespace = "urn:www.oracle.com:oracle.retail.apps.framework.sidebar")
@XmlAccessorType(XmlAccessType.NONE)
public class SidebarMenuXmlModel {

  private String id = null;
  private List<SidebarMenuItemImpl> items = null;

  @XmlAttribute
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  /**
   * items stays null when the Items wrapper is absent, and the initializer checks for that before
   * copying.
   */
  @XmlElementWrapper(name = "Items",
                     namespace = "urn:www.oracle.com:oracle.retail.apps.framework.sidebar")
  @XmlElement(name = "Item", namespace = "urn:www.oracle.com:oracle.retail.apps.framework.sidebar")
  public List<SidebarMenuItemImpl> getItems() {
    return items;
  }

  public void setItems(List<SidebarMenuItemImpl> items) {
    this.items = items;
  }
}
