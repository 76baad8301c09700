/*
 * JSP tag for the faceted query component: the container calls its setters with the page's
 * attribute expressions, setProperties copies them onto the component's FacesBean, and release
 * clears them. It names the same page path and creates the same component class as
 * AppsFacetQueryHandler, and each property key name matches the attribute key that
 * AppsFacetQueryComponent reads.
 */
package oracle.retail.apps.framework.facetedfilter;

import javax.el.ValueExpression;

import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;
import oracle.adfinternal.view.faces.taglib.region.RichDeclarativeComponentTag;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.bean.PropertyKey;

public class AppsFacetQueryTag extends RichDeclarativeComponentTag {
    public AppsFacetQueryTag() {
    }

    /**
     * The type string the JSF tag base uses to identify the component; keep it in step with the
     * component's registration.
     */
    public String getComponentType() {
        return "oracle.retail.apps.framework.facetedfilter.AppsFacetQueryComponentType";
    }

    protected String getViewId() {
        return "/oracle/retail/apps/framework/facetedfilter/AppsFacetQuery.jspx";
    }
    
    @Override
    protected RichDeclarativeComponent createComponent() {
        return new AppsFacetQueryComponent();
    }

    /**
     * Each setter only stores the unevaluated expression; nothing is resolved until the component
     * reads the property.
     */
    public void setFacetQueryName(ValueExpression facetQueryName) {
        _facetQueryName = facetQueryName;
    }

    public void setFacetQueryHandler(ValueExpression facetQueryHandler) {
        _facetQueryHandler = facetQueryHandler;
    }

    public void setResultComponentId(ValueExpression resultComponentId) {
        _resultComponentId = resultComponentId;
    }

    public void setHeaderTitleText(ValueExpression headerTitleText) {
        _headerTitleText = headerTitleText;
    }

    public void setFacetQueryBean(ValueExpression facetQueryBean) {
        _facetQueryBean = facetQueryBean;
    }

    public void setFacetHeight(ValueExpression facetHeight) {
        _facetHeight = facetHeight;
    }

    public void setFacetWidth(ValueExpression facetWidth) {
        _facetWidth = facetWidth;
    }

    public void setDisclosed(ValueExpression disclosed) {
        _disclosed = disclosed;
    }

    public void setAllowSelectAll(ValueExpression allowSelectAll) {
        _allowSelectAll = allowSelectAll;
    }

    /**
     * The parent's properties are set first, then each expression the page supplied is bound to
     * its key; an attribute left off the page keeps its field null and is skipped, so no binding
     * replaces whatever the component otherwise holds.
     */
    protected void setProperties(FacesBean bean) {
        super.setProperties(bean);

        if (_facetQueryName != null) {
            bean.setValueExpression(_FACETQUERYNAME_KEY, _facetQueryName);
        }
        if (_facetQueryHandler != null) {
            bean.setValueExpression(_FACETQUERYHANDLER_KEY,
                                    _facetQueryHandler);
        }
        if (_resultComponentId != null) {
            bean.setValueExpression(_RESULTCOMPONENTID_KEY,
                                    _resultComponentId);
        }
        if (_headerTitleText != null) {
            bean.setValueExpression(_HEADERTITLETEXT_KEY, _headerTitleText);
        }
        if (_facetQueryBean != null) {
            bean.setValueExpression(_FACETQUERYBEAN_KEY, _facetQueryBean);
        }
        if (_facetHeight != null) {
            bean.setValueExpression(_FACETHEIGHT_KEY, _facetHeight);
        }
        if (_facetWidth != null) {
            bean.setValueExpression(_FACETWIDTH_KEY, _facetWidth);
        }
        if (_disclosed != null) {
            bean.setValueExpression(_DISCLOSED_KEY, _disclosed);
        }
        if (_allowSelectAll != null) {
            bean.setValueExpression(_ALLOWSELECTALL_KEY, _allowSelectAll);
        }
    }

    /**
     * Clears every stored expression after calling the parent, so a tag instance reused by the
     * container does not carry one page's expressions into the next use.
     */
    public void release() {
        super.release();
        _facetQueryName = null;
        _facetQueryHandler = null;
        _resultComponentId = null;
        _headerTitleText = null;
        _facetQueryBean = null;
        _facetHeight = null;
        _facetWidth = null;
        _disclosed = null;
        _allowSelectAll = null;
    }

    /**
     * Expressions from the page, held only between the setters and setProperties.
     */
    private ValueExpression _facetQueryName;
    private ValueExpression _facetQueryHandler;
    private ValueExpression _resultComponentId;
    private ValueExpression _headerTitleText;
    private ValueExpression _facetQueryBean;
    private ValueExpression _facetHeight;
    private ValueExpression _facetWidth;
    private ValueExpression _disclosed;
    private ValueExpression _allowSelectAll;
    /**
     * Property keys named exactly like the attribute keys the component's getters and the parent's
     * setters use; renaming one side alone breaks the link.
     */
    private static final PropertyKey _FACETQUERYNAME_KEY =
        PropertyKey.createPropertyKey("facetQueryName");
    private static final PropertyKey _FACETQUERYHANDLER_KEY =
        PropertyKey.createPropertyKey("facetQueryHandler");
    private static final PropertyKey _RESULTCOMPONENTID_KEY =
        PropertyKey.createPropertyKey("resultComponentId");
    private static final PropertyKey _HEADERTITLETEXT_KEY =
        PropertyKey.createPropertyKey("headerTitleText");
    private static final PropertyKey _FACETQUERYBEAN_KEY =
        PropertyKey.createPropertyKey("facetQueryBean");
    private static final PropertyKey _FACETHEIGHT_KEY =
        PropertyKey.createPropertyKey("facetHeight");
    private static final PropertyKey _FACETWIDTH_KEY =
        PropertyKey.createPropertyKey("facetWidth");
    private static final PropertyKey _DISCLOSED_KEY =
        PropertyKey.createPropertyKey("disclosed");
    private static final PropertyKey _ALLOWSELECTALL_KEY =
        PropertyKey.createPropertyKey("allowSelectAll");

}
