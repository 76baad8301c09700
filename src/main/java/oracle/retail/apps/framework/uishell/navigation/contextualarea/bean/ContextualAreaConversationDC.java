package oracle.retail.apps.framework.uishell.navigation.contextualarea.bean;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.share.logging.ADFLogger;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.retail.apps.framework.publicui.contextualevent.RetailAppsContextualEventPayload;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;

/**
 * Data control whose handler reacts to tab disclosure events by refreshing the conversation region
 * in the contextual area.
 */
public class ContextualAreaConversationDC {
    private static final ADFLogger LOGGER = ADFLogger.createADFLogger(ContextualAreaConversationDC.class);
    private static final String classname = ContextualAreaConversationDC.class.getName();

    /**
     * If tab is disclosed , the contextual area region needs to be rendered and refreshed .
     * 
     * @param payload
     */
    public void handleTabDisclosureEvent(Object payload) {
        final String methodname = "handleTabDisclosureEvent";
        LOGGER.entering(classname, methodname);
        RetailAppsContextualEventPayload eventPayload = (RetailAppsContextualEventPayload) payload;

        // Look up the bean that holds the conversation region
        ContextualAreaWithConversationsBean bean = getContextualAreaWithConversationBean();

        // refresh the contextual area conversation region
        UIComponent component = bean.getContextualAreaConversationRegion();
        // The refresh happens only when this region is on the same UI shell tab as the producer of
        // the event, so regions on other tabs are left alone.
        boolean isSameTab = eventPayload.isConsumerOnSameUiShellTabAsEventProducer(component);
        if (isSameTab) {
            refreshContextualAreaWithConversationRegion(bean);
        }
        LOGGER.exiting(classname, methodname);
    }

    /**
     * @param bean the bean holding the conversation region to refresh
     */
    private void refreshContextualAreaWithConversationRegion(ContextualAreaWithConversationsBean bean) {
        // The region is refreshed on the server and also added as a partial target so the client
        // redraws it.
        bean.getContextualAreaConversationRegion().refresh(FacesContext.getCurrentInstance());
        AdfFacesContext.getCurrentInstance().addPartialTarget(bean.getContextualAreaConversationRegion());
    }

    /**
     * gets the data from Backing bean Scope.
     * 
     * @return the ContextualAreaWithConversationsBean
     */
    private ContextualAreaWithConversationsBean getContextualAreaWithConversationBean() {
        // The bean is looked up in backing bean scope each time, so the instance found is the one
        // bound to the current page.
        return (ContextualAreaWithConversationsBean) ADFFacesUtil.resolveExpressionValue("#{backingBeanScope.ContextualAreaWithConversationsBean}");
    }

}
