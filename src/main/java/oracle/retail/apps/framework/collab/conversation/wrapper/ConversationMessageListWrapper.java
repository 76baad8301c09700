/*
 * Holds one page of messages with a status code and a flag for older messages, all set once in the
 * constructor.
 */
package oracle.retail.apps.framework.collab.conversation.wrapper;

import java.io.Serializable;
import java.util.List;

import oracle.retail.apps.framework.collab.common.CollabStatusCode;
import oracle.retail.apps.framework.collab.conversation.common.ConversationMessage;

/**
 * One page of a conversation's messages, newest first, with the status of the call and whether older messages
 * remain.
 */
public class ConversationMessageListWrapper implements Serializable {
    private static final long serialVersionUID = 1L;

    private final CollabStatusCode statusCode;
    private final List<ConversationMessage> messages;
    /**
     * True when older messages remain beyond this page; hasMoreMessages reads it.
     */
    private final boolean moreMessages;

    public ConversationMessageListWrapper(CollabStatusCode statusCode, List<ConversationMessage> messages,
                                          boolean moreMessages) {
        this.statusCode = statusCode;
        // The list is kept as given, not copied, so later changes to the caller's list show
        // through getMessages.
        this.messages = messages;
        this.moreMessages = moreMessages;
    }

    public CollabStatusCode getStatusCode() {
        return statusCode;
    }

    public List<ConversationMessage> getMessages() {
        return messages;
    }

    public boolean hasMoreMessages() {
        return moreMessages;
    }
}
