package oracle.retail.apps.framework.dashboard.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlTransient;

import oracle.retail.apps.framework.ext.security.RetailSecurityContext;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uishell.navigation.model.Parameter;
import oracle.retail.apps.framework.uishell.navigation.model.Url;

/**
 *
 * This  class is used for an item in Retail Apps Framework Dashboard
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class DashboardItem
{
  @XmlAttribute
  private String id;
  @XmlAttribute
  private String type;
  @XmlAttribute
  private String visible;
  /**
   * Width and height are kept as strings so CSS-style values such as "100%" or "auto" pass through
   * unchanged; these defaults match DEFAULT_WIDTH and DEFAULT_HEIGHT.
   */
  @XmlAttribute
  private String width = "100%";
  @XmlAttribute
  private String height = "auto";
  @XmlElement(name = "url", namespace = "urn:www.oracle.com:oracle.retail.apps.framework.dashboard")
  private Url url = null;
  @XmlElementWrapper(name = "Parameters", namespace = "urn:www.oracle.com:oracle.retail.apps.framework.dashboard")
  @XmlElement(name = "Parameter", namespace = "urn:www.oracle.com:oracle.retail.apps.framework.dashboard")
  private List<Parameter> taskFlowParameters = null;
  /**
   * Not read from or written to XML; only set at runtime through setRendered.
   */
  @XmlTransient
  private boolean rendered = true;

  @XmlTransient
  public static final String RAF_DASHBOARD_TYPE_PROMPT = "prompt";
  @XmlTransient
  public static final String RAF_DASHBOARD_TYPE_REPORT = "report";
  @XmlTransient
  public static final String DEFAULT_WIDTH = "100%";
  @XmlTransient
  public static final String DEFAULT_HEIGHT = "auto";
  @XmlTransient
  public static final String DVT_CONTEXT_AWARE_REPORT_FLOW_URL = "/WEB-INF/oracle/retail/apps/framework/dvtcontextawarereport/publicui/flow/DVTContextAwareReportFlow.xml#DVTContextAwareReportFlow";

  public void setId(String id)
  {
    this.id = id;
  }

  public String getId()
  {
    return id;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public String getType()
  {
    return type;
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
   * This method checks whether the task flow associated with RAF Dashboard Item 
   * is enabled or visible.  
   * 
   * DVT Context Aware Report task flow consists of multiple forEach rows.
   * Each row is  Implicitly visible or implicitly invisible based on the 
   * corresponding access permission for user. Here in this method, when the 
   * taskflowURL equals to the DVT Context aware report task flow, check for 
   * the access permission and decide whether the item has to be visible. 
   * Also, get the visible attribute value of the associated RAF Dashboard Item
   * and consider both while deciding the Dashboard item to render.
   * 
   * @Return boolean
   */
  public boolean isDashboardItemVisible()
  {
    // Permission is checked before the visible expression is resolved, so an item the user may not
    // open stays hidden whatever the expression says.
    boolean hasPermission = checkPermission();
    
    if (!hasPermission)
    {
      return false;
    }
    
    String visibleStr = getVisible();
    // A missing visible attribute means the item is shown, once the permission check has passed.
    if (visibleStr == null)
    {
      return true;
    }
    Object visibleObj = ADFFacesUtil.resolveExpressionValue(visibleStr);
    // The expression may resolve to a Boolean or to a String; only Boolean true or the text "true"
    // in any case shows the item, and any other value, including null, hides it.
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

  /**
   * Needs a non-null url with a non-null value, or this throws; an all-blank url value yields
   * false.
   */
  public boolean checkPermission()
  {
    if (!getUrl().getValue().trim().isEmpty())
    {
      // The shared DVT report flow is a wrapper, so access to the report it embeds (the
      // "taskflowURL" parameter) is checked as well as access to the wrapper flow itself.
      if (getUrl().getValue().equals(DashboardItem.DVT_CONTEXT_AWARE_REPORT_FLOW_URL) )
      {
        List<Parameter> parameters = getTaskFlowParameters();
        // If several parameters carry the "taskflowURL" id, any one of them may be picked.
        Parameter urlParam  = parameters == null ? null : parameters.stream().filter(p -> "taskflowURL".equals(p.getId())).findAny().orElse(null);
        
        // A DVT item without a usable embedded report URL is never shown.
        if(urlParam == null || urlParam.getValue() == null || urlParam.getValue().trim().isEmpty())
        {
          return false;
        }
          
        boolean hasPermission = RetailSecurityContext.checkTaskFlowPermission(urlParam.getValue());
        
        if (!hasPermission)
        {
          return false;
        }
      }
      // Reached for every non-blank url; DVT items get here only after the embedded report has
      // passed its check.
      return RetailSecurityContext.checkTaskFlowPermission(getUrl().getValue());
    }
    
    return false;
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

  public void setUrl(Url url)
  {
    this.url = url;
  }

  public Url getUrl()
  {
    return url;
  }

  public void setTaskFlowParameters(List<Parameter> taskFlowParameters)
  {
    this.taskFlowParameters = taskFlowParameters;
  }

  public List<Parameter> getTaskFlowParameters()
  {
    return taskFlowParameters;
  }

  public Map<String, Object> getTaskFlowParameterMap()
  {
    return resolveELParamMapValues(taskFlowParameters);
  }

  /**
   * Builds a fresh map on each call, so EL values are resolved at call time; a null list gives an
   * empty map, and a repeated id keeps the value of its last occurrence.
   */
  private static Map<String, Object> resolveELParamMapValues(List<Parameter> params)
  {
    Map<String, Object> resolvedMap = new HashMap<String, Object>();

    if (params != null)
    {
      for (Parameter p : params)
      {
        // Only EL expressions are resolved; plain values are stored as the raw string.
        if (ADFFacesUtil.isElExpression(p.getValue()))
        {
          resolvedMap.put(p.getId(), ADFFacesUtil.resolveExpressionValue(p.getValue()));
        }
        else
        {
          resolvedMap.put(p.getId(), p.getValue());
        }
      }
    }

    return resolvedMap;
  }

  public void setVisible(String visible)
  {
    this.visible = visible;
  }

  public String getVisible()
  {
    return visible;
  }
}
