/*
 * Tag handler that moves the attributes of a JSP tag onto an ADF declarative component for an info
 * tile. Each setter stores the expression for one attribute in a private field. setProperties then
 * copies every field that was set onto the component's FacesBean, under a PropertyKey built from a
 * matching name string. release clears all the fields afterwards. Any attribute not given in the
 * page leaves its field null, so the bean's own value for that property is left as it is.
 */
package oracle.retail.apps.framework.uicomponents;

import javax.el.MethodExpression;
import javax.el.ValueExpression;

import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;
import oracle.adfinternal.view.faces.taglib.region.RichDeclarativeComponentTag;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.bean.PropertyKey;

/**
 * Extends the ADF declarative-component tag, so only the component-specific parts are defined
 * here: the view to render, the component to create, and the tile attributes.
 */
public class AppsInfoTileTag extends RichDeclarativeComponentTag {

    /**
     * The identifier for the oracle.retail.apps.framework.uicomponents.AppsInfoTileComponentType component.
     */
    public String getComponentType() {
        return "oracle.retail.apps.framework.uicomponents.AppsInfoTileComponentType";
    }
    /**
     * Returns the path of the page fragment that provides this component's markup; the superclass
     * uses it when it builds the component.
     */
    protected String getViewId() {
      return "/oracle/retail/apps/framework/uicomponents/AppsInfoTile.jspx";
    }
    /**
     * Gives the superclass a fresh AppsInfoTileComponent instance; a new one is returned on each
     * call.
     */
    protected RichDeclarativeComponent createComponent() {
      return
        new oracle.retail.apps.framework.uicomponents.AppsInfoTileComponent();
    }

    /**
     * Each of these setters only stores the expression as written in the page, without evaluating
     * it; evaluation is left to the bean once setProperties has bound it.
     */
    public void setSeverity(ValueExpression p) {
        _severity = p;
    }
  
    public void setKey(ValueExpression p) {
        _key = p;
    }
  
    public void setTitle(ValueExpression p) {
        _title = p;
    }
  
    public void setType(ValueExpression p) {
        _type = p;
    }
  
    public void setSelectable(ValueExpression p) {
        _selectable = p;
    }
  
    public void setSelected(ValueExpression p) {
        _selected = p;
    }
  
    public void setVisible(ValueExpression p) {
        _visible = p;
    }
  
    public void setShortDesc(ValueExpression p) {
        _shortDesc = p;
    }
  
    public void setValue(ValueExpression p) {
        _value = p;
    }
  
    public void setUnit(ValueExpression p) {
        _unit = p;
    }
  
    public void setTitleCharCount(ValueExpression p) {
        _titleCharCount = p;
    }
  
    public void setTileWidth(ValueExpression p) {
        _tileWidth = p;
    }
  
    public void setTileHeight(ValueExpression p) {
        _tileHeight = p;
    }
  
    public void setTileSelectionServerListenerType(ValueExpression p) {
        _tileSelectionServerListenerType = p;
    }
  
    public void setTileContainerMarker(ValueExpression p) {
        _tileContainerMarker = p;
    }
  
    public void setSelectedIndicatorPosition(ValueExpression p) {
        _selectedIndicatorPosition = p;
    }
  
    public void setUseCustomValueAreaContent(ValueExpression p) {
        _useCustomValueAreaContent = p;
    }
  
    public void setUseCustomUnitAreaContent(ValueExpression p) {
        _useCustomUnitAreaContent = p;
    }
  
    public void setUseCustomTitleAreaContent(ValueExpression p) {
        _useCustomTitleAreaContent = p;
    }
  
    /**
     * The only attribute taken as a MethodExpression, so the page can name a method to run instead
     * of a value to read.
     */
    public void setTileSelectionListener(MethodExpression p) {
        _tileSelectionListener = p;
    }

    /**
     * Copies the stored expressions onto the bean, so it must run after the page's attribute
     * setters have been called for this tag.
     */
    protected void setProperties(FacesBean bean) {
        // The superclass sets its own properties first, so the tile properties below are added on
        // top of them.
        super.setProperties(bean);
        // A null field means the page left the attribute out; skipping it keeps the bean free of a
        // binding for that key instead of binding null. The same check guards every property
        // below.
        if (_severity != null) {
          bean.setValueExpression(_SEVERITY_KEY, _severity);
        }
        if (_key != null) {
          bean.setValueExpression(_KEY_KEY, _key);
        }
        if (_title != null) {
          bean.setValueExpression(_TITLE_KEY, _title);
        }
        if (_type != null) {
          bean.setValueExpression(_TYPE_KEY, _type);
        }
        if (_selectable != null) {
          bean.setValueExpression(_SELECTABLE_KEY, _selectable);
        }
        if (_selected != null) {
          bean.setValueExpression(_SELECTED_KEY, _selected);
        }
        if (_visible != null) {
          bean.setValueExpression(_VISIBLE_KEY, _visible);
        }
        if (_shortDesc != null) {
          bean.setValueExpression(_SHORTDESC_KEY, _shortDesc);
        }
        if (_value != null) {
          bean.setValueExpression(_VALUE_KEY, _value);
        }
        if (_unit != null) {
          bean.setValueExpression(_UNIT_KEY, _unit);
        }
        if (_titleCharCount != null) {
          bean.setValueExpression(_TITLECHARCOUNT_KEY, _titleCharCount);
        }
        if (_tileWidth != null) {
          bean.setValueExpression(_TILEWIDTH_KEY, _tileWidth);
        }
        if (_tileHeight != null) {
          bean.setValueExpression(_TILEHEIGHT_KEY, _tileHeight);
        }
        // The longer property names wrap the call onto a second line, but the pattern is the same
        // null check followed by a binding.
        if (_tileSelectionServerListenerType != null) {
          bean.setValueExpression(_TILESELECTIONSERVERLISTENERTYPE_KEY,
                                  _tileSelectionServerListenerType);
        }
        if (_tileContainerMarker != null) {
          bean.setValueExpression(_TILECONTAINERMARKER_KEY,
                                  _tileContainerMarker);
        }
        if (_selectedIndicatorPosition != null) {
          bean.setValueExpression(_SELECTEDINDICATORPOSITION_KEY,
                                  _selectedIndicatorPosition);
        }
        if (_useCustomValueAreaContent != null) {
          bean.setValueExpression(_USECUSTOMVALUEAREACONTENT_KEY,
                                  _useCustomValueAreaContent);
        }
        if (_useCustomUnitAreaContent != null) {
          bean.setValueExpression(_USECUSTOMUNITAREACONTENT_KEY,
                                  _useCustomUnitAreaContent);
        }
        if (_useCustomTitleAreaContent != null) {
          bean.setValueExpression(_USECUSTOMTITLEAREACONTENT_KEY,
                                  _useCustomTitleAreaContent);
        }
        // Uses setProperty, not setValueExpression, so the MethodExpression object itself becomes
        // the property's value and is not evaluated as a value binding when read.
        if (_tileSelectionListener != null) {
          bean.setProperty(_TILESELECTIONLISTENER_KEY,
                           _tileSelectionListener);
        }
    }
    
    /**
     * Clears per-use state. In the JSP tag lifecycle a container may reuse one handler instance
     * for several tags, and without this a later tag that leaves out an attribute would still
     * carry the expression from an earlier one.
     */
    public void release() {
        // The superclass releases its own state first; the fields below are the ones this class
        // adds.
        super.release();

        // Every field set by a setter is reset here, so a new attribute needs a line in this
        // method as well as in setProperties.
        _severity = null;
        _key = null;
        _title = null;
        _type = null;
        _selectable = null;
        _selected = null;
        _visible = null;
        _shortDesc = null;
        _value = null;
        _unit = null;
        _titleCharCount = null;
        _tileWidth = null;
        _tileHeight = null;
        _tileSelectionServerListenerType = null;
        _tileContainerMarker = null;
        _selectedIndicatorPosition = null;
        _useCustomValueAreaContent = null;
        _useCustomUnitAreaContent = null;
        _useCustomTitleAreaContent = null;
        _tileSelectionListener = null;
    }

    /**
     * Per-tag expressions, held only between the setter calls and setProperties; each stays null
     * unless its setter was called.
     */
    private ValueExpression _severity;
    private ValueExpression _key;
    private ValueExpression _title;
    private ValueExpression _type;
    private ValueExpression _selectable;
    private ValueExpression _selected;
    private ValueExpression _visible;
    private ValueExpression _shortDesc;
    private ValueExpression _value;
    private ValueExpression _unit;
    private ValueExpression _titleCharCount;
    private ValueExpression _tileWidth;
    private ValueExpression _tileHeight;
    private ValueExpression _tileSelectionServerListenerType;
    private ValueExpression _tileContainerMarker;
    private ValueExpression _selectedIndicatorPosition;
    private ValueExpression _useCustomValueAreaContent;
    private ValueExpression _useCustomUnitAreaContent;
    private ValueExpression _useCustomTitleAreaContent;
    /**
     * Kept as a MethodExpression so it can be passed straight to setProperty, unlike the
     * ValueExpression fields above.
     */
    private MethodExpression _tileSelectionListener;

    /**
     * Keys are created once per class and shared by all instances; the string given to
     * createPropertyKey is the name under which the bean stores the value, so renaming it changes
     * which property receives the expression.
     */
    private static final PropertyKey _SEVERITY_KEY =
      PropertyKey.createPropertyKey("severity");
    private static final PropertyKey _KEY_KEY =
      PropertyKey.createPropertyKey("key");
    private static final PropertyKey _TITLE_KEY =
      PropertyKey.createPropertyKey("title");
    private static final PropertyKey _TYPE_KEY =
      PropertyKey.createPropertyKey("type");
    private static final PropertyKey _SELECTABLE_KEY =
      PropertyKey.createPropertyKey("selectable");
    private static final PropertyKey _SELECTED_KEY =
      PropertyKey.createPropertyKey("selected");
    private static final PropertyKey _VISIBLE_KEY =
      PropertyKey.createPropertyKey("visible");
    private static final PropertyKey _SHORTDESC_KEY =
      PropertyKey.createPropertyKey("shortDesc");
    private static final PropertyKey _VALUE_KEY =
      PropertyKey.createPropertyKey("value");
    private static final PropertyKey _UNIT_KEY =
      PropertyKey.createPropertyKey("unit");
    private static final PropertyKey _TITLECHARCOUNT_KEY =
      PropertyKey.createPropertyKey("titleCharCount");
    private static final PropertyKey _TILEWIDTH_KEY =
      PropertyKey.createPropertyKey("tileWidth");
    private static final PropertyKey _TILEHEIGHT_KEY =
      PropertyKey.createPropertyKey("tileHeight");
    private static final PropertyKey _TILESELECTIONSERVERLISTENERTYPE_KEY =
      PropertyKey.createPropertyKey("tileSelectionServerListenerType");
    private static final PropertyKey _TILECONTAINERMARKER_KEY =
      PropertyKey.createPropertyKey("tileContainerMarker");
    private static final PropertyKey _SELECTEDINDICATORPOSITION_KEY =
      PropertyKey.createPropertyKey("selectedIndicatorPosition");
    private static final PropertyKey _USECUSTOMVALUEAREACONTENT_KEY =
      PropertyKey.createPropertyKey("useCustomValueAreaContent");
    private static final PropertyKey _USECUSTOMUNITAREACONTENT_KEY =
      PropertyKey.createPropertyKey("useCustomUnitAreaContent");
    private static final PropertyKey _USECUSTOMTITLEAREACONTENT_KEY =
      PropertyKey.createPropertyKey("useCustomTitleAreaContent");
    /**
     * Key for the listener method; it is read by setProperties through setProperty, not by
     * setValueExpression.
     */
    private static final PropertyKey _TILESELECTIONLISTENER_KEY =
      PropertyKey.createPropertyKey("tileSelectionListener");
}
