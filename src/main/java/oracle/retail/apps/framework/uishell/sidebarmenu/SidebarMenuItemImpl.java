/*
 * A sidebar menu item that JAXB reads from the sidebar XML namespace. Attributes supply the id,
 * title, icon URLs and visibility. Child elements supply the task flow id and its Parameters, and
 * the badgeHandler attribute becomes a handler instance through SidebarBadgeHandlerXmlAdapter.
 * Getters resolve EL expressions on each call, so values follow the current context. The hover,
 * depressed and disabled icons fall back to the main icon when they are unset. Visibility combines
 * a task flow permission check with the visible attribute.
 */
package oracle.retail.apps.framework.uishell.sidebarmenu;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import oracle.retail.apps.framework.ext.security.RetailSecurityContext;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;

/**
 * XmlAccessType.NONE binds only the annotated fields, so the getters play no part in XML mapping.
 */
@XmlRootElement(
  name = "Item",
  namespace = "urn:www.oracle.com:oracle.retail.apps.framework.sidebar")
@XmlAccessorType(XmlAccessType.NONE)
public class SidebarMenuItemImpl
  implements SidebarMenuItem {

  private static final long serialVersionUID = 1L;

  @XmlAttribute
  private String id;
  @XmlAttribute
  private String iconUrl;
  @XmlAttribute
  private String selectedIconUrl;
  @XmlAttribute
  private String hoverIconUrl;
  @XmlAttribute
  private String depressedIconUrl;
  @XmlAttribute
  private String disabledIconUrl;
  @XmlAttribute
  private String title;
  /**
   * Kept as a string so it can hold either a literal true/false or an EL expression that
   * getVisible evaluates.
   */
  @XmlAttribute
  private String visible = null;

  @XmlElement(
      name = "taskFlow",
    namespace = "urn:www.oracle.com:oracle.retail.apps.framework.sidebar")
  private String taskFlowId;

  @XmlElement(
      name = "Parameters",
      namespace = "urn:www.oracle.com:oracle.retail.apps.framework.sidebar")
  @XmlJavaTypeAdapter(ParameterXmlAdapter.class)
  private Map<String, Serializable> taskFlowParameters;

  /**
   * The XML carries a class name, which the adapter turns into a handler instance.
   */
  @XmlAttribute(name = "badgeHandler")
  @XmlJavaTypeAdapter(SidebarBadgeHandlerXmlAdapter.class)
  private SidebarMenuItemBadgeHandler badgeHandler;

  public SidebarMenuItemImpl() {
  }

  /**
   * Leaves visible and badgeHandler unset, so the item is visible only through the task flow check
   * plus the visible default of true, and it shows no badge.
   */
  public SidebarMenuItemImpl(String id, String title, String iconUrl, String selectedStateIconUrl, String hoverIconUrl,
                             String depressedIconUrl, String disabledIconUrl, String taskFlowId,
                             Map<String, Serializable> tfParams) {
    this.id = id;
    this.title = title;
    this.iconUrl = iconUrl;
    this.selectedIconUrl = selectedStateIconUrl;
    this.hoverIconUrl = hoverIconUrl;
    this.depressedIconUrl = depressedIconUrl;
    this.disabledIconUrl = disabledIconUrl;
    this.taskFlowId = taskFlowId;
    this.taskFlowParameters = tfParams;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * Returns the title; an EL expression is resolved to its value.
   */
  public String getTitle() {
    return resolveELString(title);
  }

  public void setTaskFlowId(String taskFlowId) {
    this.taskFlowId = taskFlowId;
  }

  /**
   * Returns the task flow id as configured; EL expressions are not resolved.
   */
  public String getTaskFlowId() {
    return taskFlowId;
  }

  public void setIconUrl(String iconUrl) {
    this.iconUrl = iconUrl;
  }

  /**
   * Returns the icon url; an EL expression is resolved to its value.
   */
  public String getIconUrl() {
    return resolveELString(iconUrl);
  }

  public void setVisible(String visible) {
    this.visible = visible;
  }

  /**
   * Visible only with a task flow the user may access; the visible attribute
   * (literal or EL) then decides, defaulting to true when unset.
   */
  public boolean getVisible() {
    // Traced cases: a null or empty task flow id, or a denied permission, gives false. An EL
    // visible that resolves to null gives false. The literal "false" gives false, and an unset
    // visible gives true. An EL result that is not a Boolean throws ClassCastException.
    if (getTaskFlowId() != null && !getTaskFlowId().isEmpty() && RetailSecurityContext.checkTaskFlowPermission(
        getTaskFlowId())) {
      if (ADFFacesUtil.isElExpression(visible)) {
        Boolean expValueObj = (Boolean) ADFFacesUtil.resolveExpressionValue(visible);
        return expValueObj != null ? expValueObj.booleanValue() : false;
      }
      return visible != null ? Boolean.parseBoolean(visible) : true;
    }
    return false;
  }

  public void setSelectedIconUrl(String selectedStateIconUrl) {
    this.selectedIconUrl = selectedStateIconUrl;
  }


  public String getSelectedIconUrl(){
    return resolveELString(selectedIconUrl);
  }


  public void setHoverIconUrl(String hoverIconUrl) {
    this.hoverIconUrl = hoverIconUrl;
  }

  public String getHoverIconUrl() {
    // An unset state icon falls back to the resolved main icon; the same rule applies in
    // getDepressedIconUrl and getDisabledIconUrl.
    if (hoverIconUrl == null) {
      return getIconUrl();
    }
    return resolveELString(hoverIconUrl);
  }

  public void setDepressedIconUrl(String depressedIconUrl) {
    this.depressedIconUrl = depressedIconUrl;
  }

  public String getDepressedIconUrl() {
    if (depressedIconUrl == null) {
      return getIconUrl();
    }
    return resolveELString(depressedIconUrl);
  }

  public void setDisabledIconUrl(String disabledIconUrl) {
    this.disabledIconUrl = disabledIconUrl;
  }

  public String getDisabledIconUrl() {
    if (disabledIconUrl == null) {
      return getIconUrl();
    }
    return resolveELString(disabledIconUrl);
  }

  public void setTaskFlowParameters(Map<String, Serializable> taskFlowParameters) {
    this.taskFlowParameters = taskFlowParameters;
  }

  /**
   * Returns the task flow parameters, with values that are EL expressions
   * resolved to their values.
   */
  public Map<String, Serializable> getTaskFlowParameters() {
    return resolveELParamMapValues(taskFlowParameters);
  }

  /**
  * @param handler SidebarMenuItemBadgeHandler
  */
  public void setBadgeHandler(SidebarMenuItemBadgeHandler handler) {
    this.badgeHandler = handler;
  }

  public SidebarMenuItemBadgeHandler getBadgeHandler() {
    return badgeHandler;
  }

    /**
     * Attempts to resolve an input string against expression lang
     */
    protected static String resolveELString(String inputString){
      // A non-EL string is returned unchanged; an EL expression that resolves to null yields the
      // empty string, not null.
      String elExpressionValue = inputString;
      if (ADFFacesUtil.isElExpression(elExpressionValue)) {
          Object expValueObj = ADFFacesUtil.resolveExpressionValue(inputString);
          elExpressionValue = expValueObj != null ? expValueObj.toString() : "";
      }
      return elExpressionValue;
    }

    /**
     * Copies the parameter map, resolving any string values that are
     * expression language elements to their actual values.
     */
    protected static Map<String, Serializable> resolveELParamMapValues(Map<String, Serializable> params){
        // Always returns a new map, empty when params is null, so callers can change the result
        // without touching the stored configuration.
        Map<String, Serializable> resolvedMap = new HashMap<>();

        if (null == params){
            return resolvedMap;
        }

        Set<Map.Entry<String, Serializable>> entrySet = params.entrySet();
        for (Map.Entry<String, Serializable> entry : entrySet){
            // Only String values are checked for EL; each resolved result is cast to Serializable,
            // so a non-serializable result throws ClassCastException, while null and non-string
            // values are copied as they are.
            if (entry.getValue() != null && entry.getValue() instanceof String && ADFFacesUtil.isElExpression((String)entry.getValue()) ) {
                resolvedMap.put(entry.getKey(), (Serializable) ADFFacesUtil.resolveExpressionValue((String)entry.getValue()));
            } else {
                resolvedMap.put(entry.getKey(), entry.getValue());
            }
        }

        return resolvedMap;
    }
}
