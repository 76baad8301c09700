// Stand-in for the host framework's ControllerContext: gives the view port of the current request.
package oracle.adf.controller;

import oracle.adfinternal.controller.ControllerContextImpl;

public abstract class ControllerContext {
    public static ControllerContext getInstance() {
        return ControllerContextImpl.getInstance();
    }

    public abstract ViewPortContext getCurrentViewPort();
}
