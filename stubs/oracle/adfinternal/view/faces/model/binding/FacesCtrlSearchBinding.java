// Stand-in for the host framework's search binding: the search of an iterator's rows by a named view criteria, or (a
// page definition's searchRegion) its query model, which holds the searches the user saved with it: kept in the
// session for the page definition's binding, as the host keeps them for the user.
package oracle.adfinternal.view.faces.model.binding;

import javax.faces.context.FacesContext;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCControlBinding;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.model.QueryModel;

public class FacesCtrlSearchBinding extends DCControlBinding {

    public FacesCtrlSearchBinding(DCBindingContainer bindingContainer, String criteriaName,
                                  DCIteratorBinding iteratorBinding) {
        super(bindingContainer, criteriaName, iteratorBinding);
    }

    public FacesCtrlSearchBinding(DCBindingContainer bindingContainer, String name) {
        super(bindingContainer, name, null);
    }

    public QueryModel getQueryModel() {
        return (QueryModel) FacesContext.getCurrentInstance().getExternalContext().getSessionMap()
                                        .computeIfAbsent(QueryModel.class.getName() + ":" + getBindingContainer().getName()
                                                         + "." + getName(), key -> new QueryModel());
    }
}
