/*
 * Connects the collaboration server with the store's RAF_CONVERSATION_MAPPING rows for the social
 * objects of the retail applications. createSession returns a session whose token
 * getConversations, createConversation, getMessages and logout pass to the server. Every method
 * except logout that calls the server catches CollabServer.Refused and turns it into a status on
 * its wrapper through status(), so callers check a status instead of handling that exception.
 * getConversations reads the mapping rows first and then asks the server for each title.
 * createConversation writes its row only after the server has returned a conversation id.
 */
package oracle.retail.apps.framework.conversation.publicmodel.applicationmodule;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import collab.server.CollabServer;

import oracle.retail.apps.framework.bc.model.ext.RetailApplicationModuleImpl;
import oracle.retail.apps.framework.collab.common.CollabSession;
import oracle.retail.apps.framework.collab.common.CollabSessionConfig;
import oracle.retail.apps.framework.collab.common.CollabStatusCode;
import oracle.retail.apps.framework.collab.common.SocialObjectDef;
import oracle.retail.apps.framework.collab.conversation.common.ConversationMapping;
import oracle.retail.apps.framework.collab.conversation.common.ConversationMessage;
import oracle.retail.apps.framework.collab.conversation.common.CreateConvConfig;
import oracle.retail.apps.framework.collab.conversation.wrapper.ConversationMappingWrapper;
import oracle.retail.apps.framework.collab.conversation.wrapper.ConversationMessageListWrapper;
import oracle.retail.apps.framework.collab.wrapper.CollabSessionWrapper;
import oracle.retail.apps.framework.model.RetailAppsModelStore;

/**
 * The conversations module, nested in the platform root module as ConversationAM1: sign-in to and sign-out from the
 * collaboration server, the conversation of a social object (the mapping lives in the store, table
 * RAF_CONVERSATION_MAPPING) and its messages.
 */
public class ConversationAMImpl extends RetailApplicationModuleImpl {
    /**
     * The order of these six columns is what mapping() relies on when it reads by index 1 to 6.
     * The insert adds TASK_FLOW_ID as a seventh column after them.
     */
    private static final String MAPPING_COLUMNS = "SOCIAL_OBJECT_TYPE, SOCIAL_OBJECT_ID, CONVERSATION_ID," +
        " CREATED_BY_FWK_USER, CREATED_BY_RGBU_USER, CREATED_BY_APPLICATION";

    private static CollabServer server() {
        return CollabServer.getInstance();
    }

    /** A refusal as a status: no (more) session is the given status, anything else a denied access. */
    private static CollabStatusCode status(CollabServer.Refused refused, CollabStatusCode unauthorized) {
        // For example, an UNAUTHORIZED refusal becomes INVALID_LOGIN in createSession and
        // SESSION_TIMEOUT in the other methods. A refusal with any other status always becomes
        // ACCESS_DENIED.
        return refused.getStatus() == CollabServer.UNAUTHORIZED ? unauthorized : CollabStatusCode.ACCESS_DENIED;
    }

    /** Signs the user in; a refused user name or password gives INVALID_LOGIN. */
    public CollabSessionWrapper createSession(String username, char[] password, CollabSessionConfig config) {
        try {
            // The token returned by the server is the only credential kept in the session. Later
            // calls send it instead of the password.
            String token = server().signIn(username, password);
            return new CollabSessionWrapper(CollabStatusCode.OK, new CollabSession(username, token));
        } catch (CollabServer.Refused e) {
            // On a refusal the wrapper carries no session, so the caller must check the status
            // before using it.
            return new CollabSessionWrapper(status(e, CollabStatusCode.INVALID_LOGIN), null);
        }
    }

    /**
     * The conversations mapped to the social object, each with the status the server gives the session's user for
     * it: OK with the details, ACCESS_DENIED without them, or SESSION_TIMEOUT.
     */
    public List<ConversationMappingWrapper> getConversations(CollabSession session, SocialObjectDef def) {
        // Rows are built with null details, because the title is only known after the server call
        // below.
        List<ConversationMapping> mappings =
            RetailAppsModelStore.query("SELECT " + MAPPING_COLUMNS + " FROM RAF_CONVERSATION_MAPPING" +
                                       " WHERE SOCIAL_OBJECT_TYPE = ? AND SOCIAL_OBJECT_ID = ?",
                                       row -> mapping(row, null), def.getSocialObjectType(), def.getSocialObjectId());
        List<ConversationMappingWrapper> result = new ArrayList<>();
        for (ConversationMapping mapping : mappings) {
            try {
                // There is one server call per mapping. A refusal for one mapping adds its status
                // and the loop goes on, so the result keeps one entry per row and stays in query
                // order.
                String title = server().getConversationTitle(session.getToken(), mapping.getConversationId());
                result.add(new ConversationMappingWrapper(CollabStatusCode.OK, withDetails(mapping, title)));
            } catch (CollabServer.Refused e) {
                // A refused entry still carries the mapping, but without details.
                result.add(new ConversationMappingWrapper(status(e, CollabStatusCode.SESSION_TIMEOUT), mapping));
            }
        }
        return result;
    }

    /**
     * The getString indexes follow the order of MAPPING_COLUMNS. For example, index 3 is
     * CONVERSATION_ID.
     */
    private static ConversationMapping mapping(ResultSet row, String details) throws SQLException {
        return new ConversationMapping(new SocialObjectDef(row.getString(1), row.getString(2)), row.getString(3),
                                       row.getString(4), row.getString(5), row.getString(6), details);
    }

    /**
     * The mapping is rebuilt with every field copied and only the details replaced.
     */
    private static ConversationMapping withDetails(ConversationMapping mapping, String details) {
        return new ConversationMapping(mapping.getSocialObject(), mapping.getConversationId(),
                                       mapping.getCreatedByFwkUser(), mapping.getCreatedByRgbuUser(),
                                       mapping.getCreatedByApplication(), details);
    }

    /** Creates the conversation on the server and maps the social object to it. */
    public ConversationMappingWrapper createConversation(CollabSession session, SocialObjectDef def,
                                                         CreateConvConfig config) {
        String conversationId;
        try {
            // When the server refuses, the method returns before the insert, so no row is written.
            conversationId = server().createConversation(session.getToken(), config.getTitle());
        } catch (CollabServer.Refused e) {
            return new ConversationMappingWrapper(status(e, CollabStatusCode.SESSION_TIMEOUT), null);
        }
        // There are seven placeholders: the six mapping columns plus TASK_FLOW_ID. The
        // conversation's title is not stored in the row.
        RetailAppsModelStore.update("INSERT INTO RAF_CONVERSATION_MAPPING (" + MAPPING_COLUMNS + ", TASK_FLOW_ID)" +
                                    " VALUES (?, ?, ?, ?, ?, ?, ?)", def.getSocialObjectType(),
                                    def.getSocialObjectId(), conversationId, config.getCreatedByFwkUser(),
                                    config.getCreatedByRgbuUser(), config.getAppCode(), config.getTaskFlowId());
        // The returned mapping uses the config's title as its details, which matches what
        // getConversations later reads from the server.
        return new ConversationMappingWrapper(CollabStatusCode.OK,
                                              new ConversationMapping(def, conversationId,
                                                                      config.getCreatedByFwkUser(),
                                                                      config.getCreatedByRgbuUser(),
                                                                      config.getAppCode(), config.getTitle()));
    }

    /** Removes the mapping of the social object to this conversation. */
    public void deleteConversationMapping(ConversationMapping conversation) {
        // Only the row matching all three keys is removed. Other conversations mapped to the same
        // social object remain, and no server call is made.
        RetailAppsModelStore.update("DELETE FROM RAF_CONVERSATION_MAPPING WHERE SOCIAL_OBJECT_TYPE = ?" +
                                    " AND SOCIAL_OBJECT_ID = ? AND CONVERSATION_ID = ?",
                                    conversation.getSocialObject().getSocialObjectType(),
                                    conversation.getSocialObject().getSocialObjectId(),
                                    conversation.getConversationId());
    }

    /** Up to range messages, newest first, past the offset newest ones; tells whether older ones remain. */
    public ConversationMessageListWrapper getMessages(CollabSession session, ConversationMapping conversation,
                                                      Integer offset, Integer range) {
        List<CollabServer.Message> page;
        try {
            // One extra message is requested so the method can tell whether older ones remain. For
            // example, with range 10, an answer of 11 messages keeps 10 and reports more. An
            // answer of 7 keeps all 7 and reports none.
            page = server().getMessages(session.getToken(), conversation.getConversationId(), offset, range + 1);
        } catch (CollabServer.Refused e) {
            return new ConversationMessageListWrapper(status(e, CollabStatusCode.SESSION_TIMEOUT), null, false);
        }
        List<ConversationMessage> messages = new ArrayList<>();
        // Math.min keeps subList within bounds when the server returns fewer messages than range.
        for (CollabServer.Message message : page.subList(0, Math.min(range, page.size()))) {
            messages.add(new ConversationMessage(message.getId(), message.getUserId(), message.getText()));
        }
        return new ConversationMessageListWrapper(CollabStatusCode.OK, messages, page.size() > range);
    }

    /** Signs the session out of the server. */
    public void logout(CollabSession session) {
        // Only the server sign-out happens here. The caller still holds the session object.
        server().signOut(session.getToken());
    }
}
