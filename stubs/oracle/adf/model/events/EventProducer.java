// Stand-in for the host framework's contextual-event producer: its id and the events it defines.
package oracle.adf.model.events;

import java.util.ArrayList;

public interface EventProducer {
    ArrayList getEventDefinitionsList();

    String getId();
}
