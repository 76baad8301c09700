/*
 * Drives a drop-down that picks one of up to three menu flows, each set as an attribute of an
 * enclosing page template that is found from the bound panel grid. The options are built from the
 * three title attributes, and any title left unset is skipped. The first selection comes from the
 * last choice stored in the shell manager's custom properties; failing that, from the template's
 * default flags; failing that, from the only flow when exactly one exists. The stored choice is
 * keyed by the template's main title, so menus with different titles remember their choices
 * separately.
 */
package oracle.retail.apps.framework.uishell.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.share.logging.ADFLogger;
import oracle.adf.view.rich.component.rich.fragment.RichPageTemplate;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelGridLayout;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uishell.common.RetailUiShellManager;

public class RetailUiShellMultiFlowMenuBean implements Serializable
{
    @SuppressWarnings("compatibility:-3496374210494678860")
    private static final long serialVersionUID = 1L;

    /**
     * Variable name under which ADFFacesUtil.findPageTemplate looks up the enclosing template,
     * starting from the panel grid.
     */
    private static final String PAGE_TEMPLATE_COMPONENT_VAR =
        "RetailUiShellMultiFlowMenu";

    public static final String MENU_MAIN_TITLE = "menuTitle";

    /**
     * Component binding kept transient, so it is left out when the bean is serialized.
     */
    private transient RichPanelGridLayout entireMultiFlowPanelGrid;

    private static final ADFLogger LOG =
        ADFLogger.createADFLogger(RetailUiShellMultiFlowMenuBean.class);

    /**
     * Transient binding. Its setter also applies the default selection.
     */
    private transient RichSelectOneChoice multiFlowOneChoice;

    public static final String MENU_FLOW1_TITLE =
        "menuFlow1Title";
        
    public static final String MENU_FLOW2_TITLE =
        "menuFlow2Title";

    public static final String MENU_FLOW3_TITLE =
        "menuFlow3Title";
    
    public static final String MENU_FLOW1_DEFAULT =
        "menuFlow1Default";

    public static final String MENU_FLOW2_DEFAULT =
        "menuFlow2Default";
    public static final String MENU_FLOW3_DEFAULT =
        "menuFlow3Default";

    /**
     * A null or blank selection is not stored, but the whole panel grid is redrawn either way.
     */
    public void handleMultiFlowMenuRender(ValueChangeEvent valueChangeEvent)
    {
        String newVal = (String)valueChangeEvent.getNewValue();
        if (newVal != null && !newVal.trim().isEmpty()) {
            saveRecentMenuOption(newVal);
        }
        ADFFacesUtil.getADFFacesContext().addPartialTarget(getEntireMultiFlowPanelGrid());
    }
    
    protected void saveRecentMenuOption(String menuOption) {
        getUiShellManager().putCustomProperty(generateRecentMenuOptionSessionViewKey(), 
                                              menuOption);
    }

    protected String getRecentMenuOption() {
        return (String)getUiShellManager().getCustomProperty(generateRecentMenuOptionSessionViewKey()); 
    } 
    
    /**
     * Example: a main title of "Quick Create" gives the key
     * "RetailUiShellMultiFlowMenuBean.recentMenuOption.Quick Create". A null title becomes the
     * text "null" through string concatenation.
     */
    private String generateRecentMenuOptionSessionViewKey() {
        return RetailUiShellMultiFlowMenuBean.class.getSimpleName() + 
            ".recentMenuOption." + this.getAttributeFromTemplateAsString(MENU_MAIN_TITLE);
    }    
    
    protected RetailUiShellManager getUiShellManager()
    {
        return RetailUiShellManager.getInstance();
    }

    public List<SelectItem> getMultiFlowMenuItemList()
    {
        return getMultiFlowMenuItems();
    }

    public int getMultiFlowMenuItemListSize()
    {
        return getMultiFlowMenuItems().size();
    }

    public RichPageTemplate getRetailUiShellMultiFlowMenuTemplate()
    {
        RichPageTemplate pageTemplate =
            ADFFacesUtil.findPageTemplate(getEntireMultiFlowPanelGrid(),
                                          PAGE_TEMPLATE_COMPONENT_VAR);
        if (pageTemplate == null) {
            LOG.warning("Unable to resolve Retail Ui Shell Multi Flow Menu.");
        }
        return pageTemplate;
    }

    public void setEntireMultiFlowPanelGrid(RichPanelGridLayout entireMultiFlowPanelGrid)
    {
        this.entireMultiFlowPanelGrid = entireMultiFlowPanelGrid;
    }

    public RichPanelGridLayout getEntireMultiFlowPanelGrid()
    {
        return entireMultiFlowPanelGrid;
    }


    /**
     * Converts the attribute with toString. A missing attribute is logged at fine level and yields
     * null, and callers treat null as an unset flow.
     */
    private String getAttributeFromTemplateAsString(String attributeName)
    {
        Object templateAttr = getAttributeFromTemplate(attributeName);
        if (templateAttr != null) {
            return getAttributeFromTemplate(attributeName).toString();
        } else {
            LOG.fine("Attribute not found");
            return null;
        }
    }

    private Object getAttributeFromTemplate(String attributeName)
    {
        return getRetailUiShellMultiFlowMenuTemplate().getAttributes().get(attributeName);
    }


    /**
     * Label and value are both the title text, so the selected value is the title itself. That
     * title is what saveRecentMenuOption stores and what the defaults compare against. It returns
     * null for an unset title.
     */
    private SelectItem addSelectItemToMenuLst(String pTitleName)
    {
        String attributeVal = null;
        SelectItem item = null;
        attributeVal = getAttributeFromTemplateAsString(pTitleName);
        if (attributeVal != null) {
            item = new SelectItem();
            item.setLabel(attributeVal);
            item.setValue(attributeVal);
        }
        return item;
    }
    
    
    /**
     * Precedence: the stored choice wins if it is non-blank. Otherwise the three default flags are
     * checked in order and a later true flag overrides an earlier one, so if flags 2 and 3 are
     * both true, flow 3's title is chosen. Each flag attribute is cast to Boolean and unboxed.
     */
    private String getDefaultMenuFlowFromAttribute()
    {
        String defaultMenuFlowFrmAttr = getRecentMenuOption();
 
        if (defaultMenuFlowFrmAttr == null || defaultMenuFlowFrmAttr.trim().isEmpty()) {
            if ((Boolean)getAttributeFromTemplate(MENU_FLOW1_DEFAULT)) {
                defaultMenuFlowFrmAttr = getAttributeFromTemplateAsString(MENU_FLOW1_TITLE);
            }
            if ((Boolean)getAttributeFromTemplate(MENU_FLOW2_DEFAULT)) {
                defaultMenuFlowFrmAttr = getAttributeFromTemplateAsString(MENU_FLOW2_TITLE);
            }
            if ((Boolean)getAttributeFromTemplate(MENU_FLOW3_DEFAULT)) {
                defaultMenuFlowFrmAttr = getAttributeFromTemplateAsString(MENU_FLOW3_TITLE);
            }
            //Make it default to first item if only one defined
            if (defaultMenuFlowFrmAttr == null &&
                getMultiFlowMenuItems().size() == 1) {
                LOG.fine("Defaults not defined for Quick Create/Lookup and only one menu flow defined");
                defaultMenuFlowFrmAttr = getDefaultMenuFlow();
            }
        }
        return defaultMenuFlowFrmAttr;
    }

    /**
     * When the page binds a component that has no value yet, this setter preselects the default
     * flow. If no default resolves, the component is left without a value.
     */
    public void setMultiFlowOneChoice(RichSelectOneChoice multiFlowOneChoice)
    {
        this.multiFlowOneChoice = multiFlowOneChoice;
        if (this.multiFlowOneChoice.getValue() == null &&
            getDefaultMenuFlowFromAttribute() != null) {
            LOG.fine("Adding Default quick create/lookup");
            this.multiFlowOneChoice.setValue(getDefaultMenuFlowFromAttribute());
        }
    }

    public RichSelectOneChoice getMultiFlowOneChoice()
    {
        return multiFlowOneChoice;
    }

    /**
     * All three titles are always tried; removeAll with a null singleton drops the unset ones.
     * Example: if only flows 1 and 3 have titles, the list holds two items, and
     * getMultiFlowMenuItemListSize reports 2.
     */
    private List<SelectItem> getMultiFlowMenuItems()
    {
        List<SelectItem> multiFlowMenuLst = new ArrayList<SelectItem>();
        multiFlowMenuLst.add(addSelectItemToMenuLst(MENU_FLOW1_TITLE));
        multiFlowMenuLst.add(addSelectItemToMenuLst(MENU_FLOW2_TITLE));
        multiFlowMenuLst.add(addSelectItemToMenuLst(MENU_FLOW3_TITLE));
        multiFlowMenuLst.removeAll(Collections.singleton(null));
        return multiFlowMenuLst;
    }
    
    /**
     * Returns the first non-null title in the order 1, 2, 3, or null when none is set. It is
     * called only when exactly one menu item exists, so it yields that item's title.
     */
    private String getDefaultMenuFlow()
    {
        String defaultFlow = null;
        if (getAttributeFromTemplateAsString(MENU_FLOW1_TITLE) != null) {
            defaultFlow = getAttributeFromTemplateAsString(MENU_FLOW1_TITLE);
        } else if (getAttributeFromTemplateAsString(MENU_FLOW2_TITLE) !=
                   null) {
            defaultFlow = getAttributeFromTemplateAsString(MENU_FLOW2_TITLE);
        } else {
            defaultFlow = getAttributeFromTemplateAsString(MENU_FLOW3_TITLE);
        }
        return defaultFlow;
    }
}
