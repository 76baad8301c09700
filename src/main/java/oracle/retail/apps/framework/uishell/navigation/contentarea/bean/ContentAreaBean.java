package oracle.retail.apps.framework.uishell.navigation.contentarea.bean;

import java.awt.AWTKeyStroke;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.adf.view.rich.component.rich.output.RichOutputFormatted;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.render.ClientEvent;
import oracle.retail.apps.framework.publicui.contextualevent.RetailAppsContextualEventPayload;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uishell.auxscreen.AuxScreenManager;
import oracle.retail.apps.framework.uishell.common.RetailUIShellPopupContentBean;
import oracle.retail.apps.framework.uishell.navigation.handler.DynamicContentTab;
import oracle.retail.apps.framework.uishell.navigation.handler.TabManager;
import oracle.retail.apps.framework.uishell.navigation.resource.NavigationResource;
import oracle.retail.apps.framework.uishell.navigation.utils.NavigationUtils;

/**
 * Backing bean for the Content area. Provides types for getting and setting selected {@link NavigationResource}
 * object.
 */
public class ContentAreaBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /** This is the key for deleting a tab. */
    public static final String DELETE_TAB = "rafFrameworkCanDeleteTab";

    /**
     * Component bindings are transient, so after the bean is serialized and restored they are null
     * until the page binds them again.
     */
    private transient RichPanelTabbed panelTabbed;
    private transient RichPopup saveWarningPopup;
    private transient RichOutputFormatted saveWarningMessage;
    /**
     * Like the other component bindings this popup is transient, so it does not take part in
     * serialization of the bean.
     */
    private transient RichPopup contextMenuPopup;

    /**
     * @return the {@link RetailAppsContextualEventPayload} in the current instance of {@link TabManager}
     */
    public RetailAppsContextualEventPayload getPayload() {
        return getTabManager().getPayload();
    }

    /**
     * @return the {@link RetailAppsContextualEventPayload} in the current instance of {@link TabManager}
     */
    public RetailAppsContextualEventPayload getDisclosureEventPayload() {
        return getTabManager().getDisclosureEventPayload();
    }

    /**
     * @return selected {@link NavigationResource} object.
     */
    public NavigationResource getSelectedContentItem() {
        // Without dynamic tab navigation the selection comes from page flow scope; with it, this
        // always returns null and the tabs carry the content instead.
        NavigationResource selection = null;
        if (!isDynamicTabNavigation()) {
            selection =
                    (NavigationResource) NavigationUtils.pageFlowScopeGet("RAF_CONTENT_ITEM_SELECTED");
        }

        return selection;
    }

    /**
     * @return true if the underlying model content has been modified and content area needs to be refreshed in
     *         partial mode
     */
    public boolean isRefreshContentArea() {
        // Removing the flag makes it a one-shot signal: the first read after it is set returns
        // true and later reads return false until it is set again.
        Boolean selectionChanged =
                (Boolean) NavigationUtils.pageFlowScopeRemove("RAF_CONTENT_ITEM_SELECTION_CHANGED");
        // A missing flag counts as false, so no refresh is requested when nothing has been stored.
        return (selectionChanged != null && selectionChanged);
    }

    /**
     * @return true if dynamic tab navigation has been enabled in framework
     */
    public boolean isDynamicTabNavigation() {
        Boolean value =
                (Boolean) NavigationUtils.pageFlowScopeGet("rafFrameworkDynamicTabNavigation");
        // Null-safe unboxing: an unset page flow value reads as false instead of throwing on
        // unboxing.
        return (value != null && value);
    }

    /**
     * @return true if tabs are allowed to be deleted in framework
     */
    public boolean canDeleteTabs() {
        Boolean value = (Boolean) NavigationUtils.pageFlowScopeGet("rafFrameworkCanDeleteTab");
        return (value != null && value);
    }

    /**
     * @return true if panel tabbed component is to be rendered
     */
    public boolean isPanelTabbedRendered() {
        return isDynamicTabNavigation();
    }

    /**
     * @return true if container less mode is enabled
     */
    public boolean isContainerLessMode() {
        Boolean value = (Boolean) NavigationUtils.pageFlowScopeGet("containerLessShell");
        return (value != null && value);
    }

    /**
     * @return true if refreshBIContentOnDisclosure is set to true
     */
    public boolean refreshBIContentOnDisclosure() {
        Boolean value = (Boolean) NavigationUtils.pageFlowScopeGet("refreshBIContentOnDisclose");
        return (value != null && value);
    }

    /**
     * @return This indicates whether tabs can be deleted in the current view.
     */
    public String getTabRemoval() {
        // We don't want tabs to be deletable from aux screens.
        if (AuxScreenManager.getCurrentInstance().isCurrentViewAnAuxScreen()) {
            // Aux screens never allow tab removal, whatever the page flow flag says.
            return "none";
        } else {
            Boolean value = (Boolean) NavigationUtils.pageFlowScopeGet("rafFrameworkCanDeleteTab");
            // The strings "all" and "none" are values handed to the tabbed panel's tab removal
            // setting.
            return (value != null && value) ? "all" : "none";
        }
    }

    /**
     * @return This indicates the position of the tabs to be drawn for the current view. Aux views always have the
     *         'below' position, while other views have an 'above' position.
     */
    public String getTabPosition() {
        if (AuxScreenManager.getCurrentInstance().isCurrentViewAnAuxScreen()) {
            return "below";
        } else {
            return "above";
        }
    }

    /**
     * @return the list of {@link DynamicContentTab} beans which are bound to each tab
     */
    public List<DynamicContentTab> getTabs() {
        // Null, not an empty list, is returned when dynamic tab navigation is off.
        List<DynamicContentTab> tabs = null;

        if (isDynamicTabNavigation()) {
            tabs = getTabManager().getTabs();
        }

        return tabs;
    }

    /**
     * @return count of number of visible content tabs
     */
    public int getTabCount() {
        return getTabManager().getVisibleTabCount();
    }

    /**
     * @return {@link TabManager} object by using the keys stored in pageFlowScope during the initialization
     */
    public TabManager getTabManager() {
        // Each lookup copies the current page flow flags onto the shared tab manager, so it always
        // reflects the latest scope values before it is used.
        TabManager instance = TabManager.getCurrentInstance();

        instance.setContainerLessMode(isContainerLessMode());
        instance.setRefreshBIContentOnDisclosure(refreshBIContentOnDisclosure());
        instance.setDynamicTabNavigation(isDynamicTabNavigation());
        instance.setCanDeleteTabs(canDeleteTabs());

        return instance;
    }

    /**
     * Method linked to the listener "SaveWarningListener" this is called when user clicks "YES" in the Save Warning
     * Popup . Based on the action stored in the pageflowScope it will take appropriate actions.
     * 
     * @param actionEvent ActionEvent fired by popup.
     */

    public void saveWarningListener(ActionEvent actionEvent) {
        // The popup is hidden and refreshed before the action runs, so it closes even if removing
        // the tab fails.
        ADFFacesUtil.hidePopup(getSaveWarningPopup().getClientId(FacesContext.getCurrentInstance()));
        ADFFacesUtil.refreshComponents(getSaveWarningPopup());
        Map map = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        // The stored action is cast and compared without a null check, so it must be set before
        // the popup is shown or this throws.
        if (((String) map.get("rafSaveWarningYesbuttonAction")).equals("rafCloseTab")) {
            // Set before the removal so the tab manager skips asking about unsaved changes a
            // second time for the tab being closed.
            map.put("ignoreSaveWarning", "true");
            // The index saved when the popup was raised picks which tab is removed.
            Integer tabToRemove = (Integer) map.get("rafSaveWarningTabIndexToRemove");
            getTabManager().removeTab(tabToRemove);
        }
    }

    /**
     * Method linked to the listener "CloseSaveWarningPopup" this is called when user clicks "NO" in the Save Warning
     * Popup
     * 
     * @param actionEvent ActionEvent fired by popup.
     */

    public void closeSaveWarningListener(ActionEvent actionEvent) {
        ADFFacesUtil.hidePopup(getSaveWarningPopup().getClientId(FacesContext.getCurrentInstance()));
        ADFFacesUtil.refreshComponents(getSaveWarningPopup());
    }

    /**
     * @param panelTabbed
     */
    public void setPanelTabbed(RichPanelTabbed panelTabbed) {
        this.panelTabbed = panelTabbed;
    }

    /**
     * @return the panelTabbed
     */
    public RichPanelTabbed getPanelTabbed() {
        return panelTabbed;
    }

    /**
     * @param saveWarningMessage
     */
    public void setSaveWarningMessage(RichOutputFormatted saveWarningMessage) {
        this.saveWarningMessage = saveWarningMessage;
    }

    /**
     * @return the saveWarningMessage
     */
    public RichOutputFormatted getSaveWarningMessage() {
        return saveWarningMessage;
    }

    /**
     * @param saveWarningPopup the saveWarningPopup to set
     */
    public void setSaveWarningPopup(RichPopup saveWarningPopup) {
        this.saveWarningPopup = saveWarningPopup;
    }

    /**
     * @return the saveWarningPopup
     */
    public RichPopup getSaveWarningPopup() {
        return saveWarningPopup;
    }

    /**
     * @return true if the current view is not an Aux Screen.
     */
    public boolean isCurrentViewNotAuxScreen() {
        return !AuxScreenManager.getCurrentInstance().isCurrentViewAnAuxScreen();
    }

    /**
     * @param contextMenuPopup the contextMenuPopup to set
     */
    public void setContextMenuPopup(RichPopup contextMenuPopup) {
        this.contextMenuPopup = contextMenuPopup;
    }

    /**
     * @return the contextMenuPopup
     */
    public RichPopup getContextMenuPopup() {
        return contextMenuPopup;
    }

    /**
     * Client event listener that asks the current tab manager to reload the contents of its tabs.
     */
    public void refreshTabContents(ClientEvent ce) {
        // refresh the tabs in the current instance of tabmanager
        getTabManager().refreshTabContents();
    }

    /**
     * Cancel events from content popups are passed straight to the tab manager that owns those
     * popups.
     */
    public void contentPopupCancelled(PopupCanceledEvent popupCanceledEvent) {
        // hand the cancel event over to the current tab manager
        TabManager.getCurrentInstance().contentPopupCancelled(popupCanceledEvent);
    }

    /**
     * @return the array of popups that can be displayed from the content area in the given tab
     */
    public RichPopup[] getPopups() {
        // Popups and their beans come from the tab manager that is current for this request.
        return TabManager.getCurrentInstance().getContentPopups();
    }

    /**
     * @return the array of popup beans that can be displayed from the content area in the given tab
     */
    public RetailUIShellPopupContentBean[] getPopupBeans() {
        return TabManager.getCurrentInstance().getContentPopupBeans();
    }

    /**
     * @return the accelerator key stroke needed for a context menu
     */
    public AWTKeyStroke getAcceleratorKeyStrokeForContextMenu() {
        return TabManager.getCurrentInstance().getAcceleratorKeyStrokeForContextMenu();
    }
}
