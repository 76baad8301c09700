// Stand-in for the host framework's controller context implementation.
package oracle.adfinternal.controller;

import oracle.adf.controller.ControllerContext;
import oracle.adf.controller.ViewPortContext;

public class ControllerContextImpl extends ControllerContext {
    private static final ControllerContextImpl INSTANCE = new ControllerContextImpl();

    public static ControllerContext getInstance() {
        return INSTANCE;
    }

    @Override
    public ViewPortContext getCurrentViewPort() {
        return new ViewPortContext();
    }
}
