/*
 * Tag handler for a declarative component that pairs an input text with a list-of-values popup.
 * The JSP container calls the setters with each attribute's expression, and the setters store them
 * in fields. setProperties then copies each non-null field into the component's FacesBean under
 * the PropertyKey of the same name: value expressions go in through setValueExpression and the two
 * method expressions through setProperty. createComponent supplies an AppsIdDescLOVComponent, and
 * getViewId points the base tag at the jspx page that defines the component's content. release
 * clears every field so that a reused tag instance carries no attribute over from its previous
 * use.
 */
package oracle.retail.apps.framework.uicomponents;

import javax.el.MethodExpression;
import javax.el.ValueExpression;

import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;
import oracle.adfinternal.view.faces.taglib.region.RichDeclarativeComponentTag;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.bean.PropertyKey;

public class AppsIdDescLOVTag extends RichDeclarativeComponentTag {


    public AppsIdDescLOVTag() {
    }

    /**
     * Fixed component type string. It is not checked at compile time, so any registration that
     * refers to this component by type must use exactly this text.
     */
    public String getComponentType() {
        return "oracle.retail.apps.framework.uicomponents.AppsIdDescLOVComponentType";
    }

    /**
     * Path of the jspx page whose content the declarative component includes. A wrong path only
     * shows up at runtime, when the page is built.
     */
    protected String getViewId() {
        return "/oracle/retail/apps/framework/uicomponents/AppsIdDescLOV.jspx";
    }

    /**
     * A new AppsIdDescLOVComponent is returned for each call, so tag instances never share a
     * component.
     */
    protected RichDeclarativeComponent createComponent() {
        return new AppsIdDescLOVComponent();
    }



    /**
     * Each setter only stores the expression it is given. An attribute left off the tag leaves its
     * field null, and setProperties treats null as "not set".
     */
    public void setInputTextValue(ValueExpression p_inputTextValue) {
        _inputTextValue = p_inputTextValue;
    }

    public void setVisible(ValueExpression p_visible) {
        _visible = p_visible;
    }

    public void setReadOnly(ValueExpression p_readOnly) {
        _readOnly = p_readOnly;
    }

    public void setLabel(ValueExpression p_label) {
        _label = p_label;
    }

    public void setRequired(ValueExpression p_required) {
        _required = p_required;
    }

    public void setDisabled(ValueExpression p_disabled) {
        _disabled = p_disabled;
    }
    public void setImmediate(ValueExpression p_immediate) {
        _immediate = p_immediate;
    }

    public void setInputTextColumns(ValueExpression p_inputTextColumns) {
        _inputTextColumns = p_inputTextColumns;
    }

    public void setInputTextMaximumLength(ValueExpression p_inputTextMaximumLength) {
        _inputTextMaximumLength = p_inputTextMaximumLength;
    }

    public void setInputTextShortDesc(ValueExpression p_inputTextShortDesc) {
        _inputTextShortDesc = p_inputTextShortDesc;
    }

    public void setInputTextValidator(ValueExpression p_inputTextValidator) {
        _inputTextValidator = p_inputTextValidator;
    }

    public void setLovPopupTitle(ValueExpression p_lovPopupTitle) {
        _lovPopupTitle = p_lovPopupTitle;
    }

    public void setLovValue(ValueExpression p_lovValue) {
        _lovValue = p_lovValue;
    }

    public void setLovModel(ValueExpression p_lovModel) {
        _lovModel = p_lovModel;
    }

    public void setLovColumns(ValueExpression p_lovColumns) {
        _lovColumns = p_lovColumns;
    }

    public void setLovShortDesc(ValueExpression p_lovShortDesc) {
        _lovShortDesc = p_lovShortDesc;
    }

    public void setLovValidator(ValueExpression p_lovValidator) {
        _lovValidator = p_lovValidator;
    }

    public void setHelpTopicId(ValueExpression p_helpTopicId) {
        _helpTopicId = p_helpTopicId;
    }

    public void setAccessKey(ValueExpression p_accessKey) {
        _accessKey = p_accessKey;
    }

    public void setRequiredMessageDetail(ValueExpression p_requiredMessageDetail) {
        _requiredMessageDetail = p_requiredMessageDetail;
    }

    public void setSimple(ValueExpression p_simple) {
        _simple = p_simple;
    }

    /**
     * Listener attributes arrive as MethodExpression rather than ValueExpression, so they are held
     * in separate fields and written to the bean differently in setProperties.
     */
    public void setValueChangeListener(MethodExpression p_valueChangeListener) {
        _valueChangeListener = p_valueChangeListener;
    }

    public void setReturnPopupListener(MethodExpression p_returnPopupListener) {
        _returnPopupListener = p_returnPopupListener;
    }

    /**
     * The superclass is called first so the inherited attributes are applied before this tag's
     * own. If a key overlapped, the entry written here would replace the one the superclass set.
     */
    protected void setProperties(FacesBean p_bean) {
        super.setProperties(p_bean);
        // Each block writes only when the attribute was given. For example, a tag with
        // label="#{b.l}" and no visible attribute puts an entry under the label key only, and
        // leaves the visible entry and its default untouched.
        if (null != _inputTextValue)
            p_bean.setValueExpression(_INPUTTEXTVALUE_KEY,
                                      _inputTextValue);
        if (null != _visible)
            p_bean.setValueExpression(_VISIBLE_KEY,
                                      _visible);

        if (null != _readOnly)
            p_bean.setValueExpression(_READONLY_KEY,
                                      _readOnly);

        if (null != _label)
            p_bean.setValueExpression(_LABEL_KEY,
                                      _label);
        if (null != _required)
            p_bean.setValueExpression(_REQUIRED_KEY,
                                      _required);
        if (null != _disabled)
            p_bean.setValueExpression(_DISABLED_KEY,
                                      _disabled);

        if (null != _immediate)
            p_bean.setValueExpression(_IMMEDIATE_KEY,
                                      _immediate);
        if (null != _inputTextColumns)
            p_bean.setValueExpression(_INPUTTEXTCOLUMNS_KEY,
                                      _inputTextColumns);

        if (null != _inputTextMaximumLength)
            p_bean.setValueExpression(_INPUTTEXTMAXIMUMLENGTH_KEY,
                                      _inputTextMaximumLength);

        if (null != _inputTextShortDesc)
            p_bean.setValueExpression(_INPUTTEXTSHORTDESC_KEY,
                                      _inputTextShortDesc);

        if (null != _inputTextValidator)
            p_bean.setValueExpression(_INPUTTEXTVALIDATOR_KEY,
                                      _inputTextValidator);

        if (null != _lovPopupTitle)
            p_bean.setValueExpression(_LOVPOPUPTITLE_KEY,
                                      _lovPopupTitle);

        if (null != _lovValue)
            p_bean.setValueExpression(_LOVVALUE_KEY,
                                      _lovValue);

        if (null != _lovModel)
            p_bean.setValueExpression(_LOVMODEL_KEY,
                                      _lovModel);

        if (null != _lovColumns)
            p_bean.setValueExpression(_LOVCOLUMNS_KEY,
                                      _lovColumns);

        if (null != _lovShortDesc)
            p_bean.setValueExpression(_LOVSHORTDESC_KEY,
                                      _lovShortDesc);

        if (null != _lovValidator)
            p_bean.setValueExpression(_LOVVALIDATOR_KEY,
                                      _lovValidator);


        if (null != _helpTopicId)
            p_bean.setValueExpression(_HELPTOPICID_KEY,
                                      _helpTopicId);

        if (null != _accessKey)
            p_bean.setValueExpression(_ACCESSKEY_KEY,
                                      _accessKey);


        if (null != _requiredMessageDetail)
            p_bean.setValueExpression(_REQUIREDMESSAGEDETAIL_KEY,
                                      _requiredMessageDetail);


        // The value expressions end with simple; the two method expressions below follow a
        // different write path.
        if (null != _simple)
            p_bean.setValueExpression(_SIMPLE_KEY,
                                      _simple);

        // Listeners are method bindings, stored as plain properties
        if (null != _valueChangeListener)
            p_bean.setProperty(_VALUECHANGELISTENER_KEY, _valueChangeListener);

        if (null != _returnPopupListener)
            p_bean.setProperty(_RETURNPOPUPLISTENER_KEY, _returnPopupListener);


    }


    /**
     * The superclass is cleared first, then every field is nulled. Without this, expressions from
     * one use of the tag, and the objects they reference, would stay reachable and could be
     * applied to the next component this instance builds.
     */
    public void release() {
        super.release();
        _inputTextValue = null;
        _visible = null;
        _readOnly = null;
        _label = null;
        _required = null;
        _disabled = null;
        _immediate = null;
        _inputTextColumns = null;
        _inputTextMaximumLength = null;
        _inputTextShortDesc = null;
        _inputTextValidator = null;
        _lovPopupTitle = null;
        _lovValue = null;
        _lovModel = null;
        _lovColumns = null;
        _lovShortDesc = null;
        _lovValidator = null;
        _helpTopicId = null;
        _accessKey = null;
        _requiredMessageDetail = null;
        _simple = null;
        _valueChangeListener = null;
        _returnPopupListener = null;
    }


    /**
     * One field per value attribute of the tag. Each stays null until its setter runs and returns
     * to null in release.
     */
    private ValueExpression _inputTextValue;
    private ValueExpression _visible;
    private ValueExpression _readOnly;
    private ValueExpression _label;
    private ValueExpression _required;
    private ValueExpression _disabled;
    private ValueExpression _immediate;
    private ValueExpression _inputTextColumns;
    private ValueExpression _inputTextMaximumLength;
    private ValueExpression _inputTextShortDesc;
    private ValueExpression _inputTextValidator;
    private ValueExpression _lovPopupTitle;
    private ValueExpression _lovValue;
    private ValueExpression _lovModel;
    private ValueExpression _lovColumns;
    private ValueExpression _lovShortDesc;
    private ValueExpression _lovValidator;
    private ValueExpression _helpTopicId;
    private ValueExpression _accessKey;
    private ValueExpression _requiredMessageDetail;
    private ValueExpression _simple;

    /**
     * Method bindings for the two listener attributes. setProperties stores them as bean
     * properties rather than as value expressions.
     */
    private MethodExpression _valueChangeListener;
    private MethodExpression _returnPopupListener;

    /**
     * The keys are static and created once per class. The name string is the only thing tying a
     * stored expression to its attribute, so a misspelt name would store the expression under that
     * misspelt attribute without any compile-time error.
     */
    private static final PropertyKey _INPUTTEXTVALUE_KEY =
        PropertyKey.createPropertyKey("inputTextValue");
    private static final PropertyKey _VISIBLE_KEY =
        PropertyKey.createPropertyKey("visible");
    private static final PropertyKey _READONLY_KEY =
        PropertyKey.createPropertyKey("readOnly");
    private static final PropertyKey _LABEL_KEY =
        PropertyKey.createPropertyKey("label");
    private static final PropertyKey _REQUIRED_KEY =
        PropertyKey.createPropertyKey("required");
    private static final PropertyKey _DISABLED_KEY =
        PropertyKey.createPropertyKey("disabled");
    private static final PropertyKey _IMMEDIATE_KEY =
        PropertyKey.createPropertyKey("immediate");

    private static final PropertyKey _INPUTTEXTCOLUMNS_KEY =
        PropertyKey.createPropertyKey("inputTextColumns");

    private static final PropertyKey _INPUTTEXTMAXIMUMLENGTH_KEY =
        PropertyKey.createPropertyKey("inputTextMaximumLength");

    private static final PropertyKey _INPUTTEXTSHORTDESC_KEY =
        PropertyKey.createPropertyKey("inputTextShortDesc");

    private static final PropertyKey _INPUTTEXTVALIDATOR_KEY =
        PropertyKey.createPropertyKey("inputTextValidator");

    private static final PropertyKey _LOVPOPUPTITLE_KEY =
        PropertyKey.createPropertyKey("lovPopupTitle");

    private static final PropertyKey _LOVVALUE_KEY =
        PropertyKey.createPropertyKey("lovValue");

    private static final PropertyKey _LOVMODEL_KEY =
        PropertyKey.createPropertyKey("lovModel");

    private static final PropertyKey _LOVCOLUMNS_KEY =
        PropertyKey.createPropertyKey("lovColumns");

    private static final PropertyKey _LOVSHORTDESC_KEY =
        PropertyKey.createPropertyKey("lovShortDesc");

    private static final PropertyKey _LOVVALIDATOR_KEY =
        PropertyKey.createPropertyKey("lovValidator");

    private static final PropertyKey _HELPTOPICID_KEY =
            PropertyKey.createPropertyKey("helpTopicId");

    private static final PropertyKey _ACCESSKEY_KEY =
        PropertyKey.createPropertyKey("accessKey");

    private static final PropertyKey _REQUIREDMESSAGEDETAIL_KEY =
        PropertyKey.createPropertyKey("requiredMessageDetail");

    private static final PropertyKey _SIMPLE_KEY =
        PropertyKey.createPropertyKey("simple");

    /**
     * The two listener keys are passed to setProperty, not setValueExpression, because their
     * values are method expressions.
     */
    private static final PropertyKey _VALUECHANGELISTENER_KEY =
        PropertyKey.createPropertyKey("valueChangeListener");

    private static final PropertyKey _RETURNPOPUPLISTENER_KEY =
            PropertyKey.createPropertyKey("returnPopupListener");

}
