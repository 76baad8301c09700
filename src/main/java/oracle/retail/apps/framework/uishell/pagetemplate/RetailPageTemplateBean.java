package oracle.retail.apps.framework.uishell.pagetemplate;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import javax.faces.context.FacesContext;

import oracle.adf.share.logging.ADFLogger;
import oracle.adf.view.rich.component.rich.fragment.RichPageTemplate;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uishell.auxscreen.AuxScreenManager;
import oracle.retail.apps.framework.uishell.navigation.utils.NavigationUtils;
import oracle.retail.apps.framework.uishell.pagetemplate.bean.PageTemplateOverrideModelBean;
import oracle.retail.apps.framework.viewcontroller.RetailAppsViewControllerProperties;

/**
 * This bean provides helper methods to retrieve values from the RetailPageTemplate.jsff.
 * To retrieve the Page Template Default values, use the RetailPageTemplateDefaults Bean
 */
@Deprecated
public class RetailPageTemplateBean implements Serializable
{
    private static final long serialVersionUID = 1L;
    private static final Class THIS_CLASS = RetailPageTemplateBean.class;
    private static final String CLASS_NAME = THIS_CLASS.getName();
    private static final ADFLogger LOGGER = ADFLogger.createADFLogger(THIS_CLASS);
    private static final String RETAIL_PAGE_TEMPLATE_COMPONENT_VAR = "RetailPageTemplate";

    // Attribute defined in RetailPageTemplate.jsff
    private static final String PT_ATTR_NAV_TREE_MODEL_XML_PATH   = "sidebarNavTreeModelXml";
    private static final String PT_ATTR_NAV_TREE_SEARCH_ENABLED = "renderNavigationTreeSearch";
    private static final String PT_ATTR_GLOBAL_MENU_MODEL_XML_PATH   = "globalMenuModelXml";
    private static final String PT_ATTR_DYNAMIC_TAB_NAVIGATION = "dynamicTabNavigation";
    private static final String PT_ATTR_CAN_DELETE_TABS = "canDeleteTabs";
    private static final String SIDEBAR_MODEL_OVERRIDE = "sidebarModel";
    private static final String GLOBAL_MENU_MODEL_OVERRIDE = "globalMenuModel";
    private static final String OVERRIDE_SEPARATOR = ".";

    /** Holds the root RichRegion for the content area */
    private RichRegion contentAreaRegion;

    /** Holds the root RichRegion for the sidebar Navigation Tree */
    private RichRegion sidebarNavTreeRegion;
    /** Holds the root RichRegion for the global menu tree */
    private RichRegion globalMenuModelRegion;

    /**
     * This method will first look for any navigation tree model override, if it exists, the override file
     * model will be used and returned
     * Otherwise, the application model will be used and returned
     * @return The navTree model xml location
     */
    public String getNavigationTreeModelXmlPath()
    {
        // The sidebar override is resolved before the template attribute, so a matching entry in
        // the override properties always wins over the model declared on the page template.
        String navigationTreeModelXmlPath = checkForOverride(true); //SideBarNavTree
        if(navigationTreeModelXmlPath != null)
        {
            return navigationTreeModelXmlPath;//this is the override
        }

        // Returns null when the page template cannot be found from the content area region, so
        // callers must tolerate a missing model path.
        return (String)getPageTemplateAttribute(PT_ATTR_NAV_TREE_MODEL_XML_PATH); //this is the application's embedded model
    }
    
    /**
     * Determine if the navigation tree search panel is visible or not.
     * @return Returns TRUE if the navigation tree search panel is visible, FALSE if not.
     */
    public Boolean getNavTreeSearchEnabled()
    {
        // The cast yields null rather than false when the template or the attribute is absent, so
        // callers that unbox this value must check for null first.
        return (Boolean)getPageTemplateAttribute(PT_ATTR_NAV_TREE_SEARCH_ENABLED);
    }
    
    /**
     * This method will first look for any global menu model override, if it exists, the override file
     * model will be used and returned
     * Otherwise, the application model will be used and returned
     * @return The globalMenu model xml location
     */
    public String getGlobalMenuTreeModelXmlPath()
    {
        // Same precedence as the sidebar lookup, but keyed with the global menu suffix, e.g.
        // CreatePO.globalMenuModel.
        String globalMenuTreeModelXmlPath = checkForOverride(false); //GlobalMenu
        if(globalMenuTreeModelXmlPath != null)
        {
            return globalMenuTreeModelXmlPath; //return override model
        }
        return  (String)getPageTemplateAttribute(PT_ATTR_GLOBAL_MENU_MODEL_XML_PATH);  //this is the application's embedded model
    }
    
     /**
     * Access the canDeleteTabs attribute of the Retail Page Template.
     * @return Returns TRUE if tabs can be deleted.
     */
    public Boolean getCanDeleteTabs()
    {
        return (Boolean)getPageTemplateAttribute(PT_ATTR_CAN_DELETE_TABS);
    }

    /**
     * Access the dynamicTabNavigation attribute of the Retail Page Template.
     * @return Returns TRUE dynamic navigation is enabled.
     */
    public Boolean getDynamicTabNavigation()
    {
        return (Boolean)getPageTemplateAttribute(PT_ATTR_DYNAMIC_TAB_NAVIGATION);
    }

    /**
     * Attempts to resolve the reference to the RetailPageTemplate.jsff starting from the
     * content area region, using the variable name defined on the RetailPageTemplate
     * component declaration.
     *
     * @return Returns a reference to the RetailPageTemplate, or null if it cannot be resolved.
     */
    protected RichPageTemplate getRetailPageTemplate()
    {
        // Resolution starts from the content area region, so setContentAreaRegion must have been
        // called before any template attribute is read; otherwise the lookup starts from null.
        RichPageTemplate pageTemplate = ADFFacesUtil.findPageTemplate(getContentAreaRegion(), RETAIL_PAGE_TEMPLATE_COMPONENT_VAR);
        if(pageTemplate == null)
        {
            LOGGER.warning("Unable to resolve Retail Page Template.");
        }
        return pageTemplate;
    }

    /**
     * Provides a method to access a Page Template attribute. Uses ADFFacesUtil to retrieve value.
     */
    public Object getPageTemplateAttribute(String attributeName)
    {
        RichPageTemplate pageTemplate = getRetailPageTemplate();
        if(pageTemplate == null)
        {
            return null;
        }

        // The value is returned as stored on the component; the typed getters cast it, so a
        // template attribute of the wrong type surfaces there as a ClassCastException.
        Object val=ADFFacesUtil.getComponentAttribute(attributeName, pageTemplate);
        // The level check avoids building the formatted message, and calling toString on the
        // value, when fine logging is off.
        if(LOGGER.isFine())
        {
            LOGGER.fine(String.format("Access Retail Page Template attribute %s returns value %s", attributeName, val == null ? "null" : val.toString()));
        }
        return val;
    }

    public void setContentAreaRegion(RichRegion contentAreaRegion)
    {
        this.contentAreaRegion = contentAreaRegion;
    }

    public RichRegion getContentAreaRegion()
    {
        return contentAreaRegion;
    }

    public void setSidebarNavTreeRegion(RichRegion sidebarNavTreeRegion)
    {
        this.sidebarNavTreeRegion = sidebarNavTreeRegion;
    }

    public RichRegion getSidebarNavTreeRegion()
    {
        return sidebarNavTreeRegion;
    }
    
    /** 
     * Set method to store the GlobalMenu Region reference
     * @param globalMenuModelRegion the GlobalMenu Region
     */
    public void setGlobalMenuModelRegion(RichRegion globalMenuModelRegion)
    {
        this.globalMenuModelRegion = globalMenuModelRegion;
    }
    
    /** 
     * Get method the GlobalMenu Region reference
     *  
     */
    public RichRegion getGlobalMenuModelRegion()
    {
        return globalMenuModelRegion;
    }
    
    /**
    * Check for specific model override, if override config present in PageTemplateOverrideModel.properties
    *
    * @param sidebarModel - specify whether model override request is for sidebar or global
    * @return combination of page name and sidebarModel is used as key, if override file is present the key is searched
    * and corresponding value is returned, if no override model file is  present, null is returned
    */
    private String checkForOverride(boolean sidebarModel)
    {
        String methodName = "checkForOverride";
        LOGGER.entering(CLASS_NAME, methodName);

        // The page name comes from the servlet path, while PageTemplateOverrideModelBean keys its
        // lookups on the view id, so the same properties file may be matched against differently
        // derived names.
        String pageName = extractPageName();

        // Returning here skips the exiting log call, so entering and exiting traces are unbalanced
        // on this path.
        if(pageName == null)
        {
            // either an error occurred, or there is no path, thus no override possible
            return null;
        }

        // based on the page name derived, check if an override exists
        String overrideModelProperty = null;
        if(sidebarModel)
        {
            overrideModelProperty = getSidebarOverrideProperty(pageName);

            if(LOGGER.isFine())
            {
                LOGGER.fine("Sidebar override property is :" + overrideModelProperty);
            }
        }
        else
        {
            overrideModelProperty = getGlobalMenuOverrideProperty(pageName);

            if(LOGGER.isFine())
            {
                LOGGER.fine("GlobalMenu override property is :" + overrideModelProperty);
            }
        }

        // check if Override Model file was read and available
        PageTemplateOverrideModelBean pageTemplateOverrideModelBean =
        (PageTemplateOverrideModelBean)ADFFacesUtil.resolveExpressionValue("#{PageTemplateOverrideModelBean}");

        String modelFilePath = null;
        if(pageTemplateOverrideModelBean != null)
        {
            // The bean's get resolves the stored value as an EL expression, so an entry may hold
            // either a literal path or an expression. A key with no entry yields null, which makes
            // the caller fall back to the template attribute.
            modelFilePath = (String)pageTemplateOverrideModelBean.get(overrideModelProperty);
        }

        LOGGER.exiting(CLASS_NAME, methodName);
        return modelFilePath;
    }

    /**
     * Formats the string to be used to read from PageTemplateOverrideModel.properties file to check for
     * override in Sidebar Model
     *
     * @param pageName page name
     * @return formatted page name and sidebar model separated by OVERRIDE_SEPARATOR, e.g. CreatePO.sidebarModel
     */
    public String getSidebarOverrideProperty(String pageName)
    {
        final StringBuilder result = new StringBuilder();

        // For page name CreatePO this builds CreatePO.sidebarModel. A null page name would append
        // the text "null", but checkForOverride returns before calling this.
        result.append(pageName).
            append(OVERRIDE_SEPARATOR).
            append(SIDEBAR_MODEL_OVERRIDE);

        return result.toString();
    }

    /**
     * Formats the string to be used to read from PageTemplateOverrideModel.properties file to check for
     * override in Global Model
     *
     * @param pageName page name
     * @return formatted page name and global menu model separated by OVERRIDE_SEPARATOR, e.g. CreatePO.globalMenuModel
     */
    public String getGlobalMenuOverrideProperty(String pageName)
    {
        final StringBuilder result = new StringBuilder();

        result.append(pageName).
            append(OVERRIDE_SEPARATOR).
            append(GLOBAL_MENU_MODEL_OVERRIDE);

        return result.toString();
    }
    
    /**
     * This method will extract the page name from the current request servlet path by trimming out the
     * directory and the page extension.
     *
     */
    private String extractPageName()
    {
        FacesContext ctx = FacesContext.getCurrentInstance();
        // The servlet path may still be URL-encoded, for example with %20 for a space, so it is
        // decoded before the extension is stripped and the name is matched.
        String pageName = ctx.getExternalContext().getRequestServletPath();
        if( LOGGER.isFine() )
        {
            LOGGER.fine( "Path retrieved is:" + pageName );
        }

        if(pageName != null)
        {
            try
            {
                pageName = URLDecoder.decode(pageName, "UTF-8");
                if( LOGGER.isFiner() )
                {
                    LOGGER.finer( "Decoded path is:" + pageName );
                }
            }
            catch(UnsupportedEncodingException e)
            {
                // UTF-8 is always supported by the platform, so in practice this branch does not
                // run; if it did, returning null would fall back to the embedded model.
                LOGGER.severe("Error occurred retrieving the override model. Using the application embedded model.", e);
                return null;
            }

            // strip out the .jspx extension if it exists for look up
            pageName = NavigationUtils.stripPathExtension(pageName, ".jspx");

            //try to strip the .jsf from the name
            pageName = NavigationUtils.stripPathExtension(pageName, ".jsf");
            if( LOGGER.isFiner() )
            {
                LOGGER.finer( "Path without extension is:" + pageName );
            }

            //find where the last slash occurs and grab text thereafter
            int index = pageName.lastIndexOf('/');
            // Keeps only the last path segment, e.g. /faces/po/CreatePO.jspx becomes CreatePO. The
            // extensions are stripped first, so a dot in a directory name cannot affect the
            // result.
            pageName = (index != -1) ? pageName.substring(index + 1) : pageName;

            if( LOGGER.isFiner() )
            {
                LOGGER.finer( "Final page name is:" + pageName );
            }
        }

        return pageName;
    }

    /** 
     * This method will check if the Shell is in Container or ContainerLess mode 
     *
     */
    public boolean isContainerLessShell()
    {
        // The flag is cached in the session after the first read, so a change to the underlying
        // property only takes effect in a new session.
        Boolean isContainerLess = (Boolean)ADFFacesUtil.getFromSession("isContainerLess");

        if(isContainerLess == null)
        {
            RetailAppsViewControllerProperties prop = new RetailAppsViewControllerProperties();
            isContainerLess = prop.isContainerLessShell();
            // A null from the properties object would be stored, and it would make the unboxing on
            // return throw.
            ADFFacesUtil.storeOnSession("isContainerLess", isContainerLess);
        }

        return isContainerLess;
    }

    /**
     * @return true if refresh of content on External Content disclosure feature is enabled
     */
    public boolean isRefreshBIContentOnDisclosure()
    {
        // Same session caching as isContainerLessShell, under a separate session key.
        Boolean isRefreshBIContentOnDisclosure = (Boolean)ADFFacesUtil.getFromSession("isRefreshBIContentOnDisclosure");

        if(isRefreshBIContentOnDisclosure == null)
        {
            final RetailAppsViewControllerProperties prop = new RetailAppsViewControllerProperties();

            isRefreshBIContentOnDisclosure = prop.isExtContentRefreshOnDiscloseEnabled();

            ADFFacesUtil.storeOnSession("isRefreshBIContentOnDisclosure", isRefreshBIContentOnDisclosure);
        }

        return isRefreshBIContentOnDisclosure;
    }

    /**
     * @return true if the current view is not an aux screen
     */
    public boolean isCurrentViewNotAuxScreen()
    {
        return !AuxScreenManager.getCurrentInstance().isCurrentViewAnAuxScreen();
    }
}
