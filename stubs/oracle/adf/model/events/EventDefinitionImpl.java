// Stand-in for the host framework's contextual-event definition: the name of an event.
package oracle.adf.model.events;

public class EventDefinitionImpl {
    private String eventName;

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

}
