/*
 * An action event that can name sidebar menu item ids; the one-argument constructor leaves the id
 * array null.
 */
package oracle.retail.apps.framework.uishell.common;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

public class UpdateSidebarMenuBadgesActionEvent extends ActionEvent {

    String[] sidebarMenuItemIds = null;
    
    public UpdateSidebarMenuBadgesActionEvent(UIComponent uicomponent) {
        this(uicomponent, null);
    }

    public UpdateSidebarMenuBadgesActionEvent(UIComponent uicomponent, String[] inSidebarMenuItemIds) {
        super(uicomponent);
        sidebarMenuItemIds = inSidebarMenuItemIds;
    }

    /**
     * Returns the stored array itself rather than a copy, so a caller's changes show through; it
     * is null when no ids were given.
     */
    public String[] getSidebarMenuItemIds() {
        return sidebarMenuItemIds;
    }

    
}
