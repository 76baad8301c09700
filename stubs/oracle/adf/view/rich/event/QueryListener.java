// Stand-in for the host framework's query listener.
package oracle.adf.view.rich.event;

import javax.faces.event.FacesListener;

public interface QueryListener extends FacesListener {
    void processQuery(QueryEvent event);
}
