package oracle.retail.apps.framework.uishell.notification.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import oracle.retail.apps.framework.notification.publicmodel.common.NotificationFilter;
import oracle.retail.apps.framework.notification.publicmodel.common.NotificationTask;
import oracle.retail.apps.framework.notification.publicmodel.common.NotificationTaskStatus;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uishell.common.RetailUiShellManager;
import oracle.retail.apps.framework.uishell.notification.NotificationsMenuModel;
import oracle.retail.apps.framework.uishell.sidebarmenu.SidebarMenuItemBadgeHandler;

/**
 * The badge of the notifications sidebar item: the number of unread notifications of the user in this application.
 */
public class NotificationBadgeHandlerImpl implements SidebarMenuItemBadgeHandler, Serializable
{
    private static final long serialVersionUID = 1L;

    private int badgeCount;

    public NotificationBadgeHandlerImpl()
    {
    }

    @Override
    public int getBadgeCount()
    {
        return badgeCount;
    }

    /**
     * Counts through the shell's notifications model, with its count filter, else the user's unread notifications of
     * this application; at the shell's start, before the notifications model is set, with a model of its own.
     */
    @Override
    public void updateBadgeCount()
    {
        RetailUiShellManager uiShellMgr = RetailUiShellManager.getInstance();
        NotificationsMenuModel model = uiShellMgr.getNotificationsModel();
        // Before the shell has a notifications model, a new one is used for this count only and is
        // not stored on the shell.
        if (model == null)
        {
            model = new NotificationsMenuModel();
        }
        // A count filter set on the model takes precedence. The default filter (unread, this user,
        // this application only) applies only when the model has none.
        NotificationFilter filter = model.getActiveCountFilter();
        if (filter == null)
        {
            filter = new NotificationFilter();
            List<String> appCodes = new ArrayList<String>();
            appCodes.add(uiShellMgr.getApplicationName());
            filter.setAppCodes(appCodes);
            filter.setUserId(ADFFacesUtil.getUserId());
            filter.setStatus(NotificationTaskStatus.UNREAD);
        }
        List<NotificationTask> notifications = model.findLaunchableNotifications(filter);
        // A null result counts as zero, so the badge never keeps an earlier count.
        badgeCount = notifications == null ? 0 : notifications.size();
    }

    @Override
    public String getBadgeCountDisplay()
    {
        // A count of zero shows no text: 0 gives no badge label, while 7 gives "7".
        return badgeCount > 0 ? String.valueOf(badgeCount) : "";
    }
}
