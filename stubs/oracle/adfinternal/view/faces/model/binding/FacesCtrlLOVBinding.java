// Stand-in for the host framework's list-of-values binding of a page definition (listOfValues): one attribute of
// the iterator's rows, chosen from the rows of a list iterator (ListIter). The view object's list definition of the
// attribute is its ListBinding child (AttrType, ListDisplayAttrNames, DisplayCriteria). The list's rows come as
// a tree binding, its search as a search binding by the criteria name.
package oracle.adfinternal.view.faces.model.binding;

import oracle.adf.model.binding.DCBindingContainer;

import oracle.jbo.AttributeDef;
import oracle.jbo.common.ListBindingDef;
import oracle.jbo.server.ViewAttributeDefImpl;
import oracle.jbo.uicli.binding.JUCtrlValueBinding;
import oracle.jbo.uicli.binding.JUIteratorBinding;

import org.w3c.dom.Element;

public class FacesCtrlLOVBinding extends JUCtrlValueBinding {
    private final ViewAttributeDefImpl attributeDef;
    private final FacesCtrlHierBinding listBinding;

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
}
