// Stand-in for the host framework's iterator binding of a page definition.
package oracle.jbo.uicli.binding;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;

public class JUIteratorBinding extends DCIteratorBinding {
    public JUIteratorBinding(DCBindingContainer container, String name, String dataControlName, String binds) {
        super(container, name, dataControlName, binds);
    }
}
