package oracle.retail.apps.framework.contextawarereport.publicui.contextualevent;

import java.io.Serializable;

import oracle.retail.apps.framework.contextawarereport.publicui.bean.ViewContextAwareReportBackingBean;
import oracle.retail.apps.framework.publicui.contextualevent.RetailAppsContextualEventPayload;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;

public class UpdateContextAwareReportEventConsumerDC implements Serializable {

    private static final long serialVersionUID = 1L;
    

    public UpdateContextAwareReportEventConsumerDC() {
        super();
    }
    
    /**
     * Handles the contextual event by updating the report iframe source.
     * @param payLoad the event payload
     */
    public void handle(Object payLoad) {
        
        // The payload must be a RetailAppsContextualEventPayload; any other type fails here with a
        // ClassCastException before the bean is touched.
        RetailAppsContextualEventPayload contextAwareEventPayload = (RetailAppsContextualEventPayload) payLoad;      
        // The bean is looked up on every event rather than cached, so each call uses the backing
        // bean of the current request scope.
        ViewContextAwareReportBackingBean consumerBean = getBackingBean();
        consumerBean.updateIframeSource(contextAwareEventPayload);
    }

    /**
     * Handles the tab disclosure event by refreshing the report iframe source.
     * @param payLoad the event payload
     */
    public void handleTabDisclosureEvent(Object payLoad) {
        RetailAppsContextualEventPayload eventPayload = (RetailAppsContextualEventPayload) payLoad;
        ViewContextAwareReportBackingBean consumerBean = getBackingBean();
        consumerBean.refreshIframeSourceOnTabDisclosure(eventPayload);
    }


    /**
     * Get the backing bean by a value expression
     * @return the ViewContextAwareReportBackingBean instance
     */
    private ViewContextAwareReportBackingBean getBackingBean() {
        // Returns null when the expression does not resolve, and the callers would then fail on
        // the method call.
        return (ViewContextAwareReportBackingBean)ADFFacesUtil.resolveExpressionValue("#{backingBeanScope.ViewContextAwareReportBackingBean}");
    }
    
   
}
