package oracle.retail.apps.framework.uishell.navigation.contentarea.bean;

import oracle.retail.apps.framework.publicui.contextualevent.RetailAppsContextualEventPayload;
import oracle.retail.apps.framework.uishell.navigation.handler.TabManager;

/**
 * Subscriber bean used for receiving the {@link RetailAppsContextualEventPayload} object.
 */
public class ContentAreaSubscriberBean {
    
    /**
     * @return the {@link RetailAppsContextualEventPayload} in the current instance of {@link TabManager}
     */
    public RetailAppsContextualEventPayload getPayload() {
        // Reads the payload from the tab manager that is current for this request, not from state
        // held by this bean.
        return TabManager.getCurrentInstance().getPayload();
    }

    /**
     * @return the {@link RetailAppsContextualEventPayload} in the current instance of {@link TabManager}
     */
    public RetailAppsContextualEventPayload getDisclosureEventPayload() {
        // Same as getPayload, but for the payload of the last tab disclosure event.
        return TabManager.getCurrentInstance().getDisclosureEventPayload(); 
    }
}
