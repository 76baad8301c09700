/*
 * Holds the sidebar's UI state: which deck panel is shown, whether the menu is pinned, the list of
 * menu items and the current item. updateBadges asks the badge handlers of visible items to
 * refresh their counts, optionally only for the given ids. It returns whether any refresh
 * succeeded, so the caller knows whether to redraw. It does nothing when the page template does
 * not render the sidebar area.
 */
package oracle.retail.apps.framework.uishell.sidebarmenu;

import java.io.Serializable;
import java.util.List;

import oracle.adf.share.logging.ADFLogger;
import oracle.retail.apps.framework.uishell.common.RetailUiShellManager;

public class SidebarMenuModel
  implements Serializable {
  private static final ADFLogger LOG =
    ADFLogger.createADFLogger(SidebarMenuModel.class);
  private static final long serialVersionUID = 1L;
  /**
   * 60000 ms is one minute; getBadgeUpdatePollInterval returns the configured interval from the
   * view controller properties rather than this constant.
   */
  public static final int DEFAULT_BADGE_UPDATE_POLL_INTERVAL_MS =
    60000;
  /**
   * Ids of the two deck child panels; selectedMenuPanel holds one of them, and isMenuPanelShown
   * compares against the shown id.
   */
  public static final String SHOWN_DECK_PANEL_COMP_ID =
    "shownMenuPanel";
  public static final String HIDDEN_DECK_PANEL_COMP_ID =
    "hiddenMenuPanel";
  public static final String APPSWITCHER_SIDEBAR_ITEM_ID =
    "rafAppSwitcherSidebarItem";
  public static final String FAVORITES_SIDEBAR_ITEM_ID =
    "rafFavoritesSidebarItem";
  public static final String TASK_MENU_SIDEBAR_ITEM_ID =
    "rafTaskMenuSidebarItem";
  public static final String REPORTS_MENU_SIDEBAR_ITEM_ID =
    "rafReportsMenuSidebarItem";
  public static final String NOTIFICATIONS_SIDEBAR_ITEM_ID =
    "rafNotificationsSidebarItem";
  /**
   * Null until showMenuPanel or hideMenuPanel runs, and isMenuPanelShown treats null as hidden.
   */
  private String selectedMenuPanel;
  private boolean menuPinned = false;
  /**
   * Must be set before updateBadges, which iterates it without a null check.
   */
  private List<SidebarMenuItem> sidebarMenuItems;
  private SidebarMenuItem currentSidebarMenuItem = null;

  public Long getBadgeUpdatePollInterval() {
    return RetailUiShellManager.getInstance().getViewControllerProperties().
        getUiShellSidebarBadgeUpdateIntervalInMs();
  }

  public boolean isMenuPanelShown() {
    return SHOWN_DECK_PANEL_COMP_ID.equals(getSelectedMenuPanel());
  }

  public void showMenuPanel() {
    setSelectedMenuPanel(SHOWN_DECK_PANEL_COMP_ID);
  }

  public void hideMenuPanel() {
    setSelectedMenuPanel(HIDDEN_DECK_PANEL_COMP_ID);
  }

  public void togglePinMenu() {
    setMenuPinned(!isMenuPinned());
  }

  public void setSelectedMenuPanel(String selectedDeckPanel) {
    this.selectedMenuPanel = selectedDeckPanel;
  }

  public String getSelectedMenuPanel() {
    return selectedMenuPanel;
  }

  public void setMenuPinned(boolean menuPinned) {
    this.menuPinned = menuPinned;
  }

  public boolean isMenuPinned() {
    return menuPinned;
  }

  public void setSidebarMenuItems(List<SidebarMenuItem> sidebarMenuItems) {
    this.sidebarMenuItems = sidebarMenuItems;
  }

  public List<SidebarMenuItem> getSidebarMenuItems() {
    return sidebarMenuItems;
  }

  public void setCurrentSidebarMenuItem(SidebarMenuItem currentSidebarMenuItem) {
    this.currentSidebarMenuItem = currentSidebarMenuItem;
  }

  public SidebarMenuItem getCurrentSidebarMenuItem() {
    return currentSidebarMenuItem;
  }

  /**
   * Updates badge on the sidebar menu items. If no menu item ids are 
   * provided, then all menu items will be updated. 
   * 
   * @param sidebarMenuItemIds one or more menu Item ids to update or none to update all
   * @return true, if a visible sidebar item was updated, false otherwise.
   */
  public boolean updateBadges(String... sidebarMenuItemIds) {
    boolean doRefresh = false;

    // When the sidebar area is not rendered, no handler is called and false is returned.
    if (!RetailUiShellManager.getInstance().getPageTemplateAttributes().
        getRenderSidebarArea()) {
      if (LOG.isFine()) {
        LOG.fine(
            "Update sidebar badges skipped because sidebar area is NOT rendered.");
      }
      return doRefresh;    
    }

    for (SidebarMenuItem sidebarItem : getSidebarMenuItems()) {
      // Null or no ids means every item. Otherwise each item's id is compared against every given
      // id, so updateBadges("rafNotificationsSidebarItem") refreshes only that item.
      if (sidebarMenuItemIds != null && sidebarMenuItemIds.length > 0) {
        boolean found=false;
        for (String id : sidebarMenuItemIds) {
          if (sidebarItem.getId().equals(id)) {
            found=true;
            break;
          }    
        }
        
        if (!found) {
          continue;
        }
      }

      // getVisible also runs the task flow permission check and evaluates EL, so items hidden from
      // this user are not refreshed.
      if (sidebarItem.getBadgeHandler() != null &&
          sidebarItem.getVisible()) {
        if (LOG.isFine()) {
          LOG.fine("Executing badge update for " + sidebarItem.getId());
        }

        // A failing handler is logged and skipped, so the remaining items still update, and
        // doRefresh is set only after a successful update.
        try {
          sidebarItem.getBadgeHandler().updateBadgeCount();
          doRefresh = true;
        } catch (Exception ex) {
          LOG.severe("Failed to update badge for sidebar item, " +
                          sidebarItem.getId() + ".  ", ex);
        }
      }
    }

    return doRefresh;
  }
}
