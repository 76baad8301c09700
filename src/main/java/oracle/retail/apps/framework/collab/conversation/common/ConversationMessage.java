/*
 * Holds a message with its id, poster and text, fixed at construction. Responses are messages of
 * the same class, so a conversation can form a tree of any depth.
 */
package oracle.retail.apps.framework.collab.conversation.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A message of a conversation, with the responses to it.
 */
public class ConversationMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String messageId;
    private final String postedByUserId;
    private final String text;
    /**
     * Starts empty; getResponses returns this live list, so replies are added through it.
     */
    private final List<ConversationMessage> responses = new ArrayList<>();

    public ConversationMessage(String messageId, String postedByUserId, String text) {
        this.messageId = messageId;
        this.postedByUserId = postedByUserId;
        this.text = text;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getPostedByUserId() {
        return postedByUserId;
    }

    public String getText() {
        return text;
    }

    public List<ConversationMessage> getResponses() {
        return responses;
    }
}
