package oracle.retail.apps.framework.uishell.navigation.handler;

import java.awt.AWTKeyStroke;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.FacesEvent;

import oracle.adf.controller.ViewPortContext;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.event.ItemEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.retail.apps.framework.publicui.contextualevent.RetailAppsContextualEventPayload;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uicomponents.util.MessagesUtil;
import oracle.retail.apps.framework.uishell.bean.RetailUiShellPageTemplateBean;
import oracle.retail.apps.framework.uishell.common.RetailUIShellPopupContentBean;
import oracle.retail.apps.framework.uishell.common.RetailUiShellManager;
import oracle.retail.apps.framework.uishell.common.RetailUiShellPageTemplateAttributes;
import oracle.retail.apps.framework.uishell.navigation.contentarea.bean.ContentAreaBean;
import oracle.retail.apps.framework.uishell.navigation.contentarea.defaultcontent.ContentAreaDefaults;
import oracle.retail.apps.framework.uishell.navigation.contentarea.defaultcontent.DefaultContentManager;
import oracle.retail.apps.framework.uishell.navigation.controller.RetailAppsUIShellConstants;
import oracle.retail.apps.framework.uishell.navigation.resource.NavigationResource;
import oracle.retail.apps.framework.uishell.navigation.utils.NavigationUtils;
import oracle.retail.apps.framework.viewcontroller.RetailAppsSession;

import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.DisclosureListener;

/**
 * The content area of the current view: a fixed set of tab slots (a tab shows one navigation resource; an empty slot
 * is not visible), the tab that is disclosed, and the popups that show content. It opens the content that waits to be
 * shown first: the in-context content, the defaults of the navigation models and the shell's default content. One
 * tab manager is kept for each view.
 */
public class TabManager implements Serializable
{
    /**
     * The manager is kept in the session map, so it is serialized with the session.
     */
    private static final long serialVersionUID = 1L;
    private static final ADFLogger LOGGER = ADFLogger.createADFLogger(TabManager.class);

    /** The most tabs the content area shows; the tab disclosure states keep as many. */
    public static final int MAX_TABS = 15;
    /** The popups that can show content at the same time; a navigation item names one with its popupId. */
    public static final int MAX_CONTENT_POPUPS = 5;

    private static final String TAB_MANAGER_KEY = "TabManager";
    private static final String TAB_IDENTIFIER_PREFIX = "tab";
    /**
     * Tab regions are bound as this prefix plus the slot index. isDataDirty and the disclosure
     * payload depend on that naming.
     */
    private static final String CONTENT_TAB_BINDING_PREFIX = "rpf_contenttab";
    private static final String TAB_DISCLOSURE_ACTION = "tabDisclosure";
    /**
     * Attribute on each tab component that holds its slot index; also the key of the index in the
     * disclosure payload.
     */
    private static final String TAB_INDEX = "tabIndex";
    private static final String PAYLOAD_REQUEST_KEY = "payload";
    private static final String CONTEXT_MENU_ACCELERATOR = "shift F10";

    /**
     * Always MAX_TABS slots, filled by the constructor. Slots are never added or removed, only
     * given content or emptied, so a slot's index is its identity for tab identifiers, bindings
     * and disclosure states.
     */
    private final List<DynamicContentTab> tabs = new ArrayList<DynamicContentTab>(MAX_TABS);
    private final RetailUIShellPopupContentBean[] contentPopupBeans = new RetailUIShellPopupContentBean[MAX_CONTENT_POPUPS];
    /**
     * Components are not serialized. After a restore getContentPopups builds an empty array again,
     * and popupClientId falls back to an id built from the index.
     */
    private transient RichPopup[] contentPopups;
    /**
     * -1 while no tab is disclosed.
     */
    private int selectedIndex = -1;
    /**
     * Index of the content popup shown, or -1 when none is shown.
     */
    private int displayedPopup = -1;
    /**
     * Set when tabs open, close or refresh; loadContentAreaJS redraws once and clears it.
     */
    private boolean tabsChanged;
    private boolean dynamicTabNavigation;
    private boolean containerLessMode;
    private boolean refreshBIContentOnDisclosure;
    private boolean canDeleteTabs;

    /**
     * Private, so only getCurrentInstance creates a manager and each view keeps a single one.
     */
    private TabManager()
    {
        for (int i = 0; i < MAX_TABS; i++)
        {
            tabs.add(new DynamicContentTab());
        }
        for (int i = 0; i < MAX_CONTENT_POPUPS; i++)
        {
            contentPopupBeans[i] = new RetailUIShellPopupContentBean();
        }
        RetailUiShellPageTemplateAttributes template = RetailUiShellManager.getInstance().getPageTemplateAttributes();
        if (template != null)
        {
            // A null template setting counts as false.
            dynamicTabNavigation = Boolean.TRUE.equals(template.getDynamicTabNavigation());
            canDeleteTabs = Boolean.TRUE.equals(template.getCanDeleteTabs());
        }
        containerLessMode = RetailAppsSession.getInstance().getViewControllerProperties().isContainerLessShell();
        refreshBIContentOnDisclosure = RetailAppsSession.getInstance().getViewControllerProperties().isExtContentRefreshOnDiscloseEnabled();
    }

    /**
     * @return the tab manager of the current view
     */
    public static TabManager getCurrentInstance()
    {
        TabManager manager = (TabManager) NavigationUtils.currentViewSessionMapGet(TAB_MANAGER_KEY);
        if (manager == null)
        {
            manager = new TabManager();
            NavigationUtils.currentViewSessionMapPut(TAB_MANAGER_KEY, manager);
        }
        return manager;
    }

    /**
     * @return every tab slot, after the content that waits to be shown has been opened
     */
    public List<DynamicContentTab> getTabs()
    {
        // Opening pending content here lets the page see the new tabs as it reads them. The
        // sources are emptied as they are read, so later calls find nothing to open again.
        openPendingContent();
        return Collections.unmodifiableList(tabs);
    }

    /**
     * Throws IndexOutOfBoundsException outside 0 to MAX_TABS - 1.
     */
    public DynamicContentTab getTab(int index)
    {
        return tabs.get(index);
    }

    public int getVisibleTabCount()
    {
        int count = 0;
        for (DynamicContentTab tab : tabs)
        {
            if (tab.isVisible())
            {
                count++;
            }
        }
        return count;
    }

    /**
     * @return the content shown: the disclosed tab's, or without tabs the one content item shown
     */
    public NavigationResource getSelectedContentItem()
    {
        // Without dynamic tabs there is a single content item, kept in the page-flow scope by
        // openPendingContent.
        if (!dynamicTabNavigation)
        {
            return (NavigationResource) NavigationUtils.pageFlowScopeGet(RetailAppsConstants.RAF_CONTENT_ITEM_SELECTED_EVENT);
        }
        return selectedIndex < 0 ? null : tabs.get(selectedIndex).getResource();
    }

    /** The tab that shows the same content and may be reused for it, or -1. */
    private int findTab(NavigationResource resource)
    {
        for (int i = 0; i < tabs.size(); i++)
        {
            DynamicContentTab tab = tabs.get(i);
            // Reuse needs all three conditions. Otherwise the same content opens again in another
            // slot.
            if (tab.getResource() != null && tab.isSame(resource) && tab.isReuseInstance())
            {
                return i;
            }
        }
        return -1;
    }

    private int findFreeTab()
    {
        for (int i = 0; i < tabs.size(); i++)
        {
            if (tabs.get(i).getResource() == null)
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * @return true when the content would need a new tab and every tab shows content
     */
    public boolean maxOpenTabsExceeded(NavigationResource resource)
    {
        // False when a reusable tab already shows the content, even if every slot is full.
        return findTab(resource) < 0 && findFreeTab() < 0;
    }

    /**
     * Shows the content in a tab: the tab that shows it already (and may be reused), else a new one. The tab is
     * disclosed unless the content asks not to take the focus while another tab is shown.
     */
    public void selectTab(NavigationResource resource)
    {
        int index = findTab(resource);
        if (index < 0)
        {
            index = findFreeTab();
            if (index < 0)
            {
                // Every slot holds content, so the content is dropped with only a warning.
                // openPendingContent checks maxOpenTabsExceeded before it calls this.
                LOGGER.warning("No free tab for " + resource);
                return;
            }
            DynamicContentTab tab = tabs.get(index);
            tab.setResource(resource);
            tab.setActive(true);
            tab.setRendered(true);
            tabsChanged = true;
        }
        else if (tabs.get(index).isReloadTab())
        {
            tabs.get(index).setResource(resource);
            tabs.get(index).setRefreshTab(true);
        }
        // When no tab is disclosed the tab is always disclosed, whatever its dynamicTabFocus.
        if (tabs.get(index).isDynamicTabFocus() || selectedIndex < 0)
        {
            disclose(index);
        }
    }

    private void disclose(int index)
    {
        // At most one tab is disclosed. Both the tab and TabUtils's state for its slot are set, so
        // the two never disagree.
        for (int i = 0; i < tabs.size(); i++)
        {
            tabs.get(i).setDisclosed(i == index);
            TabUtils.setContentAreaTabDisclosed(i, i == index);
        }
        // An index of -1 hides every tab and leaves selectedIndex at -1.
        if (index >= 0 && tabs.get(index).isRefreshOnDisclosure())
        {
            tabs.get(index).setRefreshTab(true);
        }
        selectedIndex = index;
    }

    /**
     * Listener of a tab's disclosure: the disclosed tab (its tabIndex) becomes the selected one, then the content area's
     * event binding raises the tab disclosure event for it. The tab that is hidden raises none.
     */
    public void processTabDisclosure(DisclosureEvent event)
    {
        // Hiding the previous tab fires a disclosure event too. Only the expanded tab is handled,
        // so the binding's event fires once for each switch.
        if (event.isExpanded())
        {
            // A tab component without a tabIndex attribute fails here with a NullPointerException.
            disclose(((Number) event.getComponent().getAttributes().get(TAB_INDEX)).intValue());
            ((DisclosureListener) ADFFacesUtil.resolveExpressionValue("#{bindings.rafTabDisclosureEventBinding.listener}"))
                .processDisclosure(event);
        }
    }

    /**
     * Closes the disclosed tab.
     */
    public void removeTab()
    {
        if (selectedIndex >= 0)
        {
            removeTab(selectedIndex);
        }
    }

    /**
     * Listener of a tab's removal (its close icon): the tab closes; one that closes itself (closeOverride) is asked to
     * through its content.
     */
    public void processTabRemoval(ItemEvent event)
    {
        if (event.getType() == ItemEvent.Type.remove)
        {
            int index = ((Number) event.getComponent().getAttributes().get(TAB_INDEX)).intValue();
            // A tab with closeOverride stays open here; its content decides whether to close it.
            if (tabs.get(index).isCloseOverride())
            {
                closeTabUsingContextualEvent(event, index, tabs.get(index));
            }
            else
            {
                removeTab(index);
            }
        }
    }

    /**
     * Closes a tab; when it was disclosed, the nearest tab before it (else after it) is disclosed. A tab whose content
     * has unsaved changes (the view port of its region reports dirty data) first shows the save warning, whose Yes
     * closes it.
     */
    public void removeTab(int index)
    {
        // An index out of range or an empty slot closes nothing.
        if (index < 0 || index >= tabs.size() || tabs.get(index).getResource() == null)
        {
            return;
        }
        // Reads and clears IGNORE_SAVE_WARNING in one step. A "true" value skips the dirty check
        // for this one close only.
        if (!"true".equals(NavigationUtils.pageFlowScopeRemove(RetailAppsUIShellConstants.IGNORE_SAVE_WARNING))
            && isDataDirty(index))
        {
            showSaveWarning(index);
            return;
        }
        // Emptying the slot lets findFreeTab hand it out again.
        tabs.get(index).initialize();
        tabsChanged = true;
        if (index == selectedIndex)
        {
            // The nearest tab before the closed one wins, else the nearest after. For example,
            // closing slot 3 with content in 1 and 5 discloses 1. With no tab left, -1 hides all.
            int next = -1;
            for (int i = index - 1; i >= 0 && next < 0; i--)
            {
                next = tabs.get(i).getResource() != null ? i : -1;
            }
            for (int i = index + 1; i < tabs.size() && next < 0; i++)
            {
                next = tabs.get(i).getResource() != null ? i : -1;
            }
            disclose(next);
        }
        else
        {
            // Only the closed slot's state is cleared; the disclosed tab stays as it is.
            TabUtils.setContentAreaTabDisclosed(index, false);
        }
    }

    /** Whether the view port of the tab's region reports dirty data. */
    private boolean isDataDirty(int index)
    {
        for (ViewPortContext viewPort : ADFFacesUtil.getViewPortContext().getChildViewPorts())
        {
            String clientId = viewPort.getClientId();
            // The leading colon keeps slot 1 from matching the region of slot 11, since
            // ":rpf_contenttab1" is no suffix of "...:rpf_contenttab11".
            if (clientId != null && clientId.endsWith(":" + CONTENT_TAB_BINDING_PREFIX + index))
            {
                return viewPort.isDataDirty();
            }
        }
        // A tab without a matching view port counts as not dirty and closes without a warning.
        return false;
    }

    /** Shows the content area's save warning for closing the tab. */
    private void showSaveWarning(int index)
    {
        // These values tell the save warning's Yes action to close the tab with this index.
        NavigationUtils.pageFlowScopePut(RetailAppsConstants.SAVE_WARNING_YES_BUTTON_ACTION, RetailAppsConstants.CLOSE_TAB);
        NavigationUtils.pageFlowScopePut(RetailAppsConstants.SAVE_WARNING_TAB_INDEX_TO_REMOVE, index);
        ContentAreaBean contentArea = (ContentAreaBean) ADFFacesUtil.resolveExpressionValue("#{pageFlowScope.ContentAreaBean}");
        contentArea.getSaveWarningMessage().setValue(MessagesUtil.getUnsavedChangesMessage());
        ADFFacesUtil.showPopup(contentArea.getSaveWarningPopup().getClientId(FacesContext.getCurrentInstance()));
    }

    /**
     * Asks the content of a tab that closes itself (closeOverride) to close: the tab is disclosed, and the page-flow
     * scope names it and the request.
     */
    public void closeTabUsingContextualEvent(FacesEvent event, int index, DynamicContentTab tab)
    {
        disclose(index);
        // For example "tab2" for slot 2; parseTabIdentifier reads it back.
        NavigationUtils.pageFlowScopePut(RetailAppsConstants.RAF_CONTENT_AREA_TAB_IDENTIFIER, TAB_IDENTIFIER_PREFIX + index);
        NavigationUtils.pageFlowScopePut(RetailAppsConstants.CLOSE_TAB_PROGRAMMATICALLY, Boolean.TRUE);
    }

    /**
     * @param tabIdentifier "tab" and the tab's index, for example "tab0"
     * @return the index, or -1 when the identifier names no tab
     */
    public int parseTabIdentifier(String tabIdentifier)
    {
        if (tabIdentifier != null && tabIdentifier.startsWith(TAB_IDENTIFIER_PREFIX))
        {
            try
            {
                // "tab" alone or "tabx" throws NumberFormatException and gives -1. "tab-1" and
                // "tab15" parse but are out of range, so they give -1 too.
                int index = Integer.parseInt(tabIdentifier.substring(TAB_IDENTIFIER_PREFIX.length()));
                return index >= 0 && index < tabs.size() ? index : -1;
            }
            catch (NumberFormatException e)
            {
                return -1;
            }
        }
        return -1;
    }

    /**
     * Shows the content in a popup: the one its popupId names, else the first.
     */
    public void launchContentPopup(NavigationResource resource)
    {
        Integer popupId = NavigationUtils.getIntAttribute(RetailAppsUIShellConstants.RAF_OpenContent_Attr_popupId, resource);
        // An absent, non-numeric or out-of-range popupId (outside 0 to 4) uses popup 0.
        int index = popupId != null && popupId >= 0 && popupId < MAX_CONTENT_POPUPS ? popupId : 0;
        contentPopupBeans[index].setNavigationResource(resource);
        displayedPopup = index;
        ADFFacesUtil.showPopup(popupClientId(index));
    }

    private String popupClientId(int index)
    {
        RichPopup popup = getContentPopups()[index];
        // Before the page binds the popup, or after a restore, the id is built from
        // RAF_NAV_POPUP_ID and the index.
        return popup != null ? popup.getClientId(FacesContext.getCurrentInstance()) : RetailAppsConstants.RAF_NAV_POPUP_ID + index;
    }

    public boolean isContentPopupDisplayed()
    {
        return displayedPopup >= 0;
    }

    public void closeContentPopup()
    {
        if (displayedPopup >= 0)
        {
            ADFFacesUtil.hidePopup(popupClientId(displayedPopup));
            displayedPopup = -1;
        }
    }

    public void contentPopupCancelled(PopupCanceledEvent popupCanceledEvent)
    {
        // The popup closes on its own; only the displayed index is reset.
        displayedPopup = -1;
    }

    /**
     * @return the popups that show content, as the page binds them
     */
    public RichPopup[] getContentPopups()
    {
        // Built lazily, since the transient field is null after deserialization.
        if (contentPopups == null)
        {
            contentPopups = new RichPopup[MAX_CONTENT_POPUPS];
        }
        return contentPopups;
    }

    public RetailUIShellPopupContentBean[] getContentPopupBeans()
    {
        return contentPopupBeans;
    }

    public boolean isDynamicTabNavigation()
    {
        return dynamicTabNavigation;
    }

    public void setDynamicTabNavigation(boolean dynamicTabNavigation)
    {
        this.dynamicTabNavigation = dynamicTabNavigation;
    }

    public boolean isContainerLessMode()
    {
        return containerLessMode;
    }

    public void setContainerLessMode(boolean containerLessMode)
    {
        this.containerLessMode = containerLessMode;
    }

    public void setRefreshBIContentOnDisclosure(boolean refreshBIContentOnDisclosure)
    {
        this.refreshBIContentOnDisclosure = refreshBIContentOnDisclosure;
    }

    public void setCanDeleteTabs(boolean canDeleteTabs)
    {
        this.canDeleteTabs = canDeleteTabs;
    }

    /**
     * @return the payload of the contextual event that opened the content of this request, or null
     */
    public RetailAppsContextualEventPayload getPayload()
    {
        return (RetailAppsContextualEventPayload) ADFFacesUtil.getRequestAttribute(PAYLOAD_REQUEST_KEY);
    }

    /**
     * @return the payload that tells the content which tab is disclosed (its index, and the tab as producer), or null
     */
    public RetailAppsContextualEventPayload getDisclosureEventPayload()
    {
        if (selectedIndex < 0)
        {
            return null;
        }
        Map<String, Object> values = new HashMap<String, Object>();
        values.put(TAB_INDEX, selectedIndex);
        // For selectedIndex 2 this gives values {tabIndex=2}, the action "tabDisclosure" and the
        // producer "rpf_contenttab2".
        return new RetailAppsContextualEventPayload(values, TAB_DISCLOSURE_ACTION, CONTENT_TAB_BINDING_PREFIX + selectedIndex);
    }

    /**
     * Shows the content of the disclosed tab again; BI content of every tab too, when so configured.
     */
    public void refreshTabContents()
    {
        for (int i = 0; i < tabs.size(); i++)
        {
            DynamicContentTab tab = tabs.get(i);
            // The disclosed tab is always refreshed. Another tab is refreshed only when BI refresh
            // on disclosure is on and the tab may hold BI content.
            if (i == selectedIndex || (refreshBIContentOnDisclosure && tab.possiblyContainsBIContent()))
            {
                tab.setRefreshTab(true);
            }
        }
        // Marks the tabs changed so that the next loadContentAreaJS redraws them.
        tabsChanged = true;
    }

    /**
     * Redraws the content area when its tabs changed since the page was last drawn.
     */
    public void loadContentAreaJS()
    {
        if (tabsChanged)
        {
            RetailUiShellPageTemplateBean templateBean =
                (RetailUiShellPageTemplateBean) ADFFacesUtil.resolveExpressionValue("#{RetailUiShellPageTemplateBean}");
            RichRegion contentArea = templateBean == null ? null : templateBean.getContentAreaRegion();
            if (contentArea != null)
            {
                ADFFacesUtil.refreshComponents(contentArea);
            }
            // Cleared even when no region is found, so the flag does not stay set.
            tabsChanged = false;
        }
    }

    public AWTKeyStroke getAcceleratorKeyStrokeForContextMenu()
    {
        return AWTKeyStroke.getAWTKeyStroke(CONTEXT_MENU_ACCELERATOR);
    }

    /**
     * Opens, in this order, the in-context content of the session, the default content of the navigation models and
     * the shell's default content (last in, first out). Each is opened once.
     */
    private void openPendingContent()
    {
        List<NavigationResource> pending = new ArrayList<NavigationResource>();
        Map<String, Object> session = FacesContext.getCurrentInstance().getExternalContext().getSessionMap();
        // remove takes the in-context content out of the session, so it opens once.
        NavigationResource inContext = (NavigationResource) session.remove(RetailAppsConstants.RAF_IN_CONTEXT_TAB);
        if (inContext != null)
        {
            pending.add(inContext);
        }
        for (ContentAreaDefaults defaults : DefaultContentManager.getCurrentInstance().getDefaultContentLists())
        {
            pending.addAll(defaults.getDefaultContent());
            // Copied before clearing, so the defaults are opened this time and not again on the
            // next call.
            defaults.getDefaultContent().clear();
        }
        RetailUiShellManager uiShellMgr = RetailUiShellManager.getInstance();
        while (uiShellMgr.hasDefaultContents())
        {
            // Popped items come last in, first out.
            pending.add(NavigationUtils.buildNavigationResource(uiShellMgr.popDefaultContentItem()));
        }
        uiShellMgr.stopPollOnDefaultContent();
        for (NavigationResource resource : pending)
        {
            if (dynamicTabNavigation)
            {
                // Content with no tab left is skipped; it is not kept for a later call.
                if (!maxOpenTabsExceeded(resource))
                {
                    selectTab(resource);
                }
            }
            else
            {
                // Each item replaces the one before, so the last pending item is the one shown.
                NavigationUtils.pageFlowScopePut(RetailAppsConstants.RAF_CONTENT_ITEM_SELECTED_EVENT, resource);
                NavigationUtils.pageFlowScopePut(RetailAppsConstants.RAF_CONTENT_ITEM_SELECTION_CHANGED_EVENT, Boolean.TRUE);
            }
        }
    }
}
