/*
 * Wraps an ADF list-of-values binding that a value expression resolves to. The constructor
 * evaluates the expression and caches the binding, its attribute name, the attribute definition,
 * the attribute's Java type and its list binding definition. The getters then read the display
 * columns, the search binding and the tree binding from those cached objects. Only attributeName
 * and attributeType are serialized, so after deserialization listDef, attrDef and attrLOVBinding
 * are null.
 */
package oracle.retail.apps.framework.uicomponents.lov;

import java.io.Serializable;

import javax.el.ELContext;
import javax.el.ValueExpression;
import javax.faces.context.FacesContext;

import oracle.adfinternal.view.faces.model.binding.FacesCtrlHierBinding;
import oracle.adfinternal.view.faces.model.binding.FacesCtrlLOVBinding;
import oracle.adfinternal.view.faces.model.binding.FacesCtrlSearchBinding;
import oracle.jbo.common.ListBindingDef;
import oracle.jbo.server.ViewAttributeDefImpl;

public class LOVBinding implements Serializable {
    @SuppressWarnings("compatibility:7678084024619585360")
    private static final long serialVersionUID = 1L;
    // The following attrs do not participate in serialization
    private transient ListBindingDef listDef;
    private transient ViewAttributeDefImpl attrDef;

    private Class attributeType;
    private transient FacesCtrlLOVBinding attrLOVBinding;
    private String attributeName;

    public LOVBinding(ValueExpression ve) {
        ELContext elContext = FacesContext.getCurrentInstance().getELContext();

        // The binding is resolved only for a non-null, non-literal, writable expression. Otherwise
        // every field stays null and the getters that use listDef or attrLOVBinding have nothing
        // to read.
        if (ve != null && !(ve.isLiteralText() || ve.isReadOnly(elContext))) {
            attrLOVBinding = (FacesCtrlLOVBinding)ve.getValue(elContext);
            this.attributeName = attrLOVBinding.getName();
            this.attrDef =
                    (ViewAttributeDefImpl)attrLOVBinding.lookupAttributeDef(attributeName);
            this.attributeType = attrDef.getJavaType();
            listDef = attrDef.getListBindingDef();
        }
    }

    public String[] getColumns() {
        // These are the attribute names that the list definition marks for display.
        return listDef.getListDisplayAttrNames();
    }

    // Returns the search binding for the list's display criteria
    public FacesCtrlSearchBinding getQueryBinding() {
        // The list definition's display criteria name selects which search binding of the LOV
        // binding is returned.
        return (FacesCtrlSearchBinding)attrLOVBinding.getSearchBinding(listDef.getDisplayCriteriaName());
    }

    public FacesCtrlHierBinding getTableBinding() {
        return attrLOVBinding.getTreeBinding();
    }

    /**
     * Only the name changes here, while the cached attribute definition and type stay as the
     * constructor resolved them.
     */
    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public Class getAttributeType() {
        return attributeType;
    }


}
