// Stand-in for the host framework's page-phase listener: told before and after each phase of a page's lifecycle.
package oracle.adf.controller.v2.lifecycle;

import java.util.EventListener;

public interface PagePhaseListener extends EventListener {
    void afterPhase(PagePhaseEvent event);

    void beforePhase(PagePhaseEvent event);
}
