package oracle.retail.apps.framework.collab.conversation.common;

import java.io.Serializable;

import oracle.retail.apps.framework.collab.common.SocialObjectDef;

/**
 * The link of a social object to its conversation on the collaboration service, with the user and application that
 * created it. The details are the conversation as the service shows it to the signed-in user (its title), null when
 * the service denies that user access.
 */
public class ConversationMapping implements Serializable {
    private static final long serialVersionUID = 1L;

    private final SocialObjectDef socialObject;
    private final String conversationId;
    private final String createdByFwkUser;
    /**
     * Both creator ids are Strings next to each other in the constructor. Swapped arguments
     * compile but mix up the two users.
     */
    private final String createdByRgbuUser;
    private final String createdByApplication;
    /**
     * Null details mean the service denied the signed-in user access, not an empty title. Check
     * for null before showing.
     */
    private final String conversationDetails;

    public ConversationMapping(SocialObjectDef socialObject, String conversationId, String createdByFwkUser,
                               String createdByRgbuUser, String createdByApplication, String conversationDetails) {
        this.socialObject = socialObject;
        this.conversationId = conversationId;
        this.createdByFwkUser = createdByFwkUser;
        this.createdByRgbuUser = createdByRgbuUser;
        this.createdByApplication = createdByApplication;
        this.conversationDetails = conversationDetails;
    }

    public SocialObjectDef getSocialObject() {
        return socialObject;
    }

    public String getConversationId() {
        return conversationId;
    }

    /** The collaboration user who created the conversation. */
    public String getCreatedByFwkUser() {
        return createdByFwkUser;
    }

    /** The application user who created the conversation. */
    public String getCreatedByRgbuUser() {
        return createdByRgbuUser;
    }

    public String getCreatedByApplication() {
        return createdByApplication;
    }

    public String getConversationDetails() {
        return conversationDetails;
    }
}
