package oracle.retail.apps.framework.contextawarereport.publicui.bean;

import java.io.Serializable;

import oracle.adf.share.logging.ADFLogger;
import oracle.adf.view.rich.component.rich.output.RichInlineFrame;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.retail.apps.framework.contextawarereport.publicui.util.ContextAwareReportState;
import oracle.retail.apps.framework.publicui.contextualevent.RetailAppsContextualEventPayload;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uishell.navigation.handler.TabManager;

/**
 * Backing bean for the ViewContextAwareReport UI.
 * <p>
 * Since the {@code backingBeanScope} is limited to the lifecycle of a
 * component, this bean will not be able to store any information across
 * lifecycles. Therefore, it is limited to only perform "view based" logic and
 * nothing more. All other data must be stored in the
 * {@code ViewContextAwareReportFlowBean}.
 * </p>
 * 
 * @see ViewContextAwareReportFlowBean
 */
public class ViewContextAwareReportBackingBean implements Serializable {
    /**
     * Fixed so that serialized instances stay compatible while the class's fields are unchanged.
     */
    private static final long serialVersionUID = 1466233848578304789L;

    /**
     * The constant for registering the bean in the Page Flow Scope.
     */
    public final static String BEAN_REGISTRATION_NAME_FLOW_MAIN = "ViewContextAwareReportFlowBean";

    /**
     * Transient because the component binding and state are only valid within one request
     * lifecycle; after deserialization both are null until set again.
     */
    private transient RichInlineFrame iframe;

    /**
     * The application flow state for the view context aware report flow.
     */
    private transient ContextAwareReportState taskFlowState;

    /**
     * The instance of the logger for this class.
     */
    private static final ADFLogger LOGGER = ADFLogger
            .createADFLogger(ViewContextAwareReportBackingBean.class);

    /**
     * Default constructor.
     */
    public ViewContextAwareReportBackingBean() {
        LOGGER.finer("ViewContextAwareReportBackingBean created. " + toString());
    }

    public void setIframe(RichInlineFrame iframe) {
        this.iframe = iframe;
    }

    public RichInlineFrame getIframe() {
        return iframe;
    }

    /**
     * Sets the backing application flow bean's state.
     * 
     * @param taskFlowState The task flow state to be set.
     */
    protected void setTaskFlowState(ContextAwareReportState taskFlowState) {
        this.taskFlowState = taskFlowState;
    }

    /**
     * Gets the backing application flow bean's state.
     * 
     * @return Returns the view's application flow state.
     */
    protected ContextAwareReportState getTaskFlowState() {
        return taskFlowState;
    }

    /**
     * Initializes the view context aware report task flow.
     */
    public void initializeTaskFlow() {
        LOGGER.entering(getClass().getName(), "initializeTaskFlow");
        ViewContextAwareReportFlowBean pageFlowBean = getPageFlowBean();
        // The state held here is passed to the page flow bean, which replaces a null state with a
        // new empty one.
        pageFlowBean.initializeTaskFlow(taskFlowState);
    }

    /**
     * Finalizes the view context aware report task flow.
     */
    public void finalizeTaskFlow() {
        LOGGER.entering(getClass().getName(), "finalizeTaskFlow");
        ViewContextAwareReportFlowBean pageFlowBean = getPageFlowBean();
        // Copies the page flow bean's state back into this bean so it can be read after the flow
        // ends; it is not serialized.
        setTaskFlowState(pageFlowBean.getTaskFlowState());
    }

    /**
     * Updates the iFrame source by generating the URL with token values from
     * the state object. The iFrame source is set and the iFrame is refreshed if
     * the source has been updated.
     * 
     * @param eventPayload Event payload containing token values.
     */
    public void updateIframeSource(RetailAppsContextualEventPayload eventPayload) {
        // Read before generateUrl, because generateUrl also overwrites the flow bean's iframe
        // source; this keeps the old value for comparison.
        String currentUrl = iframe.getSource();

        ViewContextAwareReportFlowBean pageFlowBean = getPageFlowBean();
        String newUrl = pageFlowBean.generateUrl(eventPayload);

        // Refresh only on a real change, including null on either side: new null with old non-null
        // refreshes, both null does not. Example: "a?x=1" to "a?x=2" refreshes, while repeating
        // "a?x=1" does not.
        boolean refreshIframe = (newUrl != null) ? !newUrl.equals(currentUrl)
                : currentUrl != null;
        if (refreshIframe) {
            // Only a partial target is registered; the iframe picks up the new URL on re-render,
            // presumably through its source binding.
            refreshIframe();
        }
    }

    /**
     * Refreshes the iFrame source based on the tab selected when refresh on
     * disclosure is set to true
     * 
     * @param eventPayload Event payload containing token values.
     */
    public void refreshIframeSourceOnTabDisclosure(
            RetailAppsContextualEventPayload eventPayload) {
        // All three conditions must hold; outside containerless mode no refresh happens on
        // disclosure.
        final boolean containerlessMode = TabManager.getCurrentInstance()
                .isContainerLessMode();

        // The expression is resolved twice; a missing value defaults to "false", so refresh on
        // disclosure is off unless it is explicitly set.
        final Object refreshOnDisclosureObj = (ADFFacesUtil
                .resolveExpressionValue("#{pageFlowScope.refreshOnDisclosure}") == null)
                ? "false"
                : ADFFacesUtil.resolveExpressionValue("#{pageFlowScope.refreshOnDisclosure}");
        // parseBoolean is case-insensitive and treats any value other than "true" as false,
        // including values such as "yes".
        boolean refreshOnDisclosure = Boolean
                .parseBoolean(refreshOnDisclosureObj.toString());
        // Unlike the generic source check, this overload is given the iframe component, and
        // skipEventSourceCheck is not consulted here.
        boolean isSameTab = eventPayload
                .isConsumerOnSameUiShellTabAsEventProducer(iframe);

        if (containerlessMode && refreshOnDisclosure && isSameTab) {
            refreshIframe();
        }
    }

    /**
     * Gets the page flow bean.
     * 
     * @see ViewContextAwareReportFlowBean
     * @return Returns the page flow bean.
     */
    protected ViewContextAwareReportFlowBean getPageFlowBean() {
        // The key is the flow bean's PAGE_FLOW_BEAN_NAME, which holds the same text as
        // BEAN_REGISTRATION_NAME_FLOW_MAIN. If the bean is not in page flow scope, the callers
        // here fail with NullPointerException.
        return (ViewContextAwareReportFlowBean) AdfFacesContext
                .getCurrentInstance().getPageFlowScope()
                .get(ViewContextAwareReportFlowBean.PAGE_FLOW_BEAN_NAME);
    }

    /**
     * Adds the iFrame bean for refresh.
     */
    private void refreshIframe() {
        AdfFacesContext.getCurrentInstance().addPartialTarget(iframe);
    }

}
