/*
 * A per-instance counter that starts at zero and goes up by one on each updateBadgeCount call; the
 * count is read back either as an int or as its decimal text.
 */
package oracle.retail.apps.framework.test;

import java.io.Serializable;

import oracle.retail.apps.framework.uishell.sidebarmenu.SidebarMenuItemBadgeHandler;

/**
 * A sidebar badge of the tests: counts its updates.
 */
public class TestBadgeHandler implements SidebarMenuItemBadgeHandler, Serializable {
    private static final long serialVersionUID = 1L;
    private int count;

    public int getBadgeCount() {
        return count;
    }

    public void updateBadgeCount() {
        count++;
    }

    public String getBadgeCountDisplay() {
        return String.valueOf(count);
    }
}
