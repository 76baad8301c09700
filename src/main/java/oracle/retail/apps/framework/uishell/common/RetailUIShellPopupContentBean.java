package oracle.retail.apps.framework.uishell.common;

import java.io.Serializable;

import oracle.adf.controller.TaskFlowId;
import oracle.adf.share.logging.ADFLogger;
import oracle.retail.apps.framework.uishell.navigation.controller.RetailAppsNavigationParameters;
import oracle.retail.apps.framework.uishell.navigation.resource.NavigationResource;
import oracle.retail.apps.framework.uishell.navigation.utils.NavigationUtils;

/**
 * Java bean for popup content.  The appearance settings and navigation parameters are derived from a 
 * NavigationResource object.  It provides the TaskFlowId of the content shown in the popup.
 */
public class RetailUIShellPopupContentBean implements Serializable
{
  private static final long serialVersionUID = 2861061649309450665L;
  /**
   * Default task flow that dynamicTaskFlowId starts with; it is parsed only when
   * getDynamicTaskFlowId is called.
   */
  private static final String CONTENT_LAUNCHER_TASK_FLOW_ID = "/WEB-INF/oracle/retail/apps/framework/uishell/navigation/renderer/flow/ContentLauncherFlow.xml#ContentLauncherFlow";


  @SuppressWarnings("compatibility:-2167999740812356378")
  private static final ADFLogger LOGGER = ADFLogger.createADFLogger(RetailUIShellPopupContentBean.class);
  private NavigationResource resource;
  private String title;
  private String resize;
  private String stretchChildren;
  private String helpTopicId;
  private String shortDesc;
  private Integer contentHeight;
  private Integer contentWidth;
  private boolean closeIconVisible;
  private String icon;

  /**
   * Holds the task flow id as a string; getDynamicTaskFlowId parses it on every call, so a
   * malformed value set through setDynamicTaskFlowId fails there, not here.
   */
  private String dynamicTaskFlowId = "/WEB-INF/oracle/retail/apps/framework/uishell/navigation/renderer/flow/ContentLauncherFlow.xml#ContentLauncherFlow";

  public RetailUIShellPopupContentBean()
  {
    super();    
  }
  
  /**
   * Creates and fills out a RetailUIShellPopupContentBean based on the contents
   * of the NavigationResource.  The resource contains the appearance attributes
   * and navigation parameters of the popup. 
   * 
   * @param resource
   */
  public RetailUIShellPopupContentBean(NavigationResource resource)
  {
      this.resource = resource;
      init();        
  }
        
  /**
   * Rebuilds every appearance field from the current resource, overwriting values set earlier
   * through the setters. With no resource, the fields fall back to null, false and -1 for height
   * and width.
   */
  public final void init() 
  {
      if (resource == null) 
      {
          title = null;
          shortDesc = null;
          helpTopicId = null;
          resize = null;
          stretchChildren = null;
          // A height and width of -1 mark "no size" when there is no resource; with a resource,
          // the values come straight from the attributes.
          contentHeight = -1;
          contentWidth = -1;
          closeIconVisible = false;
          icon = null;
      }
      else 
      {
          // The TabTitle attribute wins over the resource's own title, which is used only when the
          // attribute is null.
          String tabTitle = NavigationUtils.getStringAttribute("TabTitle", resource);
          if (tabTitle != null) 
          {
              title = tabTitle;
          }
          else 
          {
              title = resource.getTitle();
          }
          shortDesc = NavigationUtils.getStringAttribute("tabShortDesc", resource);
          // popupHelpTopicId may or may not be present
          helpTopicId = NavigationUtils.getStringAttribute("popupHelpTopicId", resource);
          
          resize = NavigationUtils.getStringAttribute("popupResize", resource);
          stretchChildren = NavigationUtils.getStringAttribute("popupStretchChildren", resource);
          contentHeight = NavigationUtils.getIntAttribute("popupContentHeight", resource);
          contentWidth = NavigationUtils.getIntAttribute("popupContentWidth", resource);
          // A missing showCloseIcon attribute hides the close icon instead of passing a null on to
          // the primitive field.
          closeIconVisible = checkForNull(NavigationUtils.getBooleanAttribute("showCloseIcon", resource));
          icon = NavigationUtils.getStringAttribute("icon", resource);          
      }
  }
  
  /**
   * Convenience method to return the navigation parameters from the NavigationResource that backs this bean
   * @return the navigation parameters, or null when no resource is set
   */
  public RetailAppsNavigationParameters getNavigationParameters()
  {
      // Returns null with no resource so callers can test for an unset popup without catching an
      // exception.
      if (resource != null)
          return NavigationUtils.getNavigationParameters(resource);
      else
        return null;
  }
  
  /**
   * Returns the NavigationResource object that is the basis for this bean
   * @return
   */
  public NavigationResource getNavigationResource()
  {
      return resource;
  }
  
  /**
   * Loads the NavigationResource object into this bean and re-initializes it.
   * @param resource
   */
  public void setNavigationResource (NavigationResource resource)
  {
      // The check is only a log message; the new resource always replaces the old one and the bean
      // is re-initialized either way.
      if (this.resource != null)
      {
          boolean identical = NavigationUtils.areNavigationResourcesIdentical(this.resource, resource);
          if (!identical)
          {
                LOGGER.info("Popup collision detected. Popup being launched may have beeen used to open different content previously.");
          }        
      }
      this.resource = resource;
      init();
  }
  
  /**
   * Returns the title
   * @return
   */
  public String getTitle()
  {
    return title;
  }

  /**
   * Returns whether we can resize the popup
   * @return
   */
  public String getResize()
  {
      return resize;
  }
    
  public void setResize (String resize)
  {
      this.resize = resize;  
  }
  
  public void setTitle(String title)
  {
    this.title = title;
  }

  public void setStretchChildren (String stretchChildren)
  {
      this.stretchChildren = stretchChildren;
  }
  
  public String getStretchChildren()
  {
      return stretchChildren;
  }
      
  public void setHelpTopicId(String helpTopicId) 
  {
      this.helpTopicId = helpTopicId;
  }

  public String getHelpTopicId() 
  {
      return helpTopicId;
  }

  public void setShortDesc(String shortDesc) 
  {
      this.shortDesc = shortDesc;
  }

  public String getShortDesc() 
  {
      return shortDesc;
  }

  public void setContentHeight(Integer contentHeight) 
  {
      this.contentHeight = contentHeight;
  }

  public Integer getContentHeight() 
  {
      return contentHeight;
  }

  public void setContentWidth(Integer contentWidth) 
  {
      this.contentWidth = contentWidth;
  }

  /**
   * Unboxes safely: null becomes false, so auto-unboxing cannot throw a NullPointerException.
   */
  private boolean checkForNull(Boolean obj) {
      return obj != null ?
          obj :
          false;
  }

  public Integer getContentWidth() 
  {
      return contentWidth;
  }

  public void setCloseIconVisible(boolean closeIconVisible) 
  {
      this.closeIconVisible = closeIconVisible;
  }

  public boolean isCloseIconVisible() 
  {
      return closeIconVisible;
  }

  public void setIcon(String icon) 
  {
      this.icon = icon;
  }

  public String getIcon() 
  {
      return icon;
  }

  public void setDynamicTaskFlowId (String dynamicTaskFlowId)
  {
      this.dynamicTaskFlowId = dynamicTaskFlowId;
  }
  
  public TaskFlowId getDynamicTaskFlowId()
  {
      // Builds a new TaskFlowId each time from the stored string.
      return TaskFlowId.parse(dynamicTaskFlowId);
  }

      
}
