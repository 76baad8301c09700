/*
 * Holds a status code and a conversation mapping, both set once in the constructor; nothing ties
 * one to the other, so the mapping may be null whatever the status is.
 */
package oracle.retail.apps.framework.collab.conversation.wrapper;

import java.io.Serializable;

import oracle.retail.apps.framework.collab.common.CollabStatusCode;
import oracle.retail.apps.framework.collab.conversation.common.ConversationMapping;

/**
 * A conversation mapping with the status of the call that gave it.
 */
public class ConversationMappingWrapper implements Serializable {
    private static final long serialVersionUID = 1L;

    private final CollabStatusCode statusCode;
    private final ConversationMapping mapping;

    public ConversationMappingWrapper(CollabStatusCode statusCode, ConversationMapping mapping) {
        this.statusCode = statusCode;
        this.mapping = mapping;
    }

    public CollabStatusCode getStatusCode() {
        return statusCode;
    }

    public ConversationMapping getMapping() {
        return mapping;
    }
}
