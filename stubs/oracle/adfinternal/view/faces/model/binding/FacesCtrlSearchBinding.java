// Stand-in for the host framework's search binding: the search of an iterator's rows by a named view criteria.
package oracle.adfinternal.view.faces.model.binding;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCControlBinding;
import oracle.adf.model.binding.DCIteratorBinding;

public class FacesCtrlSearchBinding extends DCControlBinding {
    public FacesCtrlSearchBinding(DCBindingContainer bindingContainer, String criteriaName,
                                  DCIteratorBinding iteratorBinding) {
        super(bindingContainer, criteriaName, iteratorBinding);
    }
}
