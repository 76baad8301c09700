package oracle.retail.apps.framework.uishell.navigation.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import oracle.retail.apps.framework.ext.security.RetailSecurityContext;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;

/**
 * This class represents a single navigation Item in this navigation model.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(propOrder = { "url", "attributes", "parameters", "children" })
public class Item implements Serializable
{
    // The XML binding reads this class through its fields, so renaming a field changes the
    // attribute or element name it binds to in the navigation XML.
    private static final long serialVersionUID = -7890194941033519441L;

    @XmlAttribute
    private String id = null;
    @XmlAttribute
    private String visible = null;
    @XmlAttribute
    private String type = null;
    @XmlAttribute
    private String title = null;
    @XmlAttribute
    private String targetTitle = null;
    @XmlAttribute
    private String target = null;
    @XmlAttribute
    private String showCloseIcon = null;
    @XmlAttribute
    private String defaultContent = null;
    @XmlAttribute
    private String openEdit = null;
    @XmlAttribute
    private String contextualAreaWidth = null;
    @XmlAttribute
    private String contextualAreaCollapsed = null;
    @XmlAttribute
    private String reuseInstance = null;
    @XmlAttribute
    private String keysList = null;
    @XmlAttribute
    private String redirect = null;
    @XmlAttribute
    private String urlRendererHeight = null;
    @XmlAttribute
    private String urlRendererWidth = null;
    @XmlAttribute
    private String accessKey = null;
    @XmlAttribute
    private String shortDesc = null;
    @XmlAttribute
    private String accelerator = null;
    @XmlAttribute
    private String mode = null;
    // Boolean and int attributes fall back to these initial values when the XML leaves them out.
    // For example, popupContentHeight and popupContentWidth are 250, popupId is -1 and
    // dynamicTabFocus is true.
    @XmlAttribute
    private boolean refreshOnDisclosure;
    @XmlAttribute
    private boolean dynamicTabFocus = true;
    @XmlAttribute
    private boolean closeOverride = false;
    @XmlAttribute
    private boolean reloadTab = false;
    @XmlAttribute
    private int popupContentHeight = 250;
    @XmlAttribute
    private int popupContentWidth = 250;
    @XmlAttribute
    private String popupStretchChildren = "none";
    @XmlAttribute
    private String popupResize = "on";
    @XmlAttribute
    private String popupHelpTopicId = null;
    @XmlAttribute
    private String popupShortDesc = null;
    @XmlAttribute
    private int popupId = -1;
    @XmlAttribute
    private String contentListener = null;
    @XmlAttribute
    private String dynamicContentHandler = null;

    // The order of these elements in the output follows propOrder on the class, not the order in
    // which they are declared here.
    @XmlElement(name = "url")
    private Url url = null;
    @XmlElementWrapper(name = "Parameters")
    @XmlElement(name = "Parameter")
    private List<Parameter> parameters = null;
    @XmlElementWrapper(name = "Attributes")
    @XmlElement(name = "Attribute")
    private List<Attribute> attributes = null;
    // Nested Item elements under an Items wrapper form the navigation tree. A non-empty list makes
    // isFolderStamp true, whatever the type is.
    @XmlElementWrapper(name = "Items")
    @XmlElement(name = "Item")
    private List<Item> children = null;

    @XmlTransient
    protected static final String RAF_Navigation_Type_Folder = "folder";
    @XmlTransient
    protected static final String RAF_Navigation_Type_Link = "link";
    @XmlTransient
    protected static final String RAF_Navigation_Type_TaskFlow = "taskflow";

    @XmlTransient
    protected static final String FOLDER_STAMP = "folder";
    @XmlTransient
    protected static final String POPUP_STAMP = "popup";
    @XmlTransient
    protected static final String OPENCONTENT_STAMP = "openContent";
    @XmlTransient
    protected static final String LINK_STAMP = "link";

    // This is the default stamp. getStampName overwrites it whenever one of the folder, popup or
    // link checks matches.
    @XmlTransient
    private String stampName = OPENCONTENT_STAMP;

    @XmlTransient
    protected static final String TARGET_POPUP = "_popup";

    @XmlAttribute
    private String tabShortDesc = null;

    @XmlTransient
    private boolean disabled = false;

    @XmlAttribute
    private String icon = null;

    @XmlAttribute
    private String renderIconTitle = "textOnly";


    // The constant names are compared case-insensitively against the mode attribute in the two
    // modeCheck methods.
    @XmlTransient
    enum accessMode
    {
        INTERNAL, EXTERNAL, ALL;
        private static final long serialVersionUID = 1L;
    }

    // JAXB needs this no-argument constructor to build instances while reading the XML.
    public Item()
    {
    }

    public Item(String id, String visible, String type)
    {
        this.id = id;
        this.visible = visible;
        this.type = type;

    }

    /**
     * Set value (string value) of visble atrribute
     * @param visible configured visible attribute - Ex:true,false
     */
    public void setVisible(String visible)
    {
        this.visible = visible;
    }

    /**
     * Returns Boolean value for the visible attribute
     * This getter handles values specifying an EL expression in the visible attribute
     @return boolean value of visible attribute
     */
    public boolean getVisible()
    {
        // The value is kept as a string so that it can hold either a literal "true" or "false" or
        // an EL expression that is resolved on each call.
        boolean visibleELExpressionValue = true;
        
        if(ADFFacesUtil.isElExpression(visible))
        {
            // The EL expression must evaluate to a Boolean, or the cast throws. A null result
            // counts as hidden.
            Boolean expValueObj=(Boolean)ADFFacesUtil.resolveExpressionValue(visible);
            visibleELExpressionValue = (expValueObj!=null)? expValueObj.booleanValue():false; 
        }
        else
        {
            // A missing attribute means visible. Any literal other than a case-insensitive "true"
            // means hidden, so "yes" gives false.
            visibleELExpressionValue = (visible!=null)?Boolean.parseBoolean(visible):true;
        }
        return visibleELExpressionValue;
    }

    /**
     *  Set id attribute of this navigation Item
     * @param id id attribute of this navigation Item
     */
    public void setId(String id)
    {
        this.id = id;
    }

    /**
     * Get id attribute of this navigation Item
     * @return id attribute of this navigation Item
     */
    public String getId()
    {
        return id;
    }

    /**
     * Set navigation type of this Item
     * @param type navigation type of this Item
     */
    public void setType(String type)
    {
        this.type = type;
    }

    /**
     * get Navigation type for this navigation Item
     * @return type attribute of this navigation Item
     */
    public String getType()
    {
        return type;
    }


    /**
     * Set parameters configured for this navigation item
     * @param parameters Parameters configured for this navigation item
     */
    public void setParameters(List<Parameter> parameters)
    {
        this.parameters = parameters;
    }

    /**
     * Get configured parameters for this navigation Item
     * @return List of Parameters configured for this navigation Item
     */
    public List<Parameter> getParameters()
    {
        return parameters;
    }

    /**
     * Set list of attributes configured for this item
     * @param attributes List of Attributes configured for this item
     */
    public void setAttributes(List<Attribute> attributes)
    {
        this.attributes = attributes;
    }

    /**
     * Get list of configured attributes for this item
     * @return list of configured attributes for this item
     */
    public List<Attribute> getAttributes()
    {
        // The list is created lazily so callers can add to it without a null check. Note that
        // makeACopy calls this getter, so copying an item also creates the list on the source
        // item.
        if (this.attributes == null)
        {
            this.attributes = new ArrayList<Attribute>();
        }
        return this.attributes;
    }

    /**
     * Set list of child Items to this navigation item.
     * @param children list of child Items to this navigation Item.
     */
    public void setChildren(List<Item> children)
    {
        this.children = children;
    }

    /**
     * Get list of child Items of this navigation item.
     * @return list of child Items of this navigation item.
     */
    public List<Item> getChildren()
    {
        return children;
    }

    /**
     * Configure Title for this navigation Item.
     * @param title  Title for this navigation Item.
     */
    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * Get navigation item Title
     * @return String Title for the navigation Item
     */
    public String getTitle()
    {
        // Literal titles are returned as they are, including null. An EL expression is resolved on
        // every call, and a null result becomes an empty string.
        String elExpressionValue = this.title;
        String blankString = "";
        if(ADFFacesUtil.isElExpression(title))
        {
            Object expValueObj=(Object)ADFFacesUtil.resolveExpressionValue(this.title);
            elExpressionValue = (expValueObj!=null)?expValueObj.toString():blankString;
            
        }
        return elExpressionValue;
    }

    /**
     * set URL configuration of the navigation Item
     * @param url URL configuration of the navigation Item
     */
    public void setUrl(Url url)
    {
        this.url = url;
    }

    /**
     * Get URL configuration of the navigation Item
     * @return URL configuration of the navigation Item
     */
    public Url getUrl()
    {
        return url;
    }

    /**
     * Sets the 'targetTitle' attribute.
     * @param targetTitle targetTitle configuration for the navigation Item
     */
    public void setTargetTitle(String targetTitle)
    {
        this.targetTitle = targetTitle;
    }

    /**
     * Returns the 'targetTitle' attribute of this navigation item.
     * @return String "target title" of this navigation item
     */
    public String getTargetTitle()
    {
        return targetTitle;
    }

    public void setStampName(String stampName)
    {
        this.stampName = stampName;
    }

    public String getStampName()
    {
        // The order of these checks sets the precedence. Folder wins over popup, and popup wins
        // over link. If none of them match, the last stored or default value is returned.
        if (isFolderStamp())
        {
            this.stampName = FOLDER_STAMP;
        }

        else if (isPopupStamp())
        {
            this.stampName = POPUP_STAMP;
        }

        else if(isLinkStamp())
        {
            this.stampName = LINK_STAMP;
        }
        return this.stampName;
    }

    /**
     * Set navigation Target configuration for this item.
     * @param target navigation Target configuration for this item.
     */
    public void setTarget(String target)
    {
        this.target = target;
    }

    /**
     * Get navigation Target configuration for this item.
     * @return navigation Target configuration for this item.
     */
    public String getTarget()
    {
        return target;
    }

    public void setShowCloseIcon(String showCloseIcon)
    {
        this.showCloseIcon = showCloseIcon;
    }

    public String getShowCloseIcon()
    {
        return this.showCloseIcon;
    }

    /**
 *  Returns if this item is configured as default content; handles EL expressions.
 * @return if this item is configured as default content.
     */
    public boolean getDefaultContent()
    {
        boolean elExpressionValue = false;
        // Unlike visible, a missing or non-EL, non-"true" value means false here. A null EL result
        // also means false.
        if(ADFFacesUtil.isElExpression(defaultContent))
        {
            Boolean expValueObj=(Boolean)ADFFacesUtil.resolveExpressionValue(defaultContent);
            elExpressionValue = (expValueObj!=null)? expValueObj.booleanValue():false; 
        }
        else
        {
            elExpressionValue = (defaultContent!=null)?Boolean.parseBoolean(defaultContent):false;
        }
        return elExpressionValue;
    }

    public void setDefaultContent(String defaultContent)
    {
        this.defaultContent = defaultContent;
    }

    public void setOpenEdit(String openEdit)
    {
        this.openEdit = openEdit;
    }

    public String getOpenEdit()
    {
        return openEdit;
    }

    public void setContextualAreaWidth(String contextualAreaWidth)
    {
        this.contextualAreaWidth = contextualAreaWidth;
    }

    public String getContextualAreaWidth()
    {
        return contextualAreaWidth;
    }

    public void setContextualAreaCollapsed(String contextualAreaCollapsed)
    {
        this.contextualAreaCollapsed = contextualAreaCollapsed;
    }

    public String getContextualAreaCollapsed()
    {
        return contextualAreaCollapsed;
    }

    public void setReuseInstance(String reuseInstance)
    {
        this.reuseInstance = reuseInstance;
    }

    public String getReuseInstance()
    {
        return reuseInstance;
    }

    public void setKeysList(String keysList)
    {
        this.keysList = keysList;
    }

    public String getKeysList()
    {
        return keysList;
    }

    public void setRedirect(String redirect)
    {
        this.redirect = redirect;
    }

    public String getRedirect()
    {
        return redirect;
    }

    public void setUrlRendererHeight(String urlRendererHeight)
    {
        this.urlRendererHeight = urlRendererHeight;
    }

    public String getUrlRendererHeight()
    {
        return urlRendererHeight;
    }

    public void setUrlRendererWidth(String urlRendererWidth)
    {
        this.urlRendererWidth = urlRendererWidth;
    }

    public String getUrlRendererWidth()
    {
        return urlRendererWidth;
    }

    public void setAccessKey(String accessKey)
    {
        this.accessKey = accessKey;
    }

    public String getAccessKey()
    {
        // The same EL handling as getTitle: a literal value or null passes through, and a null EL
        // result becomes an empty string.
        String elExpressionValue = this.accessKey;
        String blankString = "";
        if(ADFFacesUtil.isElExpression(accessKey))
        {
            Object expValueObj=(Object)ADFFacesUtil.resolveExpressionValue(this.accessKey);
            elExpressionValue = (expValueObj!=null)?expValueObj.toString():blankString;
           
        }
        return elExpressionValue;
    }

    public void setShortDesc(String shortDesc)
    {
        this.shortDesc = shortDesc;
    }

    public String getShortDesc()
    {

    	String elExpressionValue = this.shortDesc;
        String blankString = "";
        if(ADFFacesUtil.isElExpression(shortDesc))
        {
            Object expValueObj=(Object)ADFFacesUtil.resolveExpressionValue(this.shortDesc);
            elExpressionValue = (expValueObj!=null)?expValueObj.toString():blankString;
        }
        return elExpressionValue;
    }

    public void setAccelerator(String accelerator)
    {
        this.accelerator = accelerator;
    }

    public String getAccelerator()
    {
    	String elExpressionValue = this.accelerator;
        String blankString = "";
        if(ADFFacesUtil.isElExpression(accelerator))
        {
            Object expValueObj=(Object)ADFFacesUtil.resolveExpressionValue(this.accelerator);
            elExpressionValue = (expValueObj!=null)?expValueObj.toString():blankString;
        }
        return elExpressionValue;
    }

    public void setMode(String mode)
    {
        this.mode = mode;
    }

    public String getMode()
    {
        return this.mode;
    }

    /**
     *  For Navigation Items which are folders, EDIT and open functionality is not applicable for them.
     * @return  -  True if Navigation Item is a folder, else False.
     */
    public boolean isFolderStamp()
    {
        boolean stampCheck = false;

        // Having any children makes an item a folder even when its type is "link" or "taskflow".
        // The type comparison ignores case.
        if ((this.children != null && !this.children.isEmpty()) || (this.type != null && FOLDER_STAMP.equalsIgnoreCase(this.type)))
        {
            stampCheck = true;
        }

        return stampCheck;
    }

    /**
     *  Checks if the Navigation Item is a link that is not opened in a popup.
     * @return - True if Navigation Item is a link with a non-popup target, else False.
     */
    public boolean isLinkStamp()
    {
        boolean stampCheck = false;
        String targetLocal = this.getTarget();

        // A link only gets the link stamp when it has an explicit target that is not "_popup". A
        // link with a null target gets neither the link stamp nor the popup stamp.
        if (this.type != null && LINK_STAMP.equalsIgnoreCase(this.type) && targetLocal != null && !TARGET_POPUP.equalsIgnoreCase(targetLocal) )
        {
            stampCheck = true;
        }
        return stampCheck;
    }

    /**
     *  Navigation tabs to open only popups so some of the funcitonality(like edit, save etc) is not applicable for them.
     * @return - True if Navigation Item is for popup, else False.
     */
    public boolean isPopupStamp()
    {
        boolean stampCheck = false;
        String targetLocal = this.getTarget();

        // Both taskflow and link items count as popups when the target is "_popup", compared
        // case-insensitively.
        if (this.type != null && (RAF_Navigation_Type_TaskFlow.equalsIgnoreCase(this.type) || RAF_Navigation_Type_Link.equalsIgnoreCase(this.type))
            && targetLocal != null && TARGET_POPUP.equalsIgnoreCase(targetLocal))
        {
            stampCheck = true;
        }
        return stampCheck;
    }

    /**
     * Check is navigation item is defined by a task flow.
     * @return - True if Navigation Item has a valid task flow value, else False.
     */
    public boolean taskFlowCheck()
    {
        boolean check = false;
        // The URL value must be non-empty for the item to count as a task flow, not just present.
        if (this.getType() != null && RAF_Navigation_Type_TaskFlow.equalsIgnoreCase(this.getType()) && this.getUrl() != null
            && !this.getUrl().getValue().isEmpty())
        {
            check = true;
        }

        return check;
    }

    /**
     * Make a copy of the Navigation Item with EL expressions in the values resolved.
     * The url, attributes and parameters are shared with this item.
     * @return Item copy of the Navigation Item
     */
    public Item makeACopy()
    {
        // Children are not copied, so the copy has a null children list and is never a folder
        // through children. The url and the attribute and parameter lists are the same objects as
        // in the source. The stampName is not copied either.
        Item itemCopy = new Item();

        itemCopy.setId(this.getId());
        // Visible and defaultContent are stored as their resolved "true" or "false" strings. This
        // means EL expressions in these fields are evaluated once, at copy time, and then fixed in
        // the copy.
        itemCopy.setVisible(Boolean.toString(this.getVisible()));
        itemCopy.setType(this.getType());
        // Title, access key, short description, accelerator and icon are copied through their
        // getters, so the copy holds the resolved EL values rather than the expressions.
        itemCopy.setTitle(this.getTitle());
        itemCopy.setTargetTitle(this.getTargetTitle());
        itemCopy.setUrl(this.getUrl());
        itemCopy.setTarget(this.getTarget());
        itemCopy.setShowCloseIcon(this.getShowCloseIcon());
        itemCopy.setDefaultContent(Boolean.toString(this.getDefaultContent()));
        itemCopy.setOpenEdit(this.getOpenEdit());
        itemCopy.setContextualAreaWidth(this.getContextualAreaWidth());
        itemCopy.setContextualAreaCollapsed(this.getContextualAreaCollapsed());
        itemCopy.setReuseInstance(this.getReuseInstance());
        itemCopy.setKeysList(this.getKeysList());
        itemCopy.setRedirect(this.getRedirect());
        itemCopy.setUrlRendererHeight(this.getUrlRendererHeight());
        itemCopy.setUrlRendererWidth(this.getUrlRendererWidth());
        itemCopy.setAccessKey(this.getAccessKey());
        itemCopy.setShortDesc(this.getShortDesc());
        itemCopy.setAccelerator(this.getAccelerator());
        itemCopy.setMode(this.getMode());
        itemCopy.setRefreshOnDisclosure(this.isRefreshOnDisclosure());
        itemCopy.setDynamicTabFocus(this.isDynamicTabFocus());
        itemCopy.setCloseOverride(this.isCloseOverride());
        itemCopy.setReloadTab(this.isReloadTab());
        itemCopy.setAttributes(this.getAttributes());
        itemCopy.setParameters(this.getParameters());
        itemCopy.setPopupContentHeight(this.getPopupContentHeight());
        itemCopy.setPopupContentWidth(this.getPopupContentWidth());
        itemCopy.setPopupStretchChildren(this.getPopupStretchChildren());
        itemCopy.setPopupResize(this.getPopupResize());
        itemCopy.setPopupHelpTopicId(this.getPopupHelpTopicId());
        itemCopy.setPopupShortDesc(this.getPopupShortDesc());
        itemCopy.setContentListener(this.getContentListener());
        itemCopy.setDisabled(this.isDisabled());
        itemCopy.setTabShortDesc(this.getTabShortDesc());
        itemCopy.setIcon(this.getIcon());
        itemCopy.setRenderIconTitle(this.getRenderIconTitle());
        itemCopy.setPopupId(this.getPopupId());
        itemCopy.setDynamicContentHandler(this.getDynamicContentHandler());
        return itemCopy;
    }


    /**
     * Verifies whether the item is visible. If the Item is defined by a task flow,
     *  also check if user has permission for that task flow.
     * @return boolean value indicating if the Navigation Item is visible
     */
    public boolean isItemVisible()
    {
        boolean isVisible = true;

        if (!this.getVisible())
        {// visible attribute set to false
            isVisible = false;
        }
        else
        {
            String urlValue = null;
            urlValue = (this.getUrl()!=null)? this.getUrl().getValue() : null;

            // The permission check only runs for task flow items that have a non-empty URL value.
            // Every other item that is visible is shown without a permission check.
            if ((urlValue != null && !urlValue.isEmpty() && taskFlowCheck())
                && !RetailSecurityContext.checkTaskFlowPermission(urlValue))
            {
                isVisible = false;
            }
        }
        return isVisible;
    }

    /**
     * Checks if the navigation item is configured for  supporting in context launch situations.
     * @return  boolean indicating if  navigation item is configured for  supporting in context launch situations.
     */
    public boolean modeCheckForInContextLaunch()
    {
        boolean check = false;

        // A null mode means the item is available in every context. Otherwise only ALL or EXTERNAL
        // qualify for in-context launch, compared case-insensitively.
        if (this.getMode() == null || (this.getMode() != null && (accessMode.ALL.toString().equalsIgnoreCase(this.getMode())
            || accessMode.EXTERNAL.toString().equalsIgnoreCase(this.getMode()))))

        {
            check = true;
        }

        return check;

    }
    /**
     * Checks if the navigation item is configured for display in the UI.
     * @return  boolean indicating if  navigation item is configured for display in the UI.
     */
    public boolean modeCheckForUIDisplay()
    {
        boolean check = false;

        // A null mode means the item is displayed. Otherwise only ALL or INTERNAL qualify,
        // compared case-insensitively.
        if (this.getMode() == null || (this.getMode() != null && (accessMode.ALL.toString().equalsIgnoreCase(this.getMode())
            || accessMode.INTERNAL.toString().equalsIgnoreCase(this.getMode()))))
        {
            check = true;
        }
        return check;
    }


    /**
     * Indicates if the item is a default
     * @return boolean indicating if the item is a default
     */
    public boolean defaultContentCheck()
    {
        boolean isDefaultContent = false;

        // An item only qualifies as default content when it is visible, its type is not "folder",
        // and defaultContent resolves to true.
        if (isItemVisible() && typeCheckForFolder() && this.getDefaultContent())
        {
            isDefaultContent = true;
        }
        return isDefaultContent;
    }


    /**
     * Indicates if the Navigation Item is leaf node of the navigation hierarchy
     * @return boolean indicating if the Navigation Item is leaf node of the navigation hierarchy
     */
    public boolean isLeaf()
    {
        boolean leaf = false;

        // Leaf status depends on the type attribute and on visibility, not on the children list. A
        // visible non-folder item that has children still counts as a leaf here.
        if (isItemVisible() && typeCheckForFolder())
        {
            leaf = true;
        }
        return leaf;
    }


    /**
     * Check if the navigation item is not a folder type
     * @return boolean indicating if the navigation item is not a folder type
     */
    public boolean typeCheckForFolder()
    {
        boolean check = false;

        // This returns true when the type is not a folder. A null type counts as not a folder.
        if (this.getType() == null || (this.getType() != null && !this.getType().equalsIgnoreCase(RAF_Navigation_Type_Folder)))
        {
            check = true;
        }
        return check;
    }

    public void setRefreshOnDisclosure(boolean refreshOnDisclosure)
    {
        this.refreshOnDisclosure = refreshOnDisclosure;
    }

    public boolean isRefreshOnDisclosure()
    {
        return this.refreshOnDisclosure;
    }

    public void setDynamicTabFocus(boolean dynamicTabFocus)
    {
        this.dynamicTabFocus = dynamicTabFocus;
    }

    public boolean isDynamicTabFocus()
    {
        return this.dynamicTabFocus;
    }

    public void setCloseOverride(boolean closeOverride)
    {
        this.closeOverride = closeOverride;
    }

    public boolean isCloseOverride()
    {
        return this.closeOverride;
    }

    public void setReloadTab(boolean reloadTab)
    {
        this.reloadTab = reloadTab;
    }

    public boolean isReloadTab()
    {
        return this.reloadTab;
    }

    public void setPopupContentHeight(int popupContentHeight)
    {
        this.popupContentHeight = popupContentHeight;
    }

    public int getPopupContentHeight()
    {
        return this.popupContentHeight;
    }

    public void setPopupContentWidth(int popupContentWidth)
    {
        this.popupContentWidth = popupContentWidth;
    }

    public int getPopupContentWidth()
    {
        return this.popupContentWidth;
    }

    public void setPopupStretchChildren(String popupStretchChildren)
    {
        this.popupStretchChildren = popupStretchChildren;
    }

    public String getPopupStretchChildren()
    {
        return this.popupStretchChildren;
    }

    public void setPopupResize(String popupResize)
    {
        this.popupResize = popupResize;
    }

    public String getPopupResize()
    {
        return this.popupResize;
    }

    public void setPopupHelpTopicId(String popupHelpTopicId)
    {
        this.popupHelpTopicId = popupHelpTopicId;
    }

    public String getPopupHelpTopicId()
    {
        return this.popupHelpTopicId;
    }

    public void setPopupShortDesc(String popupShortDesc)
    {
        this.popupShortDesc = popupShortDesc;
    }

    public String getPopupShortDesc()
    {
        return this.popupShortDesc;
    }

    public void setContentListener(String contentListener)
    {
        this.contentListener = contentListener;
    }

    public String getContentListener()
    {
        return this.contentListener;
    }

    public void setDisabled(boolean disabled)
    {
        this.disabled = disabled;
    }

    public boolean isDisabled()
    {
        return this.disabled;
    }
    
    public void setTabShortDesc(String tabShortDesc)
    {
        this.tabShortDesc = tabShortDesc;
    }
    
    public String getTabShortDesc()
    {
        return this.tabShortDesc;
    }

    public void setIcon(String icon)
    {
        this.icon = icon;
    }

    public String getIcon()
    {
        String elExpressionValue = this.icon;
        String blankString = "";
        if(ADFFacesUtil.isElExpression(icon))
        {
            Object expValueObj=(Object)ADFFacesUtil.resolveExpressionValue(this.icon);
            elExpressionValue = (expValueObj!=null)?expValueObj.toString():blankString;
        }
        return elExpressionValue;
    }

    public void setRenderIconTitle(String renderIconTitle)
    {
        this.renderIconTitle = renderIconTitle;
    }

    public String getRenderIconTitle()
    {
        return this.renderIconTitle;
    }

    public void setPopupId(int popupId)
    {
        this.popupId = popupId;
    }

    public int getPopupId()
    {
        return this.popupId;
    }

    public void setDynamicContentHandler(String dynamicContentHandler)
    {
        this.dynamicContentHandler = dynamicContentHandler;
    }

    public String getDynamicContentHandler()
    {
        return this.dynamicContentHandler;
    }
}
