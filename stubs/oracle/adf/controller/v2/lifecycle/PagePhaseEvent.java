// Stand-in for the host framework's page-phase event: the phase of the page's lifecycle that runs.
package oracle.adf.controller.v2.lifecycle;

import java.util.EventObject;

public class PagePhaseEvent extends EventObject {
    private static final long serialVersionUID = 1L;
    private final int phaseId;

    public PagePhaseEvent(Object source, int phaseId) {
        super(source);
        this.phaseId = phaseId;
    }

    public int getPhaseId() {
        return phaseId;
    }
}
