// Stand-in for the outside collaboration server (no registry serves it): sign-in with user name and password,
// conversations, their messages and sign-out, kept in memory. Its users and messages are put in by whoever sets it up.
package collab.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CollabServer {
    /** Refusal: wrong user name or password, or a session the server does not know (any more). */
    public static final int UNAUTHORIZED = 401;
    /** Refusal: the user takes no part in the conversation. */
    public static final int FORBIDDEN = 403;
    /** Refusal: no such conversation. */
    public static final int NOT_FOUND = 404;

    private static final CollabServer INSTANCE = new CollabServer();

    private final Map<String, char[]> passwords = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Conversation> conversations = new HashMap<>();
    private int nextId;

    public static CollabServer getInstance() {
        return INSTANCE;
    }

    public synchronized void addUser(String userId, String password) {
        passwords.put(userId, password.toCharArray());
    }

    /** @return the token of the new session */
    public synchronized String signIn(String userId, char[] password) throws Refused {
        char[] known = passwords.get(userId);
        if (known == null || !Arrays.equals(known, password)) {
            throw new Refused(UNAUTHORIZED);
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, userId);
        return token;
    }

    public synchronized void signOut(String token) {
        sessions.remove(token);
    }

    /** @return the id of the new conversation, whose only member is the signed-in user */
    public synchronized String createConversation(String token, String title) throws Refused {
        Conversation conversation = new Conversation(String.valueOf(++nextId), title);
        conversation.members.add(user(token));
        conversations.put(conversation.id, conversation);
        return conversation.id;
    }

    public synchronized String getConversationTitle(String token, String conversationId) throws Refused {
        return conversation(token, conversationId).title;
    }

    /** @return the id of the new message */
    public synchronized String postMessage(String token, String conversationId, String text) throws Refused {
        Conversation conversation = conversation(token, conversationId);
        Message message = new Message(String.valueOf(++nextId), user(token), text);
        conversation.messages.add(message);
        return message.id;
    }

    /** @return up to count messages, newest first, skipping the offset newest ones */
    public synchronized List<Message> getMessages(String token, String conversationId, int offset, int count)
        throws Refused {
        List<Message> all = conversation(token, conversationId).messages;
        List<Message> page = new ArrayList<>();
        for (int i = all.size() - 1 - offset; i >= 0 && page.size() < count; i--) {
            page.add(all.get(i));
        }
        return page;
    }

    private String user(String token) throws Refused {
        String userId = sessions.get(token);
        if (userId == null) {
            throw new Refused(UNAUTHORIZED);
        }
        return userId;
    }

    private Conversation conversation(String token, String conversationId) throws Refused {
        String userId = user(token);
        Conversation conversation = conversations.get(conversationId);
        if (conversation == null) {
            throw new Refused(NOT_FOUND);
        }
        if (!conversation.members.contains(userId)) {
            throw new Refused(FORBIDDEN);
        }
        return conversation;
    }

    private static class Conversation {
        final String id;
        final String title;
        final Set<String> members = new HashSet<>();
        final List<Message> messages = new ArrayList<>();

        Conversation(String id, String title) {
            this.id = id;
            this.title = title;
        }
    }

    public static class Message {
        private final String id;
        private final String userId;
        private final String text;

        Message(String id, String userId, String text) {
            this.id = id;
            this.userId = userId;
            this.text = text;
        }

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getText() {
            return text;
        }
    }

    /** The server's refusal of a call, with its status. */
    public static class Refused extends Exception {
        private static final long serialVersionUID = 1L;
        private final int status;

        public Refused(int status) {
            super("Refused with status " + status);
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }
}
