/*
 * Backs a contextual area with a reports tab and a conversations tab. Each setting (model file
 * name, social object type and id, partial triggers, which tabs render) is read from page flow
 * scope on every call rather than kept in the bean. The bean holds transient bindings to the two
 * tab components and the conversation region. The show methods disclose a tab by queuing a
 * DisclosureEvent on its binding, and the disclosure listener refreshes the conversation region
 * when a tab expands. The page must set these bindings before any disclosure getter, show method
 * or listener runs, because they use the bindings without a null check.
 */
package oracle.retail.apps.framework.uishell.navigation.contextualarea.bean;

import java.io.Serializable;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.share.logging.ADFLogger;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.retail.apps.framework.publicui.contextualevent.RetailAppsContextualEventPayload;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uishell.navigation.handler.TabManager;

import org.apache.myfaces.trinidad.event.DisclosureEvent;

public class ContextualAreaWithConversationsBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final ADFLogger LOGGER =
            ADFLogger.createADFLogger(ContextualAreaWithConversationsBean.class);
    /**
     * Keys into page flow scope. Nothing is cached, so a value changed in scope is seen on the
     * next getter call.
     */
    private static final String CONTEXTUAL_AREA_XML_FILE_NAME = "contextualAreaXmlFileName";
    private static final String CONTEXTUAL_AREA_SOCIAL_OBJECT_TYPE = "contextualAreaSocialObjectType";
    private static final String CONTEXTUAL_AREA_SOCIAL_OBJECT_ID = "contextualAreaSocialObjectId";
    private static final String CONTEXTUAL_AREA_PARTIAL_TRIGGERS = "contextualAreaPartialTriggers";
    private static final String CONTEXTUAL_REPORTS_TAB_RENDERED = "contextualReportsTabRendered";
    private static final String CONVERSATIONS_ENABLED = "conversationsEnabled";

    /**
     * Transient, so after the bean is deserialized these are null until the view binds them again.
     */
    private transient RichShowDetailItem reportsTab;
    private transient RichShowDetailItem conversationsTab;
    private transient RichRegion contextualAreaConversationRegion;

    /**
     * @return true if the reports tab is disclosed
     */
    public boolean isReportsTabDisclosed() {
       // Reads the live disclosed state of the bound component, so this throws
       // NullPointerException if reportsTab has not been bound.
       return getReportsTab().isDisclosed();
    }

    /**
     * populate the "ContextualAreaModelXml " from the pageflowScope variable CONTEXTUAL_AREA_XML_FILE_NAME
     * 
     * @return Contextual area xml
     */
    public String getContextualAreaModelXml() {
        String contextualAreaFileName = null;
        contextualAreaFileName =
                (String) ADFFacesUtil.pageFlowScopeGet(CONTEXTUAL_AREA_XML_FILE_NAME);
        if (LOGGER.isFinest()) {
            LOGGER.finest("contextual area xml file name from the page flow scope: " +
                          contextualAreaFileName);
        }
        return contextualAreaFileName;
    }

    /**
     * populate the "ContextualReportsTabRendered " from the pageflowScope variable CONTEXTUAL_REPORTS_TAB_RENDERED
     * 
     * @return
     */
    public boolean isContextualReportsTabRendered() {
        // A missing key yields false. A value that is present but not a Boolean throws
        // ClassCastException. The scope is read twice, once for the null test and once for the
        // value.
        Boolean contextualReportsTabRendered =
            ADFFacesUtil.pageFlowScopeGet(CONTEXTUAL_REPORTS_TAB_RENDERED) != null ?
            ((Boolean) ADFFacesUtil.pageFlowScopeGet(CONTEXTUAL_REPORTS_TAB_RENDERED)).booleanValue() :
            false;
        if (LOGGER.isFinest()) {
            LOGGER.finest("contextual area reports tab rendered from the page flow scope: " +
                          contextualReportsTabRendered);
        }

        return contextualReportsTabRendered;
    }

    /**
     * PopulateConversations from pageflow variable conversationsEnabled
     * 
     * @return
     */
    public boolean isConversationsTabRendered() {
        // The initial false is overwritten by the scope lookup, which may return null; the final
        // expression maps null to false.
        Boolean conversationsEnabled = false;
        conversationsEnabled =
                (Boolean) ADFFacesUtil.pageFlowScopeGet(CONVERSATIONS_ENABLED);
        if (LOGGER.isFinest()) {
            LOGGER.finest("Conversations enabled from the page flow scope: " +
                          conversationsEnabled);
        }
        return conversationsEnabled != null && conversationsEnabled;
    }

    /**
     * @return true if the conversations tab is disclosed
     */
    public boolean isConversationsTabDisclosed() {
        return getConversationsTab().isDisclosed();
    }

    /**
     * populate the "ContextualAreaSocialObjectType" from the pageflowScope variable CONTEXTUAL_AREA_SOCIAL_OBJECT_TYPE
     * 
     * @return contextual area socialObjectType
     */
    public String getContextualAreaSocialObjectType() {
        String contextualAreaSocialObjectType = null;
        contextualAreaSocialObjectType =
                (String) ADFFacesUtil.pageFlowScopeGet(CONTEXTUAL_AREA_SOCIAL_OBJECT_TYPE);
        if (LOGGER.isFinest()) {
            LOGGER.finest("contextual area social object type from the page flow scope: " +
                          contextualAreaSocialObjectType);
        }
        return contextualAreaSocialObjectType;
    }

    /**
     * populate the contextualAreaSocialObjectId from the pageflowScope variable CONTEXTUAL_AREA_SOCIAL_OBJECT_ID
     * 
     * @return
     */
    public String getContextualAreaSocialObjectId() {
        // Kept as Object so that any type stored under the key is turned into text through
        // toString, for example an Integer 42 becomes "42"; a missing key returns null.
        Object contextualAreaSocialObjectId =
            ADFFacesUtil.pageFlowScopeGet(CONTEXTUAL_AREA_SOCIAL_OBJECT_ID);
        if (LOGGER.isFinest()) {
            LOGGER.finest("contextual area social object Id from the page flow cope: " +
                          contextualAreaSocialObjectId);
        }
        if (contextualAreaSocialObjectId != null) {
            return contextualAreaSocialObjectId.toString();
        } else {
            return null;
        }
    }

    /**
     * populate the "ContextualAreaPartialTriggers" from the pageflowScope variable CONTEXTUAL_AREA_PARTIAL_TRIGGERS
     * 
     * @return contextual area partial triggers/String array
     */
    public String[] getConvertedContextualAreaPartialTriggers() {
        // A missing key returns null, and a value of any type other than String[] throws
        // ClassCastException.
        String[] triggers =
            (String[]) ADFFacesUtil.pageFlowScopeGet(CONTEXTUAL_AREA_PARTIAL_TRIGGERS);
        return triggers;
    
    }

    /**
     * @param reportsTab
     */
    public void setReportsTab(RichShowDetailItem reportsTab) {
        this.reportsTab = reportsTab;
    }

    /**
     * @return reportsTab
     */
    public RichShowDetailItem getReportsTab() {
        return reportsTab;
    }

    /**
     * @param conversationsTab
     */
    public void setConversationsTab(RichShowDetailItem conversationsTab) {
        this.conversationsTab = conversationsTab;
    }

    /**
     * @return conversationsTab
     */
    public RichShowDetailItem getConversationsTab() {
        return conversationsTab;
    }

    /**
     * @param actionEvent
     * @return
     */
    public String showReportsTab(ActionEvent actionEvent) {
        // Queuing the event with expanded set to true lets the faces lifecycle deliver it as if
        // the user had opened the tab. Returning null keeps the user on the current view.
        DisclosureEvent disclosureEvent = new DisclosureEvent(getReportsTab(), true);
        disclosureEvent.queue();
        return null;
    }

    /**
     * @param actionEvent
     * @return
     */
    public String showConversationsTab(ActionEvent actionEvent) {
        // Same mechanism as showReportsTab, applied to the conversations tab binding.
        DisclosureEvent disclosureEvent = new DisclosureEvent(getConversationsTab(), true);
        disclosureEvent.queue();
        return null;
    }

    /**
     * @return the {@link RetailAppsContextualEventPayload} in the current instance of {@link TabManager}
     */
    public RetailAppsContextualEventPayload getDisclosureEventPayload() {
        // Delegates to the current TabManager, so this bean and the other content beans return the
        // same disclosure payload.
        return TabManager.getCurrentInstance().getDisclosureEventPayload(); 
    }

    /**
     * @param contextualAreaConversationRegion
     */
    public void setContextualAreaConversationRegion(RichRegion contextualAreaConversationRegion) {
        this.contextualAreaConversationRegion = contextualAreaConversationRegion;
    }

    /**
     * @return the conversation region
     */
    public RichRegion getContextualAreaConversationRegion() {
        return contextualAreaConversationRegion;
    }

    /**
     * @param disclosureEvent
     */
    public void conversationTabDisclosureListener(DisclosureEvent disclosureEvent) {
        // Collapse events are ignored. On expansion, refresh re-runs the region's content, and
        // addPartialTarget then re-renders that region in the partial response; without the second
        // call the refreshed content would not reach the page.
        if (disclosureEvent.isExpanded()) {
            getContextualAreaConversationRegion().refresh(FacesContext.getCurrentInstance());
            AdfFacesContext.getCurrentInstance().addPartialTarget(getContextualAreaConversationRegion());            
        }
    }
}
