/*
 * Defines what the sidebar reads from a menu entry: its id and title, an icon URL for each state,
 * the target task flow and its parameters, visibility, and an optional badge handler.
 */
package oracle.retail.apps.framework.uishell.sidebarmenu;

import java.io.Serializable;
import java.util.Map;

/**
 * The interface definition of a SidebarMenuItem
 */
public interface SidebarMenuItem
  extends Serializable {

  /**
   * Task flow reference in document#flow-id form that points at the UndefinedMenuFlow definition.
   */
  public static final String UNDEFINED_SIDEBAR_MENU_TF_ID =
    "/WEB-INF/oracle/retail/apps/framework/uishell/flows/"
    + "UndefinedMenuFlow.xml#UndefinedMenuFlow";

  public String getId();

  public String getIconUrl();

  public String getHoverIconUrl();

  public String getDepressedIconUrl();

  public String getDisabledIconUrl();

  public String getSelectedIconUrl();

  public String getTaskFlowId();

  public String getTitle();

  public boolean getVisible();

  public SidebarMenuItemBadgeHandler getBadgeHandler();
  
  public Map<String, Serializable> getTaskFlowParameters();
}
