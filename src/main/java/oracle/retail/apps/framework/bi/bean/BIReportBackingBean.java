package oracle.retail.apps.framework.bi.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.adf.share.logging.ADFLogger;
import oracle.adf.view.rich.component.rich.layout.RichPanelStretchLayout;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.retail.apps.framework.bi.exception.BIReportException;
import oracle.retail.apps.framework.properties.util.RetailAppsProperties;
import oracle.retail.apps.framework.publicui.contextualevent.RetailAppsContextualEventPayload;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uishell.navigation.handler.TabManager;

public class BIReportBackingBean implements Serializable {

    private static final long serialVersionUID = -108744637258409840L;

    /**
     * BEAN_REGISTRATION_NAME_FLOW_MAIN This is the expression that we use to access the BIReportBean
     * instance. It should be in sync with the ADF bean registration that's defined in the ADF
     * taskflow itself.
     **/
    public static final String BEAN_REGISTRATION_NAME_FLOW_MAIN = "BIReportBean";

    private static final ADFLogger LOGGER =
        ADFLogger.createADFLogger(BIReportBackingBean.class);

    /**
     * The component that (is suppose to) contain the BI report in this page
     **/
    private RichPanelStretchLayout biPanelStretchLayout;

    private static final String BI_MAPPING_PROPERTIES_FILEPATH = "/oracle/retail/apps/framework/viewcontroller/RetailAppsBIMapping.properties"; 
    public BIReportBackingBean() {
        if (LOGGER.isFiner()) {
            LOGGER.finer("BIReportBackingBean created. " + this.toString());
        }
    }

    public void refreshBIReport(RetailAppsContextualEventPayload eventPayload)
    {
        
        // The payload's value map must be non-null; parameters are merged before the refresh so
        // the report reads the updated values.
        Map<String, Object> payloadMap = eventPayload.getValueMap();
        updateAdditionalParameters(payloadMap);
        refreshBIReport();
    }
    
    /**
     * Refreshes the contained BI Report when in containerless mode, pageFlowScope.refreshOnDisclosure is true
     * and the event producer is on the same UI shell tab as the BIPanelStretchLayout.
     */
    public void refreshBIReportOnTabDisclosure(RetailAppsContextualEventPayload eventPayload) {
        TabManager instance = TabManager.getCurrentInstance();
        boolean containerlessMode = instance.isContainerLessMode();
        // A missing pageFlowScope.refreshOnDisclosure counts as "false"; any value other than
        // case-insensitive "true" also parses as false.
        Object refreshOnDisclosureObj = ADFFacesUtil.resolveExpressionValue("#{pageFlowScope.refreshOnDisclosure}") == null ? "false" : ADFFacesUtil.resolveExpressionValue("#{pageFlowScope.refreshOnDisclosure}");
        boolean refreshOnDisclosure = Boolean.parseBoolean(refreshOnDisclosureObj.toString());
        boolean isSameTab = eventPayload.isConsumerOnSameUiShellTabAsEventProducer(biPanelStretchLayout);
        
        // All three conditions must hold; otherwise the event is ignored and the report is left
        // untouched.
        if (containerlessMode && refreshOnDisclosure && isSameTab) {
            refreshBIReport();
        }
    }
    
    /*********************************************
     * Method that updates the pageFlowScope's additionalParameters Map with parameters and values received by the contextual event.
     * @param payloadMap : Map that contains the parameter name and value that must be updated in additionalParameters
     */
    private void updateAdditionalParameters(Map<String, Object> payloadMap)
    {
        Object additionalParameters = ADFFacesUtil.pageFlowScopeGet("additionalParameters");
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // An existing additionalParameters map is reused and updated in place only when it is a
        // HashMap; any other type is replaced by a new map.
        if (additionalParameters instanceof HashMap)
        {
            paramsMap = (HashMap) additionalParameters;
        }

        Map<String, List> attrValueMap = new HashMap<String, List>();
        Iterator it = payloadMap.entrySet().iterator();
        // The mapping file is reloaded on every event and translates payload keys to report
        // attribute names; unmapped keys pass through unchanged.
        RetailAppsProperties properties = new RetailAppsProperties(BI_MAPPING_PROPERTIES_FILEPATH);
        String attrKey = "";
        while (it.hasNext()) 
        {
            Map.Entry<String, Object> entrySet = (Map.Entry) it.next();
            String key = entrySet.getKey();
            Object value = entrySet.getValue();
            if (properties.get(key) != null)
            {
                attrKey = properties.get(key);
            }
            else 
            {
                attrKey = key;
            }
            // Null or blank values are dropped, so they never clear a previous entry for that
            // attribute.
            if (value != null && !value.toString().trim().isEmpty())
            {
                // Each value is wrapped in a one-element mutable list, e.g. "STORE1" becomes
                // ["STORE1"].
                attrValueMap.put(attrKey, new ArrayList(Arrays.asList(value)));
            }
        }
        // Payload entries overwrite existing entries with the same attribute key; other existing
        // entries are kept.
        paramsMap.putAll(attrValueMap);
        // Put back explicitly so the scope holds the map even when a new one was created.
        ADFFacesUtil.pageFlowScopePut("additionalParameters", paramsMap);
    }
    
    /**
     * Gets the page flow bean instance. This method will get the associated pageFlow bean from its location in memory.
     **/
    protected BIReportBean getPageFlowBean() {
        // Returns null when no bean is registered under BEAN_REGISTRATION_NAME_FLOW_MAIN in
        // pageFlowScope.
        return (BIReportBean)AdfFacesContext.getCurrentInstance().getPageFlowScope().get(BEAN_REGISTRATION_NAME_FLOW_MAIN);
    }
    
    /**
     * Refreshes the BIReport with the parameters previously set
     */
    private void refreshBIReport() 
    {
        BIReportBean pageFlowBean = getPageFlowBean();
        try
        {
            pageFlowBean.retrieveAndSetParameters();
            // The panel is redrawn only after the parameters load without a BIReportException.
            AdfFacesContext.getCurrentInstance().addPartialTarget(this.biPanelStretchLayout);
        }
        catch (BIReportException e)
        {
            // The failure is only logged; the panel is not refreshed and the exception goes no
            // further.
            LOGGER.warning("BIReportException : " + this.toString());
        }
    }

    /**
     * JSPX injection into the bean
     */
    public void setBiPanelStretchLayout(RichPanelStretchLayout biPanelStretchLayout) {
        this.biPanelStretchLayout = biPanelStretchLayout;
    }

    public RichPanelStretchLayout getBiPanelStretchLayout() {
        return biPanelStretchLayout;
    }
}
