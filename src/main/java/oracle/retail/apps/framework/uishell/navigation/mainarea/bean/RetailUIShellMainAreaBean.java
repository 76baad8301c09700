package oracle.retail.apps.framework.uishell.navigation.mainarea.bean;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import javax.xml.bind.JAXBException;
import javax.xml.stream.XMLStreamException;

import oracle.adf.share.logging.ADFLogger;
import oracle.adf.view.rich.component.rich.fragment.RichPageTemplate;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.retail.apps.framework.model.RetailAppsModelProperties;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uishell.navigation.handler.DynamicContentTab;
import oracle.retail.apps.framework.uishell.navigation.handler.TabManager;
import oracle.retail.apps.framework.uishell.navigation.model.Item;
import oracle.retail.apps.framework.uishell.navigation.model.NavigationContext;
import oracle.retail.apps.framework.uishell.navigation.model.NavigationDefinition;
import oracle.retail.apps.framework.uishell.navigation.model.exception.ResourceNotFoundException;
import oracle.retail.apps.framework.uishell.navigation.utils.NavigationUtils;
import oracle.retail.apps.framework.uishell.pagetemplate.bean.PageTemplateOverrideModelBean;
import oracle.retail.apps.framework.viewcontroller.RetailAppsSession;

import org.xml.sax.SAXException;

/**
 * The backing bean for UIShell main area pagetemplate
 */
public class RetailUIShellMainAreaBean implements Serializable {
    private static final Class THIS_CLASS =
        RetailUIShellMainAreaBean.class;
    private static final String CLASS_NAME = THIS_CLASS.getName();
    private static final ADFLogger LOGGER =
        ADFLogger.createADFLogger(THIS_CLASS);   
    private static final long serialVersionUID = 1L;
    private static final String CONTEXTUAL_AREA_MODEL_OVERRIDE = "contextualAreaModel";
    private static final String OVERRIDE_SEPARATOR = ".";
    private static final String NULL = "null";
    
    /**
     * Default public constructor
     */
    public RetailUIShellMainAreaBean() {
    }

    /**
     * Get the width for the contextual area
     * @return width in pixels of contextual area
     */
    public Integer getContextualAreaWidth() {
        Integer contextualAreaWidth = null;

        // see if there's a dynamic content tab; if so, get width from tab 
        // configuration, rather than from the page template
        DynamicContentTab tab = getTab();      
        if (tab != null) {
            contextualAreaWidth = tab.getContextualAreaWidth();
            // Each width lookup also records on the tab whether the contextual area is shown, so
            // the tab's flag stays current only while the page keeps asking for the width.
            tab.setContextualAreaPresent(this.isDisplayContextualArea());
            
            if (LOGGER.isFinest()) {
                LOGGER.finest("contextual area width from configuration: " + contextualAreaWidth);
            }
        }
        
        // fall back to the page template when the tab gives no width
        if (contextualAreaWidth == null) {
            // Reached both when there is no tab and when the tab has no width configured. The
            // result may still be null when the template attribute is missing or is a non-numeric
            // string.
            contextualAreaWidth = (Integer)getIntAttribute("contextualAreaWidth");
            if (LOGGER.isFinest()) {
                LOGGER.finest("contextual area width from page template: " + contextualAreaWidth);
            }
        }
        
        return contextualAreaWidth;
    }

    /**
     * Get whether or not the contextual area is collapsed
     * @return true for collapsed and false for not collapsed
     */
    public Boolean getContextualAreaCollapsed() {
        Boolean contextualAreaCollapsed = null;

        // see if there's a dynamic content tab; if so, get value from tab 
        // configuration, rather than from the page template
        DynamicContentTab tab = getTab();      
        if (tab != null) {
            contextualAreaCollapsed = tab.getContextualAreaCollapsed();
       
            if (LOGGER.isFinest()) {
                LOGGER.finest("contextual area collapsed from configuration: " + contextualAreaCollapsed);
            }
        }
        
        // fall back to the page template when the tab gives no value
        if (contextualAreaCollapsed == null) {
            // Any string other than "true" (ignoring case) becomes false here. A missing
            // attribute, or one of another type, leaves the result null.
            contextualAreaCollapsed = 
                getBooleanAttribute("contextualAreaCollapsed");
            if (LOGGER.isFinest()) {
                LOGGER.finest("contextual area collapsed from page template: " + contextualAreaCollapsed);
            }
        }
        
        return contextualAreaCollapsed;
    }
    
    /**
     * Get the path to the appropriate model file for the contextual area, which is
     * the region that holds the reports menu displayed on the right side of the page.
     * @return relative path to the contextual area model xml
     */
    public String getContextualAreaModelXml() {
        String contextualAreaModelXml = null;
        String contextualAreaName = getContextualAreaName();
        // A blank or missing name skips the override lookup and goes straight to the page template
        // path.
        if (contextualAreaName != null && !contextualAreaName.trim().equals("")) {
            // check for an override
            contextualAreaModelXml = checkForOverride (contextualAreaName);
        }
            
        // An override that resolves to an empty or blank path counts as no override, so the
        // template attribute is used instead.
        if (contextualAreaModelXml == null || contextualAreaModelXml.trim().isEmpty()) {
            contextualAreaModelXml = 
                (String)getAttribute("contextualAreaModelXml");
            if (LOGGER.isFinest()) {
                LOGGER.finest("contextual area model xml path from the page template: " + contextualAreaModelXml);
            }
        }
        
        return contextualAreaModelXml;
    }
    
    /**
     * Get the contextual area name, which is a configurable name to denote the name of the contextual
     * area, allowing an override.  The override name is "{contextualAreaName}.contextualAreaModel", and
     * should have the file path to the override model file as the value.
     * @return name of contextual area
     */
    public String getContextualAreaName() {
        String contextualAreaName = null;

        contextualAreaName = (String)getAttribute("contextualAreaName");
        if (LOGGER.isFinest()) {
            LOGGER.finest("contextual area name from the page template: " + contextualAreaName);
        }

        return contextualAreaName;
    }
    
    /**
     * Determines if the Reports area should be shown or not
     * @return boolean to determine if the Reports area is to be shown or not
     */
    public boolean isDisplayReportsArea(){         
        // Default behavior is to display the contextual area if a model XML file was found.
        if(getContextualAreaModelXml() != null) {
            return true;
        } 
        return false;
    }
    
    /**
     * Determines if the contextual area should be shown or not by virtue of the existence of contextual area
     * or conversations (depending on the configuration)
     * @return boolean to determine if the contextual area is to be shown or not
     */
    public boolean isDisplayContextualArea() {
        boolean rendered = false;
        
        // Either reports or conversations is enough to show the area, so it can appear even when
        // no model XML exists.
        rendered = isDisplayReportsArea() || isConversationsEnabled();
        return rendered;
    }
    
    /**
     * Checks if conversations are enabled or not. This is done by checking if collaboration conversations are
     * enabled in the model properties and checking the values for contextual area social object type and id
     * within the page template.
     * @return boolean to determine if conversations are enabled or not
     */
    public boolean isConversationsEnabled() {
        RetailAppsModelProperties props = RetailAppsSession.getInstance().getModelProperties();
        // All four conditions must hold. A type or id that is blank after trimming disables
        // conversations as surely as a missing one.
        return props.isCollabConversationEnabled() && getContextualAreaSocialObjectType() != null && !getContextualAreaSocialObjectType().trim().isEmpty() && 
               getContextualAreaSocialObjectId() != null && !getContextualAreaSocialObjectId().trim().isEmpty();
    }
    
    /**
     * Gets the social object type for the contextual area from the page template attributes
     * @return social object type, or null if not set
     */
    public String getContextualAreaSocialObjectType() {
        String contextualAreaSocialObjectType = null;

        contextualAreaSocialObjectType = (String)getAttribute("contextualAreaSocialObjectType");
        if (LOGGER.isFinest()) {
            LOGGER.finest("contextual area social object type from the page template: " + contextualAreaSocialObjectType);
        }

        return contextualAreaSocialObjectType;
    }
    
    /**
     * Gets the social object id for the contextual area from the page template attributes
     * @return social object id as a string, or null if not set
     */
    public String getContextualAreaSocialObjectId() {
        String contextualAreaSocialObjectId = null;

        Object objId = getAttribute("contextualAreaSocialObjectId");
        if (objId != null) {
            // The id attribute may be non-string (for example a number), so it goes through
            // toString rather than a cast.
            contextualAreaSocialObjectId = objId.toString();
        }
        if (LOGGER.isFinest()) {
            LOGGER.finest("contextual area social object Id from the page template: " + contextualAreaSocialObjectId);
        }

        return contextualAreaSocialObjectId;
    }
    /**
     * For any contextual area name passed into this method, get the override model property key.
     * This is just a convenience method for working together with all places that must use this value.
     * 
     * @param contextualAreaName tells what contextual area to get the override value for
     * @return the override model property key
     */
    public String getContextualAreaOverrideProperty(String contextualAreaName) {
        // For example, a contextual area named "items" yields the key "items.contextualAreaModel".
        return contextualAreaName + OVERRIDE_SEPARATOR + CONTEXTUAL_AREA_MODEL_OVERRIDE;
    }
    
    /**
     * Check to see if there is an override for a model file for the specified contextual area.
     * @param contextualAreaName tells what contextual area to use for looking up the override.
     * @return path to model file, or null if no overrides exist
     */
    private String checkForOverride(String contextualAreaName) {
        final String methodName="checkForOverride";
        LOGGER.entering(CLASS_NAME, methodName);
            
        String overrideModelProperty = null;
        overrideModelProperty = getContextualAreaOverrideProperty(contextualAreaName);
        if (LOGGER.isFine() ) {
            LOGGER.fine("Contextual Area override property is :"+ overrideModelProperty);
        }

        // When the override bean cannot be resolved, the method returns null and the caller falls
        // back to the page template.
        PageTemplateOverrideModelBean pageTemplateOverrideModelBean = 
            (PageTemplateOverrideModelBean) ADFFacesUtil.resolveExpressionValue("#{PageTemplateOverrideModelBean}");

        String modelFilePath = null;
        if (pageTemplateOverrideModelBean != null) {
            // The value under the key is cast to String, so a non-string value stored there would
            // throw ClassCastException.
            modelFilePath = 
                (String) pageTemplateOverrideModelBean.get(overrideModelProperty);
        }
        LOGGER.exiting(CLASS_NAME, methodName);
        return modelFilePath;
    }
    
    /**
     * Get the current dynamic content tab, if it exists.  If it should exist but doesn't
     * then null is returned. Null is also returned if this isn't even a dynamic content
     * tab context, e.g., global dashboard
     * 
     * @return current bound {@link DynamicContentTab}, or null if it can't be found and
     * doesn't exist
     */
    private DynamicContentTab getTab() {
        DynamicContentTab tab = null;
        RichPageTemplate pageTemplate = getPageTemplate();
        
        if (pageTemplate != null) {
            // The tab index is read from the nearest enclosing region of the main area template,
            // so the template must sit inside a region that carries "tabIndex".
            RichRegion region =
                (RichRegion) 
                NavigationUtils.getContainerOfType(pageTemplate, 
                                                   RichRegion.class);
            if (region != null) {
                if (LOGGER.isFinest()) {
                    LOGGER.finest("show detail item found: " + region);
                }
                
                // The attribute is cast to Long, so it must be stored as a Long. Storing an
                // Integer would throw ClassCastException here.
                Long index = (Long)region.getAttributes().get("tabIndex");
                if (index != null) {
                    if (LOGGER.isFinest()) {
                        LOGGER.finest("index for item: " + index.toString());
                    }
                    
                    TabManager tabMgr = TabManager.getCurrentInstance();
                    if (tabMgr != null) {
                        // The long index is narrowed to int. Values outside the int range would
                        // wrap.
                        tab = tabMgr.getTab(index.intValue());   
                    }   
                }
            }
        }

        if (LOGGER.isFinest()) {
            LOGGER.finest("returning tab: " + (tab != null ? tab.toString() : NULL));
        }
        
        return tab;
    }
    
    /**
     * Get the attribute from the page template
     * 
     * @param key attribute name
     * @return attribute value converted to Integer
     */
    private Integer getIntAttribute(String key) {
        Integer intValue = null;
        Object value = getAttribute(key);
        if (LOGGER.isFinest()) {
            LOGGER.finest("raw value of attribute: " + (value != null ? value : NULL));
        }
            
        // can't do a call to intValue() because you may be dealing with a string here
       if (value instanceof Integer) {
            intValue = (Integer)value;
        }
        else if (value instanceof Number) {
            // Other numeric types such as Long or Double are truncated toward zero, so 12.9
            // becomes 12.
            intValue = ((Number)value).intValue();
        }
        else if (value instanceof String) {
            try {
                // Integer.valueOf does not trim, so a value like " 300" fails here and yields
                // null.
                intValue = Integer.valueOf((String)value);
            } catch (NumberFormatException ex) {
                // a non-numeric string leaves the returned value null
                LOGGER.warning("getIntAttribute for key " + key + " is non numeric string");
            }
        }
        
        if (LOGGER.isFinest()) {
            LOGGER.finest("returning value: " + (intValue != null ? intValue : NULL));
        }
        
        return intValue;
    }
    
    /**
     * Get the attribute from the page template
     * 
     * @param key attribute name
     * @return attribute value converted to Boolean
     */
    private Boolean getBooleanAttribute(String key) {
        Object value = getAttribute(key);
        if (LOGGER.isFinest()) {
            LOGGER.finest("raw value of attribute: " + (value != null ? value : NULL));
        }
            
        Boolean returnVal = null;
        if (value instanceof Boolean) {
            returnVal = (Boolean)value;
        }
        else if (value instanceof String) {
            returnVal = Boolean.valueOf((String)value);
        }
        if (LOGGER.isFinest()) {
            LOGGER.finest("returning value: " + (returnVal != null ? returnVal : NULL));
        }
        
        return returnVal;
    }
    
    /**
     * Get the attribute from the page template
     * 
     * @param key attribute name
     * @return attribute value
     */
    private Object getAttribute(String key) {
        Object value = null;
        RichPageTemplate pageTemplate = getPageTemplate();
        if (LOGGER.isFinest()) {
            LOGGER.finest("pageTemplate: " + (pageTemplate != null ? pageTemplate : NULL));
        }
        
        if (pageTemplate != null) {
            value = pageTemplate.getAttributes().get(key);
        }
        
        if (LOGGER.isFinest()) {
            LOGGER.finest("returning: " + value + " for key: " + key);
        }
        return value;
    }
    
    /**
     * Get the page template associated with this component
     * 
     * @return page template
     */
    private RichPageTemplate getPageTemplate() {
        RichPageTemplate pageTemplate = 
            (RichPageTemplate)ADFFacesUtil.resolveExpressionValue("#{RetailUIShellMainArea}");

        if (LOGGER.isFinest()) {
            LOGGER.finest("returning page template: " + (pageTemplate != null ? pageTemplate.toString(): NULL));
        }

        return pageTemplate;
    }
    /**
     * <code>contextualAreaPartialTriggers</code> is a space delimited property that is
     * set as attribute in the page template, or already an array of strings.
     * @return an array of string that are a list of partial triggers for the contextual area
     */
    public String [] getConvertedContextualAreaPartialTriggers() {
        Object triggers = getAttribute("contextualAreaPartialTriggers");
        if (triggers == null) {
            return new String[0];
        }
        if (triggers instanceof String[]){
            // An array value is returned as the same instance, not a copy.
            return (String [])(String[])triggers;
        }
        else {
            if (triggers.toString().trim().length() == 0) {
                return new String[0];
            }
            // For example, "t1  t2\tt3" becomes {"t1", "t2", "t3"}. Trimming first keeps the split
            // from producing an empty leading element.
            return triggers.toString().trim().split("\\s+");
        }
    }  
    
    /**
     * Determine if the contextual Reports tab should be rendered or not.
     * This is based on the presence of leaf items in the contextual area navigation model.
     * @return true if the contextual area model has at least one leaf item
     */
    public boolean isContextualReportsTabRendered() {
            boolean rendered = false;
            try {
                String contextualAreaModelXml = getContextualAreaModelXml();
                if(contextualAreaModelXml==null || contextualAreaModelXml.trim().equals("")) {
                    return rendered;
                }
                NavigationDefinition sidebarModel =
                    NavigationContext.getInstance().getNavigationModel(contextualAreaModelXml);
                List<Item> leafItems = sidebarModel.getLeafItems();
                if(leafItems.size() == 0) {
                    rendered = false;
                } else {
                    rendered = true;
                    if(LOGGER.isFiner()) {
                        LOGGER.fine("Number of items evaluated to a non-zero value, displaying the splitter.");
                    }
                }
            } catch (JAXBException | XMLStreamException | ResourceNotFoundException | IOException | SAXException e) {
                return rendered;
            }
            return rendered;
    }
}
