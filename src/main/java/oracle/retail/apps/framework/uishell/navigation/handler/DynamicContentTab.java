/*
 * Wraps one navigation resource shown as a dynamic content tab, adding the tab's own UI state
 * (active, rendered, disclosed, pending refresh, contextual area size and collapse) to flags read
 * from the resource's attribute map. Setting a resource also points the tab at the shared renderer
 * task flow. Without a task flow id the tab resolves to the empty page flow, and that is what
 * makes an empty tab invisible. Several attribute readers fall back to a fixed default when the
 * resource or attribute is missing, and the refresh flag is cleared each time it is read.
 */
package oracle.retail.apps.framework.uishell.navigation.handler;

import java.io.Serializable;
import java.util.Map;

import oracle.adf.controller.TaskFlowId;
import oracle.adf.share.logging.ADFLogger;
import oracle.retail.apps.framework.uishell.navigation.resource.NavigationResource;
import oracle.retail.apps.framework.uishell.navigation.utils.NavigationUtils;
import oracle.retail.apps.framework.uishell.preferences.uimodel.settings.AccessibilityModeSetting;

public class DynamicContentTab implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final String TAB_TITLE = "TabTitle";
    public static final String TAB_CLOSE_OVERRIDE = "closeOverride";
    public static final String RELOAD_TAB = "reloadTab";
    public static final String REFRESH_ON_DISCLOSURE = "refreshOnDisclosure";
    public static final String DYNAMIC_TAB_FOCUS = "dynamicTabFocus";

    public static final String EMPTY_TASK_FLOW =
        "/WEB-INF/oracle/retail/apps/framework/uishell/navigation/contentarea/flow/EmptyPageFlow.xml#EmptyPageFlow";
    public static final String EMPTY_TASK_FLOW_ID = "EmptyPageFlow";
    public static final String URL_RENDERER_FLOW = "UrlRendererFlow";
    public static final String BI_REPORT_FLOW = "BIReportFlow";
    public static final String RENDERER_TASK_FLOW =
        "/WEB-INF/oracle/retail/apps/framework/uishell/navigation/renderer/flow/NavigationRendererFlow.xml#NavigationRendererFlow";

    /**
     * Transient, so it is not serialized: a deserialized tab has a null resource until setResource
     * is called again, and until then the title and several flags take their no-resource values.
     */
    private transient NavigationResource resource;
    /**
     * Full task flow reference that getDynamicTaskFlowId parses; null means the empty page flow is
     * used.
     */
    private String taskFlowId;

    private boolean active = false;
    private boolean rendered = false;
    private boolean disclosed = false;
    /**
     * Starts true so a new tab reports one pending refresh; isRefreshTab clears it on read and
     * initialize sets it false.
     */
    private boolean refreshTab = true;
    /**
     * Null means no width or collapse state has been stored on the tab yet; these are separate
     * from the ContextualArea attributes read from the resource.
     */
    private Integer contextualAreaWidth = null;
    private Boolean contextualAreaCollapsed = null;

    public static final String TAB_SHORT_DESC = "tabShortDesc";
    public static final String SCREEN_READER = "screenReader";
    private boolean contextualAreaPresent;

    private static final ADFLogger LOGGER = ADFLogger.createADFLogger(DynamicContentTab.class);

    public DynamicContentTab(NavigationResource resource) {
        this.resource = resource;
    }

    public DynamicContentTab() {
    }

    /**
     * Turns the tab into an unused slot with no resource and no task flow id, so
     * getDynamicTaskFlowId falls back to the empty page flow and isVisible returns false. Unlike a
     * new tab, refreshTab ends up false. The contextual area fields are left as they were.
     */
    public void initialize() {
        this.active = false;
        this.rendered = false;
        this.disclosed = false;
        this.refreshTab = false;

        this.resource = null;
        this.taskFlowId = null;
    }

    /**
     * Always replaces any custom task flow id with the renderer flow, so call setTaskFlowId after
     * this if a different flow is wanted.
     */
    public void setResource(NavigationResource value) {
        this.resource = value;
        setRendererTaskFlowId();
    }

    public NavigationResource getResource() {
        return this.resource;
    }

    /**
     * Returns an empty string when there is no resource. In screen-reader mode a non-empty short
     * description wins; otherwise the TabTitle attribute is used, and only if it is absent the
     * resource's own title. Example: screen-reader mode with tabShortDesc absent and TabTitle
     * absent gives resource.getTitle().
     */
    public String getTitle() {
        String title = "";
        if (this.resource != null) {
            if (SCREEN_READER.equals(AccessibilityModeSetting.getUserAccessibilityModePref())) {
                title = getTabShortDesc();
            }
            if (title == null || title.isEmpty()) {
                String tabTitle = (String)this.resource.getAttributes().get(TAB_TITLE);
                if (tabTitle != null) {
                    title = tabTitle;
                } else {
                    title = this.resource.getTitle();
                }
            }
        }
        return title;
    }

    public boolean isCloseOverride() {
        boolean result = false;

        Boolean closeOverride = NavigationUtils.getBooleanAttribute(TAB_CLOSE_OVERRIDE, this.resource);
        if (closeOverride != null) {
            result = closeOverride.booleanValue();
        }

        return result;
    }

    public boolean isReloadTab() {
        boolean result = false;

        Boolean reloadTab = NavigationUtils.getBooleanAttribute(RELOAD_TAB, this.resource);
        if (reloadTab != null) {
            result = reloadTab.booleanValue();
        }

        return result;
    }

    public boolean isImmediate() {
        // Either refresh on disclosure or reload makes the tab non-immediate.
        boolean immediate = !isRefreshOnDisclosure() && !isReloadTab();
        return immediate;
    }

    /**
     * The attribute is read as a String and parsed with Boolean.parseBoolean, so only "true" in
     * any letter case gives true; a missing resource or attribute gives false.
     */
    public boolean isRefreshOnDisclosure() {
        boolean result = false;
        if (this.resource != null) {
            String refreshOnDisclosureStr = (String)this.resource.getAttributes().get(REFRESH_ON_DISCLOSURE);
            if (refreshOnDisclosureStr != null) {
                result = Boolean.parseBoolean(refreshOnDisclosureStr);
            }
        }
        
        return result;
    }

    public boolean isDynamicTabFocus() {
        // Unlike the other flags this defaults to true, and it is false only when dynamicTabFocus
        // is present and does not parse as true.
        boolean result = true;
        if (this.resource != null) {
            String dynamicTabFocus = (String)this.resource.getAttributes().get(DYNAMIC_TAB_FOCUS);
            if (dynamicTabFocus != null) {
                result = Boolean.parseBoolean(dynamicTabFocus);
            }
        }
        return result;
    }

    public boolean isSame(DynamicContentTab tab) {
        return isSame(tab.getResource());
    }

    public boolean isSame(NavigationResource resourceToCompare) {
        return NavigationUtils.areNavigationResourcesIdentical(this.resource, resourceToCompare);
    }

    public void setDisclosed(boolean disclosed) {
        this.disclosed = disclosed;
    }

    public boolean isDisclosed() {
        return this.disclosed;
    }

    public boolean isVisible() {
        // Example: with no resource and no task flow id, the id parses from EMPTY_TASK_FLOW, whose
        // local id is EmptyPageFlow, so the tab is hidden; a resource or any other flow makes it
        // visible.
        return this.resource != null || !getDynamicTaskFlowId().getLocalTaskFlowId().equals(EMPTY_TASK_FLOW_ID);
    }

    public boolean possiblyContainsBIContent() {
        // Needs a resource and then any one of: non-task-flow content, a URL ending in
        // BIReportFlow, or a contextual area flagged through setContextualAreaPresent.
        return this.resource != null && (!this.resource.getContentType().equals(ContentType.TASKFLOW) ||
                                         this.resource.getUrl().endsWith(BI_REPORT_FLOW) || containsContextualArea());
    }

    public void setRefreshTab(boolean refreshTab) {
        this.refreshTab = refreshTab;
    }

    /**
     * Returns the pending value and clears it, so a second call returns false until
     * setRefreshTab(true) is called again.
     */
    public boolean isRefreshTab() {
        boolean refreshTabValue = this.refreshTab;
        this.refreshTab = false;
        return refreshTabValue;
    }

    public boolean isDefaultTab() {
        // Expects a resource to be set. Accepts Boolean.TRUE or any value whose string form is
        // "true" in any letter case; a missing attribute gives false.
        Object value = this.resource.getAttributes().get("DefaultContent");
        return value == Boolean.TRUE || (value != null && "true".equalsIgnoreCase(value.toString()));
    }

    public boolean isReuseInstance() {
        // Expects a resource to be set. A missing attribute means reuse; otherwise the same true
        // test as isDefaultTab applies, so "false" or any other value gives false.
        Object value = this.resource.getAttributes().get("ReuseInstance");
        return value == null || value == Boolean.TRUE || "true".equalsIgnoreCase(value.toString());
    }

    public Map getKeysMap() {
        Map result = NavigationUtils.getKeysMap(this.resource);
        return result;
    }

    public Integer getContextualAreaWidthAttribute() {
        Integer value = NavigationUtils.getIntAttribute("ContextualAreaWidth", this.resource);
        if (LOGGER.isFinest()) {
            LOGGER.finest("returning contextual area width attribute: " + (value != null ? value.toString() : "null"));
        }
        return value;
    }

    public Boolean getContextualAreaCollapsedAttribute() {
        Boolean value = NavigationUtils.getBooleanAttribute("ContextualAreaCollapsed", this.resource);
        if (LOGGER.isFinest()) {
            LOGGER.finest("returning contextual area collapsed attribute: " + (value != null ? value.toString() : "null"));
        }
        return value;
    }

    public TaskFlowId getDynamicTaskFlowId() {
        TaskFlowId result;
        if (this.taskFlowId != null) {
            result = TaskFlowId.parse(this.taskFlowId);
        } else {
            result = TaskFlowId.parse(EMPTY_TASK_FLOW);
        }
        return result;
    }

    public void setRendererTaskFlowId() {
        setTaskFlowId(RENDERER_TASK_FLOW);
    }

    public void setTaskFlowId(String taskFlowId) {
        this.taskFlowId = taskFlowId;
    }

    public String getTaskFlowId() {
        return this.taskFlowId;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return this.active;
    }

    public void setRendered(boolean rendered) {
        this.rendered = rendered;
    }

    public boolean isRendered() {
        return this.rendered;
    }

    public void setContextualAreaWidth(int contextualAreaWidth) {
        this.contextualAreaWidth = contextualAreaWidth;
    }

    public Integer getContextualAreaWidth() {
        return this.contextualAreaWidth;
    }

    public void setContextualAreaCollapsed(boolean contextualAreaCollapsed) {
        this.contextualAreaCollapsed = contextualAreaCollapsed;
    }

    public Boolean getContextualAreaCollapsed() {
        return this.contextualAreaCollapsed;
    }

    public String getTabShortDesc() {
        String shortDesc = "";
        if (this.resource != null) {
            // Can return null when the attribute is absent, unlike the empty string returned
            // without a resource; getTitle treats both as no description.
            shortDesc = (String)this.resource.getAttributes().get(TAB_SHORT_DESC);
        }
        return shortDesc;
    }

    public void setContextualAreaPresent(boolean contextualAreaPresent) {
        this.contextualAreaPresent = contextualAreaPresent;
    }

    public boolean containsContextualArea() {
        return this.contextualAreaPresent;
    }
}
