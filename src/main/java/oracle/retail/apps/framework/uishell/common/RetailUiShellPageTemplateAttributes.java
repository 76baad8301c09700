/*
 * Holds a serializable snapshot of a RichPageTemplate's configuration: titles, home page view id,
 * four menu XML strings and a set of Boolean flags that say which shell areas and widgets to
 * render or to replace with custom versions. The constructor that takes a template reads each
 * title, flag and the home page straight from the template's attribute map, using the key
 * constants below. It then gets the four menu XML values from the PageTemplateOverrideModelBean
 * singleton, which resolves each one against the template. After construction the object keeps no
 * reference to the template, setters can overwrite any value, and toString prints every field for
 * logging.
 */
package oracle.retail.apps.framework.uishell.common;

import java.io.Serializable;
import java.util.Map;

import oracle.adf.view.rich.component.rich.fragment.RichPageTemplate;
import oracle.retail.apps.framework.uishell.pagetemplate.bean.PageTemplateOverrideModelBean;

/**
 * A value object describing the attributes of the RICEFW Page Template used by the application.
 * A RetailUiShellPageTemplateAttributes object is created from within a
 * RetailUiShellPageTemplateAttributesInitializer.
 */
public class RetailUiShellPageTemplateAttributes implements Serializable {
    
    /**
     * Fixed at 1, so changing a field's type without changing this value can break reading
     * instances serialized earlier.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * These are attribute names looked up in the template's attribute map. A key that does not
     * match the template's attribute name yields null rather than an error, so a typo here
     * silently turns a title or a flag into null.
     */
    public static final String APPLICATION_TITLE = "applicationTitle";
    public static final String PAGE_TITLE = "pageTitle";
    public static final String SIDEBAR_ADDITIONAL_ITEMS_XML = "sidebarAdditionalItemsXml";
    public static final String TASK_MENU_MODEL_XML = "taskMenuModelXml";
    public static final String REPORTS_MENU_MODEL_XML = "reportsMenuModelXml";
    public static final String GLOBAL_MENU_MODEL_XML = "globalMenuModelXml";
    public static final String HOME_PAGE = "homePage";
    public static final String DYNAMIC_TAB_NAVIGATION = "dynamicTabNavigation";
    public static final String CAN_DELETE_TABS = "canDeleteTabs";
    public static final String RENDER_SIDEBAR_AREA = "renderSidebarArea";
    public static final String RENDER_CONTENT_AREA = "renderContentArea";
    public static final String RENDER_GLOBAL_MENU_AREA = "renderGlobalMenuArea";
    public static final String RENDER_APPLICATION_MENU_BAR = "renderApplicationMenuBar";
    public static final String RENDER_BRANDING_BAR = "renderBrandingBar";
    public static final String USE_NOTIFICATIONS = "useNotifications";
    public static final String RENDER_NAVIGATION_TREE_SEARCH = "renderNavigationTreeSearch";
    public static final String RENDER_TASK_MENU = "renderTaskMenu";
    public static final String RENDER_REPORTS_MENU = "renderReportsMenu";
    public static final String RENDER_APP_SWITCHER = "renderAppSwitcher";
    public static final String RENDER_FAVORITES = "renderFavorites";
    public static final String USE_CUSTOM_APPLICATION_MENU_BAR = "useCustomApplicationMenuBar";
    public static final String USE_CUSTOM_CONTENT_AREA = "useCustomContentArea";
    public static final String USE_CUSTOM_GLOBAL_MENU_AREA = "useCustomGlobalMenuArea";
    public static final String USE_CUSTOM_SIDEBAR_AREA = "useCustomSidebarArea";
    public static final String TASK_MENU_TITLE = "taskMenuTitle";

    /**
     * Only String and Boolean fields are held, so the object serializes without carrying the
     * RichPageTemplate it was read from.
     */
    private String applicationTitle;
    private String pageTitle;
    private String additionalSidebarItemsXml;
    private String taskMenuModelXml;
    private String reportsMenuModelXml;
    private String globalMenuModelXml;
    private String homePage;
    /**
     * Flags are Boolean rather than boolean, so an attribute missing from the map stays null. Code
     * that unboxes a getter result, as in if (getRenderSidebarArea()), throws NullPointerException
     * when the template did not supply that attribute.
     */
    private Boolean dynamicTabNavigation;
    private Boolean canDeleteTabs;
    private Boolean renderSidebarArea;
    private Boolean renderContentArea; 
    private Boolean renderGlobalMenuArea;  
    private Boolean renderApplicationMenuBar; 
    private Boolean renderBrandingBar; 
    private Boolean useNotifications; 
    private Boolean renderNavigationTreeSearch; 
    private Boolean renderAppSwitcher; 
    private Boolean renderTaskMenu; 
    private Boolean renderReportsMenu; 
    private Boolean renderFavorites; 
    private Boolean useCustomSidebarArea;
    private Boolean useCustomContentArea; 
    private Boolean useCustomGlobalMenuArea;  
    private Boolean useCustomApplicationMenuBar;
    private String taskMenuTitle;
    
    /**
     * Leaves every field null, so values must then come through the setters.
     */
    public RetailUiShellPageTemplateAttributes() {
    }
    
    /**
     * Requires a non-null template, since getAttributes is called on it without a check, and
     * PageTemplateOverrideModelBean.getInstance() is also used without a null check. The casts do
     * no conversion: a template attribute holding the String "true" under a Boolean key makes this
     * constructor throw ClassCastException instead of yielding true.
     */
    public RetailUiShellPageTemplateAttributes(RichPageTemplate uiShellPageTemplate) {
        // Read and store all the pageTemplate's attributes
        Map<String, Object> pageTemplateAttrs = uiShellPageTemplate.getAttributes();

        // Plain values come straight from the map. The menu XML values are not read here; they are
        // resolved below through the override bean.
        applicationTitle = (String) pageTemplateAttrs.get(APPLICATION_TITLE);
        pageTitle = (String) pageTemplateAttrs.get(PAGE_TITLE);
        homePage = (String) pageTemplateAttrs.get(HOME_PAGE);
        dynamicTabNavigation = (Boolean) pageTemplateAttrs.get(DYNAMIC_TAB_NAVIGATION);
        canDeleteTabs = (Boolean) pageTemplateAttrs.get(CAN_DELETE_TABS);
        renderSidebarArea = (Boolean) pageTemplateAttrs.get(RENDER_SIDEBAR_AREA);
        renderContentArea  = (Boolean) pageTemplateAttrs.get(RENDER_CONTENT_AREA);
        renderGlobalMenuArea = (Boolean) pageTemplateAttrs.get(RENDER_GLOBAL_MENU_AREA);  
        renderApplicationMenuBar  = (Boolean) pageTemplateAttrs.get(RENDER_APPLICATION_MENU_BAR);
        renderBrandingBar = (Boolean) pageTemplateAttrs.get(RENDER_BRANDING_BAR);
        useNotifications = (Boolean) pageTemplateAttrs.get(USE_NOTIFICATIONS);  
        renderNavigationTreeSearch = (Boolean) pageTemplateAttrs.get(RENDER_NAVIGATION_TREE_SEARCH);  
        renderTaskMenu = (Boolean) pageTemplateAttrs.get(RENDER_TASK_MENU);  
        renderReportsMenu = (Boolean) pageTemplateAttrs.get(RENDER_REPORTS_MENU);  
        renderAppSwitcher = (Boolean) pageTemplateAttrs.get(RENDER_APP_SWITCHER);
        renderFavorites = (Boolean) pageTemplateAttrs.get(RENDER_FAVORITES);  
        useCustomApplicationMenuBar = (Boolean) pageTemplateAttrs.get(USE_CUSTOM_APPLICATION_MENU_BAR);
        useCustomContentArea = (Boolean) pageTemplateAttrs.get(USE_CUSTOM_CONTENT_AREA);  
        useCustomGlobalMenuArea = (Boolean) pageTemplateAttrs.get(USE_CUSTOM_GLOBAL_MENU_AREA);
        useCustomSidebarArea = (Boolean) pageTemplateAttrs.get(USE_CUSTOM_SIDEBAR_AREA);
        // The task menu title is read from the map like the titles above and does not go through
        // the override bean, unlike the task menu XML resolved after it.
        taskMenuTitle = (String) pageTemplateAttrs.get(TASK_MENU_TITLE);

        // Is there a page template override bean and does it override anything for this page template?
        PageTemplateOverrideModelBean overrides = PageTemplateOverrideModelBean.getInstance();
        
        // If there is a page template override and it provides an override for the global menu,
        // use the override version of the global menu model.  Otherwise use the page template's.
        globalMenuModelXml = overrides.resolveGlobalMenuXml(uiShellPageTemplate);
        
        // Additional: if there is a page template override for the sidebar, use it. Otherwise use the page template version.
        additionalSidebarItemsXml = overrides.resolveSidebarAdditionalItemsXml(uiShellPageTemplate);

        // If there is a page template override and it provides an override for the task menu,
        // use the override version of the task menu model.  Otherwise use the page template's.
        taskMenuModelXml = overrides.resolveTaskMenuXml(uiShellPageTemplate);

        // If there is a page template override and it provides an override for the reports menu,
        // use the override version of the reports menu model.  Otherwise use the page template's.
        reportsMenuModelXml = overrides.resolveReportsMenuXml(uiShellPageTemplate);        
   }
    
    /**
     * Replaces the value read from the template. No other field in this object depends on it, so
     * setters can be called in any order.
     */
    public void setApplicationTitle(String applicationTitle) {
        this.applicationTitle = applicationTitle;
    }

    /** @return The title to display for the application */
    public String getApplicationTitle() {
        return applicationTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    /** @return The title to display for the current page */
    public String getPageTitle() {
        return pageTitle;
    }

    /**
     * The property is named sidebarAdditionalItemsXml while the field is
     * additionalSidebarItemsXml; this setter stores into that field, and toString labels it
     * sidebarMenuModelXml.
     */
    public void setSidebarAdditionalItemsXml(String sidebarMenuModelXml) {
        this.additionalSidebarItemsXml = sidebarMenuModelXml;
    }

    /** @return The XML specifying additional sidebar menu items for the application */
    public String getSidebarAdditionalItemsXml() {
        return additionalSidebarItemsXml;
    }

    /**
     * Overwrites the task menu XML that the constructor resolved through the override bean, so a
     * later call here wins over both the override and the template.
     */
    public void setTaskMenuModelXml(String taskMenuModelXml) {
        this.taskMenuModelXml = taskMenuModelXml;
    }

    /** @return The XML specifying task menu items for the application */
    public String getTaskMenuModelXml() {
        return taskMenuModelXml;
    }

    public void setReportsMenuModelXml(String reportsMenuModelXml) {
        this.reportsMenuModelXml = reportsMenuModelXml;
    }

    /** @return The XML specifying Reports menu items for the application */
    public String getReportsMenuModelXml() {
        return reportsMenuModelXml;
    }

    /**
     * Like the other menu XML setters, this overwrites the value resolved through the override
     * bean, and the string is kept as given, without parsing or validation.
     */
    public void setGlobalMenuModelXml(String globalMenuModelXml) {
        this.globalMenuModelXml = globalMenuModelXml;
    }

    /** @return The XML specifying global menu items for the application */
    public String getGlobalMenuModelXml() {
        return globalMenuModelXml;
    }

    /**
     * Stores the view id as given, with no check that such a view exists.
     */
    public void setHomePage(String homePage) {
        this.homePage = homePage;
    }

    /** @return The viewId of the application's home page */
    public String getHomePage() {
        return homePage;
    }

    /**
     * Accepts null, which getDynamicTabNavigation then returns unchanged.
     */
    public void setDynamicTabNavigation(Boolean dynamicTabNavigation) {
        this.dynamicTabNavigation = dynamicTabNavigation;
    }

    /** @return true if dynamic tab navigation is enabled for the application */
    public Boolean getDynamicTabNavigation() {
        return dynamicTabNavigation;
    }

    /**
     * Stored independently of dynamicTabNavigation, so nothing here ties canDeleteTabs to tab
     * navigation being enabled.
     */
    public void setCanDeleteTabs(Boolean canDeleteTabs) {
        this.canDeleteTabs = canDeleteTabs;
    }

    /** @return true if user's can delete tabs from the dynamic tabset in the application */
    public Boolean getCanDeleteTabs() {
        return canDeleteTabs;
    }

    public void setRenderSidebarArea(Boolean renderSidebarArea) {
        this.renderSidebarArea = renderSidebarArea;
    }

    /**
     * Like every flag getter, this can return null; Boolean.TRUE.equals(getRenderSidebarArea())
     * treats a missing value as false.
     */
    public Boolean getRenderSidebarArea() {
        return renderSidebarArea;
    }

    public void setRenderContentArea(Boolean renderContentArea) {
        this.renderContentArea = renderContentArea;
    }

    public Boolean getRenderContentArea() {
        return renderContentArea;
    }

    public void setRenderGlobalMenuArea(Boolean renderGlobalMenuArea) {
        this.renderGlobalMenuArea = renderGlobalMenuArea;
    }

    public Boolean getRenderGlobalMenuArea() {
        return renderGlobalMenuArea;
    }

    /**
     * renderApplicationMenuBar and useCustomApplicationMenuBar are separate fields, so setting one
     * leaves the other as it was.
     */
    public void setRenderApplicationMenuBar(Boolean renderApplicationMenuBar) {
        this.renderApplicationMenuBar = renderApplicationMenuBar;
    }

    public Boolean getRenderApplicationMenuBar() {
        return renderApplicationMenuBar;
    }

    public void setRenderBrandingBar(Boolean renderBrandingBar) {
        this.renderBrandingBar = renderBrandingBar;
    }
    
    public Boolean getRenderBrandingBar() {
        return renderBrandingBar;
    }
    
    public void setUseNotifications(Boolean useNotifications) {
        this.useNotifications = useNotifications;
    }
    
    public Boolean getUseNotifications() {
        return useNotifications;
    }
    
    public void setRenderNavigationTreeSearch(Boolean renderNavigationTreeSearch) {
        this.renderNavigationTreeSearch = renderNavigationTreeSearch;
    }

    public Boolean getRenderNavigationTreeSearch() {
        return renderNavigationTreeSearch;
    }

    public void setRenderAppSwitcher(Boolean renderAppSwitcher) {
        this.renderAppSwitcher = renderAppSwitcher;
    }

    public Boolean getRenderAppSwitcher() {
        return renderAppSwitcher;
    }
    
    public void setRenderFavorites(Boolean renderFavorites) {
        this.renderFavorites = renderFavorites;
    }

    public Boolean getRenderFavorites() {
        return renderFavorites;
    }

    @Override
    public String toString() {
        // Each getter result is appended as-is, so null values print as "null" and the menu XML
        // strings print in full, which can make the logged text long.
        StringBuilder sb = new StringBuilder();
        sb.append("RetailUiShellPageTemplateAttributes: ");
        sb.append("\n    applicationTitle = ").append(getApplicationTitle());
        sb.append("\n    pageTitle = ").append(getPageTitle());
        // The label here is sidebarMenuModelXml rather than the property name, so search logs for
        // that label to find the sidebar items XML.
        sb.append("\n    sidebarMenuModelXml = ").append(getSidebarAdditionalItemsXml());
        sb.append("\n    taskMenuModelXml = ").append(getTaskMenuModelXml());
        sb.append("\n    reportsMenuModelXml = ").append(getReportsMenuModelXml());
        sb.append("\n    globalMenuModelXml = ").append(getGlobalMenuModelXml());
        sb.append("\n    homePage = ").append(getHomePage());
        sb.append("\n    dynamicTabNavigation = ").append(getDynamicTabNavigation());
        sb.append("\n    canDeleteTabs = ").append(getCanDeleteTabs());
        sb.append("\n    renderSidebarArea = ").append(getRenderSidebarArea());
        sb.append("\n    renderContentArea = ").append(getRenderContentArea());
        sb.append("\n    renderGlobalMenuArea = ").append(getRenderGlobalMenuArea());
        sb.append("\n    renderApplicationMenuBar = ").append(getRenderApplicationMenuBar());
        sb.append("\n    renderBrandingBar = ").append(getRenderBrandingBar());
        sb.append("\n    useNotifications = ").append(getUseNotifications());
        sb.append("\n    renderNavigationTreeSearch = ").append(getRenderNavigationTreeSearch());
        sb.append("\n    renderTaskMenu = ").append(getRenderTaskMenu());
        sb.append("\n    renderReportsMenu = ").append(getRenderReportsMenu());
        sb.append("\n    renderAppSwitcher = ").append(getRenderAppSwitcher());
        sb.append("\n    renderFavorites = ").append(getRenderFavorites());
        sb.append("\n    useCustomSidebarArea = ").append(getUseCustomSidebarArea());
        sb.append("\n    useCustomContentArea = ").append(getUseCustomContentArea());
        // The printed label for useCustomGlobalMenuArea is useCustomCustomGlobalMenuArea, which is
        // the text to search for in logs.
        sb.append("\n    useCustomCustomGlobalMenuArea = ").append(getUseCustomGlobalMenuArea());
        sb.append("\n    useCustomApplicationMenuBar = ").append(getUseCustomApplicationMenuBar());
        sb.append("\n    taskMenuTitle = ").append(getTaskMenuTitle());

        return sb.toString();
    }

    /**
     * The useCustom flags are stored apart from their render counterparts, and this class never
     * derives one from the other.
     */
    public void setUseCustomSidebarArea(Boolean useCustomSidebarArea) {
        this.useCustomSidebarArea = useCustomSidebarArea;
    }

    public Boolean getUseCustomSidebarArea() {
        return useCustomSidebarArea;
    }

    public void setUseCustomContentArea(Boolean useCustomContentArea) {
        this.useCustomContentArea = useCustomContentArea;
    }

    public Boolean getUseCustomContentArea() {
        return useCustomContentArea;
    }

    public void setUseCustomGlobalMenuArea(Boolean useCustomGlobalMenuArea) {
        this.useCustomGlobalMenuArea = useCustomGlobalMenuArea;
    }

    public Boolean getUseCustomGlobalMenuArea() {
        return useCustomGlobalMenuArea;
    }

    public void setUseCustomApplicationMenuBar(Boolean useCustomApplicationMenuBar) {
        this.useCustomApplicationMenuBar = useCustomApplicationMenuBar;
    }

    public Boolean getUseCustomApplicationMenuBar() {
        return useCustomApplicationMenuBar;
    }

    /**
     * renderTaskMenu is a flag separate from the task menu XML, so setting it neither clears nor
     * changes taskMenuModelXml.
     */
    public void setRenderTaskMenu(Boolean renderTaskMenu) {
        this.renderTaskMenu = renderTaskMenu;
    }

    public Boolean getRenderTaskMenu() {
        return renderTaskMenu;
    }

    public void setRenderReportsMenu(Boolean renderReportsMenu) {
        this.renderReportsMenu = renderReportsMenu;
    }

    public Boolean getRenderReportsMenu() {
        return renderReportsMenu;
    }

    /**
     * Sets the title independently of the task menu XML and of renderTaskMenu.
     */
    public void setTaskMenuTitle(String taskMenuTitle) {
        this.taskMenuTitle = taskMenuTitle;
    }

    public String getTaskMenuTitle() {
        return taskMenuTitle;
    }
}
