// Stand-in for the host framework's list-of-values binding of a page definition (listOfValues): one attribute of
// the iterator's rows, chosen from the rows of a list iterator (ListIter). The view object's list definition of the
// attribute is its ListBinding child (AttrType, ListDisplayAttrNames, DisplayCriteria). The list's rows come as
// a tree binding, its search as a search binding by the criteria name. Its input value is the attribute of the
// current row; setting it returns the list row whose first ListAttrNames attribute has that value: its other
// ListAttrNames go to the DerivedAttrNames of the current row (the list's return mapping).
package oracle.adfinternal.view.faces.model.binding;

import oracle.adf.model.binding.DCBindingContainer;

import oracle.binding.AttributeBinding;

import oracle.jbo.AttributeDef;
import oracle.jbo.Row;
import oracle.jbo.common.ListBindingDef;
import oracle.jbo.server.ViewAttributeDefImpl;
import oracle.jbo.uicli.binding.JUCtrlValueBinding;
import oracle.jbo.uicli.binding.JUIteratorBinding;

import org.w3c.dom.Element;

public class FacesCtrlLOVBinding extends JUCtrlValueBinding implements AttributeBinding {
    private final ViewAttributeDefImpl attributeDef;
    private final FacesCtrlHierBinding listBinding;
    private final String[] listAttrNames;
    private final String[] derivedAttrNames;

    public FacesCtrlLOVBinding(DCBindingContainer bindingContainer, Element definition) {
        super(bindingContainer, definition.getAttribute("id"),
              bindingContainer.findIteratorBinding(definition.getAttribute("IterBinding")));
        Element list = DCBindingContainer.child(definition, "ListBinding");
        ListBindingDef listDef = new ListBindingDef(list.getAttribute("ListDisplayAttrNames").trim().split("\\s+"),
                                                    list.getAttribute("DisplayCriteria"));
        try {
            attributeDef = new ViewAttributeDefImpl(DCBindingContainer.child(DCBindingContainer.child(definition, "AttrNames"),
                                                                             "Item").getAttribute("Value"),
                                                    Class.forName(list.getAttribute("AttrType")), listDef);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Unknown attribute type of the list binding " + getName(), e);
        }
        listAttrNames = list.getAttribute("ListAttrNames").trim().split("\\s+");
        derivedAttrNames = list.getAttribute("DerivedAttrNames").trim().split("\\s+");
        listBinding = new FacesCtrlHierBinding(bindingContainer, getName(),
                                               (JUIteratorBinding) bindingContainer.findIteratorBinding(definition.getAttribute("ListIter")));
    }

    /** The definition of the bound attribute, when the name is this binding's attribute; null otherwise. */
    public AttributeDef lookupAttributeDef(String name) {
        return attributeDef.getName().equals(name) ? attributeDef : null;
    }

    /** The search of the list's rows by the view criteria of this name. */
    public FacesCtrlSearchBinding getSearchBinding(String criteriaName) {
        return new FacesCtrlSearchBinding(getBindingContainer(), criteriaName, listBinding.getIteratorBinding());
    }

    /** The list's rows. */
    public FacesCtrlHierBinding getTreeBinding() {
        return listBinding;
    }

    @Override
    public Object getInputValue() {
        Row row = getIteratorBinding().getCurrentRow();
        return row == null ? null : row.getAttribute(attributeDef.getName());
    }

    @Override
    public void setInputValue(Object value) {
        Row row = getIteratorBinding().getCurrentRow();
        row.setAttribute(attributeDef.getName(), value);
        for (Row listRow : listBinding.getIteratorBinding().getAllRowsInRange()) {
            if (value != null && value.equals(listRow.getAttribute(listAttrNames[0]))) {
                for (int i = 1; i < listAttrNames.length && i <= derivedAttrNames.length; i++) {
                    row.setAttribute(derivedAttrNames[i - 1], listRow.getAttribute(listAttrNames[i]));
                }
                return;
            }
        }
    }
}
