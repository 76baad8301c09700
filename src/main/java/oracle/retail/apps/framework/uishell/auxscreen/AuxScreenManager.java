package oracle.retail.apps.framework.uishell.auxscreen;

import java.io.Serializable;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

import oracle.retail.apps.framework.uishell.navigation.handler.RetailAppsConstants;
import oracle.retail.apps.framework.uishell.navigation.utils.NavigationUtils;
import oracle.retail.apps.framework.viewcontroller.RetailAppsSession;

/**
 * Whether the current view is an auxiliary screen: a further browser window that shows one navigation item (the
 * request's navModelItemId), asked for with the request parameter auxScreen=true when aux screens are enabled.
 * One manager is kept for each view.
 */
public final class AuxScreenManager implements Serializable
{
    private static final long serialVersionUID = 1L;
    /**
     * The class name is the key, so each view session map holds at most one manager.
     */
    private static final String AUX_SCREEN_MANAGER_KEY = AuxScreenManager.class.getName();
    private static final String AUX_SCREEN_PARAM = "auxScreen";

    private boolean currentViewAnAuxScreen;
    private String currentViewNavModelItemId;

    private AuxScreenManager()
    {
    }

    public static AuxScreenManager getCurrentInstance()
    {
        AuxScreenManager manager = (AuxScreenManager) NavigationUtils.currentViewSessionMapGet(AUX_SCREEN_MANAGER_KEY);
        if (manager == null)
        {
            manager = new AuxScreenManager();
            ExternalContext external = FacesContext.getCurrentInstance().getExternalContext();
            // The request is read only when the manager is made, so later requests of the same
            // view keep these first answers. A missing parameter gives false, and so does a
            // disabled feature whatever the parameter says.
            manager.currentViewAnAuxScreen = RetailAppsSession.getInstance().getViewControllerProperties().isAuxScreenEnabled()
                && "true".equalsIgnoreCase(external.getRequestParameterMap().get(AUX_SCREEN_PARAM));
            // This is null when the first request of the view has no such parameter.
            manager.currentViewNavModelItemId = external.getRequestParameterMap().get(RetailAppsConstants.NAV_MODEL_ITEM_ID);
            NavigationUtils.currentViewSessionMapPut(AUX_SCREEN_MANAGER_KEY, manager);
        }
        return manager;
    }

    public boolean isCurrentViewAnAuxScreen()
    {
        return currentViewAnAuxScreen;
    }

    /**
     * This replaces the answer taken from the first request, for this view only.
     */
    public void setCurrentViewAnAuxScreen(boolean currentViewAnAuxScreen)
    {
        this.currentViewAnAuxScreen = currentViewAnAuxScreen;
    }

    /**
     * @return the id of the navigation item the aux screen shows, as the request parameter gives it
     */
    public String getCurrentViewNavModelItemId()
    {
        return currentViewNavModelItemId;
    }
}
