/*
 * Supplies the badge number for a sidebar item; updateBadgeCount refreshes it, and the short
 * description defaults to an empty string.
 */
package oracle.retail.apps.framework.uishell.sidebarmenu;

public interface SidebarMenuItemBadgeHandler {

  public int getBadgeCount();

  public void updateBadgeCount();

  public String getBadgeCountDisplay();
  
  public default String getBadgeShortDescription()
  {
      return "";
  }
}
