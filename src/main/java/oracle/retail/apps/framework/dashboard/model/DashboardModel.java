/*
 * Holds dashboard metadata that JAXB binds to a Dashboard root element: a layout attribute, an
 * optional header item, a list of vectors each holding items, and an optional footer item. Field
 * access means JAXB reads and writes the private fields directly, so the getters and setters serve
 * other code. Every element here uses the same dashboard namespace, so an element in another
 * namespace is not bound to these fields.
 */
package oracle.retail.apps.framework.dashboard.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 *
 * This  class is used for Dashboard metadata class in Oracle Retail Apps Framework Dashboard
 */
@XmlRootElement(name = "Dashboard", namespace = "urn:www.oracle.com:oracle.retail.apps.framework.dashboard")
@XmlAccessorType(XmlAccessType.FIELD)
public class DashboardModel
{
  @XmlAttribute
  private String layout;
  /**
   * Stays null when the XML has no HeaderItem element, and the same holds for footer with
   * FooterItem.
   */
  @XmlElement(name = "HeaderItem", namespace = "urn:www.oracle.com:oracle.retail.apps.framework.dashboard")
  private DashboardItem header;
  /**
   * Starts as an empty list, so a document with no Vectors wrapper still yields a list that can be
   * iterated without a null check.
   */
  @XmlElementWrapper(name = "Vectors", namespace = "urn:www.oracle.com:oracle.retail.apps.framework.dashboard")
  @XmlElement(name = "Vector", namespace = "urn:www.oracle.com:oracle.retail.apps.framework.dashboard")
  private List<DashboardVector> vectors = new ArrayList<DashboardVector>();
  @XmlElement(name = "FooterItem", namespace = "urn:www.oracle.com:oracle.retail.apps.framework.dashboard")
  private DashboardItem footer;

  /**
   * Static constants are never bound by JAXB, and the XmlTransient marks keep them out of the
   * mapping explicitly.
   */
  @XmlTransient
  public static final int NUM_ROWS = 12;
  @XmlTransient
  public static final int NUM_COLS = 6;
  @XmlTransient
  public static final String ROW_LAYOUT = "row";
  @XmlTransient
  public static final String COLUMN_LAYOUT = "column";

  public void setLayout(String layout)
  {
    this.layout = layout;
  }

  public String getLayout()
  {
    return layout;
  }

  public void setHeader(DashboardItem header)
  {
    this.header = header;
  }

  public DashboardItem getHeader()
  {
    return header;
  }

  public void setVectors(List<DashboardVector> vectors)
  {
    this.vectors = vectors;
  }

  public List<DashboardVector> getVectors()
  {
    return vectors;
  }

  public void setFooter(DashboardItem footer)
  {
    this.footer = footer;
  }

  public DashboardItem getFooter()
  {
    return footer;
  }
}
