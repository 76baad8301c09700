package oracle.retail.apps.framework.contextawarereport.publicui.bean;

import oracle.retail.apps.framework.publicui.contextualevent.RetailAppsContextualEventPayload;

import org.apache.commons.lang.StringUtils;

/**
 * Generic context aware report bean.
 * 
 * Generic bean to which different parts of the functionality of a context aware
 * report producer or consumer can delegate.
 */
public class GenericContextAwareReportBean {
    /**
     * The type of action defined for the current event.
     */
    protected String actionType;

    /**
     * The separator used for separating action types.
     */
    protected static final String ACTION_TYPE_SEPARATOR = ",";

    /**
     * A flag that is used to skip event source validation.
     */
    protected Boolean skipEventSourceCheck;

    /**
     * Determines if the current event is an applicable event for the context
     * aware report.
     * 
     * An applicable event is any event that contains data which can be used by
     * the context aware report producer or consumer. One piece of criteria to
     * determine if the event is applicable is that the context aware report
     * event producer and consumer must be on the same UI Shell tab.
     * <p>
     * An event publishing component would allow an event consumer to skip the
     * event source check after determining if such behavior is ok (should only
     * be done if explicitly required).
     * 
     * @return Returns true if the event is applicable; otherwise false.
     */
    public boolean isApplicableEvent() {
        // The payload is looked up at call time rather than stored, so the answer always reflects
        // whichever event is current; subclasses or tests can swap the source by overriding
        // getPayload.
        return isApplicableEvent(getPayload());
    }

    /**
     * Gets the current payload.
     * 
     * @return Returns the current payload.
     */
    protected RetailAppsContextualEventPayload getPayload() {
        return RetailAppsContextualEventPayload.getCurrentPayload();
    }

    /**
     * Determines if the current event is an applicable event for the context
     * aware report.
     * 
     * An applicable event is any event that contains data which can be used by
     * the context aware report producer or consumer. One piece of criteria to
     * determine if the event is applicable is that the context aware report
     * event producer and consumer must be on the same UI Shell tab.
     * <p>
     * A context aware report task flow would allow an event consumer to skip
     * the event source check after determining if such behavior is ok (should
     * only be done if explicitly required).
     * 
     * @param payload The event payload to be checked.
     * @return Returns true if the event is applicable; otherwise false.
     */
    protected boolean isApplicableEvent(
            RetailAppsContextualEventPayload payload) {
        // With no current event there is nothing to consume, so the event is rejected before
        // either check could dereference the payload.
        if (payload == null) {
            return false;
        }

        // Both checks must pass; the source check runs first and short-circuits, so the action
        // type is never inspected for an event from another tab unless the source check is
        // skipped.
        return isApplicableEventSource(payload)
                && isApplicableEventActionType(payload);
    }

    /**
     * Determines if the event is applicable based on its source.
     * 
     * The following are considered when checking if the event is applicable
     * based on the source: <br>
     * <ul>
     * <li>the value of the 'skipEventSourceCheck' property
     * <li>whether the consumer is on the same tab as the producer
     * </ul>
     * <p>
     * By default, the 'skipEventSourceCheck' is false and the UI shell tab
     * containing the event publishing producer must match the current UI shell
     * tab containing the consumer. An event publishing component would allow an
     * event consumer to skip the event source check after determining if such
     * behavior is ok (should only be done if explicitly required).
     * 
     * @param payload The event payload to be checked.
     * @return Returns true if the event source is applicable; otherwise false.
     */
    protected boolean isApplicableEventSource(
            RetailAppsContextualEventPayload payload) {
        // The getter maps a null flag to false, so an unset property keeps the same-tab rule in
        // force.
        if (getSkipEventSourceCheck()) {
            return true;
        }

        // If the event producer and consumer are on the same UI shell tab, then
        // the consumer has access to the producer's event data.
        return payload.isConsumerOnSameUiShellTabAsEventProducer();
    }

    /**
     * Determines whether the event payload contains an action type that is
     * explicitly defined in the action type property.
     * 
     * @param payload The event payload to be checked.
     * @return Returns true if the payload's action type maps to the context
     *         aware report's action type property; otherwise false.
     * @see #isApplicableEvent()
     */
    protected boolean isApplicableEventActionType(
            RetailAppsContextualEventPayload payload) {
        // If the action type property is empty, then all event action types are
        // allowed.
        if (StringUtils.isEmpty(actionType)) {
            // Null and empty behave alike here: no configured action type means every event passes
            // this check.
            return true;
        }

        // Get the payload's action type. If there isn't one, then return false
        // because the action type property must contain an action type.
        String action = payload.getActionType();
        // Once a filter is configured, an event without an action type can never match, so it is
        // rejected rather than treated as a wildcard.
        if (StringUtils.isEmpty(action)) {
            return false;
        }

        // If the action type property and payload action type match, then allow
        // the event to proceed.
        String[] actionTypes = actionType.split(ACTION_TYPE_SEPARATOR);
        for (int i = 0; i < actionTypes.length; i++) {
            if (actionTypes[i].trim().equals(action)) {
                return true;
            }
        }

        // The payload action type could not be found in the action type
        // property.
        return false;
    }

    /**
     * Sets the action type.
     * <p>
     * The action type is an optional control that specifies what type of action
     * the consumer supports. This property has no default value; therefore all
     * action types should be considered. A string containing multiple
     * values/action types can be provided. Each action type is delimited using
     * the ACTION_TYPE_SEPARATOR character.
     * <p>
     * Note: If the action type property is set and the event does not contain
     * an action type, then it will be rejected.
     * 
     * @param actionType The action type to be set.
     */
    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    /**
     * Gets the action type.
     * 
     * @return Returns the action type.
     */
    public String getActionType() {
        return actionType;
    }

    /**
     * Sets the skipEventSourceCheck property.
     * 
     * @param skipEventSourceCheck The skipEventSourceCheck value to be set.
     */
    public void setSkipEventSourceCheck(Boolean skipEventSourceCheck) {
        this.skipEventSourceCheck = skipEventSourceCheck;
    }

    /**
     * Gets the skipEventSourceCheck property. If 'skipEventSourceCheck' is
     * null, then it is false.
     * 
     * @return Returns the skipEventSourceCheck property.
     */
    public Boolean getSkipEventSourceCheck() {
        // Returns Boolean.FALSE for null so callers can unbox without a null check; the stored
        // field itself stays null.
        return (skipEventSourceCheck == null) ? Boolean.FALSE
                : skipEventSourceCheck;
    }
}
