// Stand-in for the host framework's controller context implementation.
package oracle.adfinternal.controller;

import oracle.adf.controller.ControllerContext;
import oracle.adf.controller.ViewPortContext;

public class ControllerContextImpl extends ControllerContext {
    private static final ControllerContextImpl INSTANCE = new ControllerContextImpl();

    public static ControllerContext getInstance() {
        return INSTANCE;
    }

    /** The view port of the page whose bindings are current. */
    @Override
    public ViewPortContext getCurrentViewPort() {
        return new ViewPortContext();
    }
}
