/*
 * Models one dashboard vector as bound by JAXB: size attributes with defaults, an optional visible
 * expression, a refresh event id, and the items it holds. isDashboardVectorVisible combines the
 * item list with the visible expression, resolved through ADFFacesUtil. The rendered flag is
 * excluded from the XML, so only code can set it.
 */
package oracle.retail.apps.framework.dashboard.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlTransient;

import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;

@XmlAccessorType(XmlAccessType.FIELD)
public class DashboardVector
{
  @XmlAttribute
  private String width = "100%";
  @XmlAttribute
  private String height = "auto";
  @XmlAttribute
  private String dimensionsFrom = "auto";
  @XmlAttribute
  private String visible;
  @XmlAttribute
  private String refreshEventId;
  @XmlElementWrapper(name = "Items", namespace = "urn:www.oracle.com:oracle.retail.apps.framework.dashboard")
  @XmlElement(name = "Item", namespace = "urn:www.oracle.com:oracle.retail.apps.framework.dashboard")
  private List<DashboardItem> items;
  @XmlTransient
  private boolean rendered = true;

  @XmlTransient
  public static final String DEFAULT_WIDTH = "100%";
  @XmlTransient
  public static final String DEFAULT_HEIGHT = "auto";
  @XmlTransient
  public static final String DEFAULT_DIMENSIONS_FROM = "auto";

  /**
   * Starts with an empty list so getCount returns 0 before any items are set.
   */
  public DashboardVector()
  {
    items = new ArrayList<DashboardItem>();
  }

  /**
   * Relies on items being non-null, which the constructor ensures.
   */
  public int getCount()
  {
    return items.size();
  }

  public void setItems(List<DashboardItem> items)
  {
    this.items = items;
  }

  public List<DashboardItem> getItems()
  {
    return items;
  }

  public void setRendered(boolean rendered)
  {
    this.rendered = rendered;
  }

  public boolean isRendered()
  {
    return rendered;
  }

  /**
   * Checks for a null or empty item list before reading visible, so a vector with no items stays
   * hidden even when visible resolves to true.
   */
  public boolean isDashboardVectorVisible()
  {
    if (items != null && !items.isEmpty())
    {
      String visibleStr = getVisible();
      // A missing visible attribute means the vector is shown by default.
      if (visibleStr == null)
      {
        return true;
      }
      // The attribute may be an EL expression. The resolved value counts as true only as Boolean
      // true or as a String equal to true ignoring case. For example, "TRUE" gives true, while
      // "yes" or a null result gives false.
      Object visibleObj = ADFFacesUtil.resolveExpressionValue(visibleStr);
      if (visibleObj instanceof Boolean)
      {
        return ((Boolean)visibleObj).booleanValue();
      }
      else if (visibleObj instanceof String && visibleObj.toString().equalsIgnoreCase("true"))
      {
        return true;
      }
      return false;
    }
    else
    {
      return false;
    }
  }

  public void setWidth(String width)
  {
    this.width = width;
  }

  public String getWidth()
  {
    return width;
  }

  public void setHeight(String height)
  {
    this.height = height;
  }

  public String getHeight()
  {
    return height;
  }

  public void setDimensionsFrom(String dimensionsFrom)
  {
    this.dimensionsFrom = dimensionsFrom;
  }

  public String getDimensionsFrom()
  {
    return dimensionsFrom;
  }

  public void setVisible(String visible)
  {
    this.visible = visible;
  }

  public String getVisible()
  {
    return visible;
  }

  public void setRefreshEventId(String refreshEventId)
  {
    this.refreshEventId = refreshEventId;
  }

  public String getRefreshEventId()
  {
    return refreshEventId;
  }
}
