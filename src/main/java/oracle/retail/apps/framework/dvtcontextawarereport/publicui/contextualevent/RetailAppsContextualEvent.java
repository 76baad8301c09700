/*
 * Declares the contextual events this module raises as enum constants that act as ADF event
 * producers; each constant's event name is its id, its string form and the name of the one event
 * definition it reports.
 */
package oracle.retail.apps.framework.dvtcontextawarereport.publicui.contextualevent;

import java.util.ArrayList;

import oracle.adf.model.events.EventDefinitionImpl;
import oracle.adf.model.events.EventProducer;

public enum RetailAppsContextualEvent implements EventProducer {

	ASYNC_REPORT_JOB_COMPLETED_EVENT("asyncReportJobCompletedEvent"),
	 ASYNC_REPORT_JOB_STARTED_EVENT("asyncReportJobStartedEvent"),
	 RAF_TILE_ACTION_EVENT("RafTileActionEvent");


    String eventName;
    
    @Override
    public ArrayList getEventDefinitionsList() {
        // A new list is built on every call, holding one definition named after this constant.
        ArrayList eventDefList = new ArrayList();
        EventDefinitionImpl retailAppsContextualEvent = new EventDefinitionImpl();
        retailAppsContextualEvent.setEventName(eventName);
        eventDefList.add(retailAppsContextualEvent);
        return eventDefList;
    }

    @Override
    public String getId() {
        return eventName;
    }        
    
    private RetailAppsContextualEvent(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String toString() {
        return eventName;
    }
}
