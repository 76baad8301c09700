package oracle.retail.apps.framework.uishell.navigation.handler;

import java.io.Serializable;
import java.util.List;

import javax.faces.component.UIComponent;

import oracle.adf.share.logging.ADFLogger;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uishell.bean.RetailUiShellPageTemplateBean;
import oracle.retail.apps.framework.uishell.navigation.utils.NavigationUtils;

public final class TabUtils implements Serializable {
    private static final long serialVersionUID = 1L;

    private static final ADFLogger LOGGER = ADFLogger.createADFLogger(TabUtils.class);

    /**
     * A single static handler, but its state lives in the session under the tab-states key, so
     * each session keeps its own tab states.
     */
    private static final ShowDetailItemStateHandler STATE_HANDLER = new ShowDetailItemStateHandler(15, RetailAppsConstants.RAF_CONTENT_AREA_TAB_STATES);

    private TabUtils() {
        super();
    }

    /**
    * Return the cached tab disclosed state for the specified index.
    *
    * @param index The index of the tab
    * @return The tab's disclosed state at the specified index
    */
    public static Boolean getContentAreaTabDisclosed(int index) {
        return STATE_HANDLER.getShowDetailItemDisclosed(index);
    }

    /**
    * Set the cached tab disclosed state for the specified index.
    *
    * @param index The index of the tab
    * @param disclosed The disclosed value of the tab
    */
    public static void setContentAreaTabDisclosed(int index, Boolean disclosed) {
        STATE_HANDLER.setShowDetailItemDisclosed(index, disclosed);
    }


    /**
     * This method syncs the disclosed state of the tabs after configuring the dynamictabs.
     * JSFC on the the server side executes by removing all the currently rendered tabs
     * and creating the ones that are passed to panelTabbed.
     * The newly created tabs need to reuse / set the disclosed state based on the tab
     * that was disclosed before calling relative disclose.
     */
    public static void resyncTabDisclosureState() {
        if (LOGGER.isFine()) {
             LOGGER.fine("resyncing tab disclosure state");
         }
        RetailUiShellPageTemplateBean pageTemplateBean = ((RetailUiShellPageTemplateBean)ADFFacesUtil.resolveExpressionValue("#{RetailUiShellPageTemplateBean}"));
        if (pageTemplateBean != null) {
            RichRegion contentArea = pageTemplateBean.getContentAreaRegion();
            if (contentArea != null) {
                RichPanelTabbed panelTabbed = (RichPanelTabbed)NavigationUtils.getFirstComponentOfType(RichPanelTabbed.class,contentArea);
                if (panelTabbed != null) {
                    List<UIComponent> children = panelTabbed.getChildren();
                    // Every child is cast to RichShowDetailItem, so any other component type
                    // directly under the panel would throw ClassCastException.
                    for (int i=0;i<children.size();i++) {
                        RichShowDetailItem tab = (RichShowDetailItem)children.get(i);
                        if (LOGGER.isFine()) {
                            LOGGER.fine("processing tab " + i);
                        }
                        if (tab != null) {
                            // Tabs are matched by their tabIndex attribute rather than by child
                            // position, because the children are recreated. The attribute must be
                            // a Long, and a missing one throws NullPointerException.
                            int index = ((Long)tab.getAttributes().get("tabIndex")).intValue();
                            tab.setDisclosed(TabUtils.getContentAreaTabDisclosed(index));
                            if (LOGGER.isFine())   {
                                LOGGER.fine("tab " + i + " index: " + index + ", disclosed: " + tab.isDisclosed() + ", rendered: " + tab.isRendered());
                            }
                        }
                    }

                    //tabManager.getVisibleTabCount() == 0 because the statehandler is storing the prior closed tab simply as a state,
                    //but after the completion of the close event, the tabs have been configured so we should use the total number of tabs
                    //to make the decision to render/partial target the contentareaRegion
                    final TabManager tabManager = TabManager.getCurrentInstance();
                    // In container-less mode the region is never repainted here. Otherwise it is
                    // repainted only when no visible tabs remain.
                    if (tabManager != null && !tabManager.isContainerLessMode()) {
                        if (tabManager.getVisibleTabCount() == 0) {
                            ADFFacesUtil.getADFFacesContext().addPartialTarget(contentArea);
                        }
                    }
                }
            }
        }
        return;
    }

}
