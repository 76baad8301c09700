package oracle.retail.apps.framework.uishell.bean;

import java.io.Serializable;

import javax.faces.event.ActionEvent;

import oracle.adf.share.logging.ADFLogger;
import oracle.adf.view.rich.component.rich.RichPoll;
import oracle.adf.view.rich.component.rich.fragment.RichPageTemplate;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uishell.common.RetailUiShellManager;
import oracle.retail.apps.framework.uishell.common.RetailUiShellManagerDefaultInitImpl;
import oracle.retail.apps.framework.uishell.common.UpdateSidebarMenuBadgesActionEvent;
import oracle.retail.apps.framework.uishell.navigation.handler.RetailUIShellHandler;

import org.apache.myfaces.trinidad.event.PollEvent;

/**
 * The bean of the Retail UI shell page template (#{RetailUiShellPageTemplateBean}). It starts the shell of the
 * current view from the template component, puts the shell's render-phase listener on the view, keeps the template's
 * content area region and async task poll, and listens to the template's hidden actions and polls.
 */
public class RetailUiShellPageTemplateBean implements Serializable
{
    private static final long serialVersionUID = 1L;
    private static final ADFLogger LOG = ADFLogger.createADFLogger(RetailUiShellPageTemplateBean.class);

    /**
     * UI components are not serializable, so these are dropped with the session copy and stay null
     * until JSF binds them again.
     */
    private transient RichPageTemplate pageTemplate;
    private transient RichRegion contentAreaRegion;
    private transient RichPoll asyncTaskPoll;

    public RetailUiShellPageTemplateBean()
    {
    }

    /**
     * Binds the shell page template component.
     * @param pageTemplate the template of the shell page
     */
    public void setPageTemplate(RichPageTemplate pageTemplate)
    {
        // JSF calls this setter on every binding of the template, so the handler is set up on each
        // binding and not once per bean.
        this.pageTemplate = pageTemplate;
        // the shell's render-phase listener on the view of the page
        new RetailUIShellHandler().initialize();
    }

    public RichPageTemplate getPageTemplate()
    {
        return pageTemplate;
    }

    /**
     * The shell of the current view, initialized from the page template the first time.
     * @return the shell manager
     */
    public RetailUiShellManager getUiShellManager()
    {
        RetailUiShellManager uiShellMgr = RetailUiShellManager.getInstance();
        // The page template must already be bound here; otherwise init gets null.
        if (!uiShellMgr.isInitialized())
        {
            if (LOG.isFine())
            {
                LOG.fine("Initializing the UI shell from its page template");
            }
            new RetailUiShellManagerDefaultInitImpl().init(uiShellMgr, pageTemplate);
        }
        return uiShellMgr;
    }

    public void setContentAreaRegion(RichRegion contentAreaRegion)
    {
        this.contentAreaRegion = contentAreaRegion;
    }

    public RichRegion getContentAreaRegion()
    {
        return contentAreaRegion;
    }

    public void setAsyncTaskPoll(RichPoll asyncTaskPoll)
    {
        this.asyncTaskPoll = asyncTaskPoll;
    }

    public RichPoll getAsyncTaskPoll()
    {
        return asyncTaskPoll;
    }

    /**
     * Makes the template's async task poll follow the poll interval of the shell's async manager (-1 stops it).
     */
    public void updateAsyncTaskPollInterval()
    {
        if (asyncTaskPoll != null)
        {
            // A negative interval such as -1 stops the poll. A null interval throws
            // NullPointerException at intValue.
            Long interval = RetailUiShellManager.getInstance().getAsyncManager().getTaskCheckPollIntervalMs();
            asyncTaskPoll.setInterval(interval.intValue());
            // The poll is refreshed so the browser picks up the new interval.
            ADFFacesUtil.refreshComponents(asyncTaskPoll);
        }
    }

    /**
     * Listener of the template's hidden action doHideSidebarMenuPanel.
     */
    public void hideSidebarMenuPanel(ActionEvent event)
    {
        getUiShellManager().getSidebarMenuModel().hideMenuPanel();
    }

    /**
     * Listener of the template's hidden action doUpdateSidebarMenuBadges: updates the badges of the event's items.
     */
    public void updateSidebarMenuBadges(ActionEvent event)
    {
        // This listener must only get an UpdateSidebarMenuBadgesActionEvent; any other ActionEvent
        // throws ClassCastException.
        getUiShellManager().getSidebarMenuModel().updateBadges(((UpdateSidebarMenuBadgesActionEvent) event).getSidebarMenuItemIds());
    }

    /**
     * Listener of the template's sidebar badge poll: updates every badge.
     */
    public void pollSidebarMenuBadges(PollEvent event)
    {
        // Unlike updateSidebarMenuBadges, this updates every badge and not just the named items.
        getUiShellManager().getSidebarMenuModel().updateBadges();
    }

    /**
     * Listener of the template's async task poll.
     */
    public void checkAsyncTasks(PollEvent event)
    {
        getUiShellManager().getAsyncManager().checkTasks();
    }
}
