/*
 * Runs the conversations task flow against the collaboration server instance and the model store.
 * It checks sign-in, finding or starting the conversation mapped to a social object, paging
 * messages, refused access and sign-out when the session ends. Before each test two server users
 * are added and the flow is entered for the social object PO 42. The tests then sign in through
 * the built login page, create conversations on the server, insert mapping rows, and call the
 * flow's activities by name to read their outcomes. pageFlow and backingBean read beans by EL from
 * the flow's scopes, so the tests see the same state the pages use.
 */
package oracle.retail.apps.framework.uishell.conversations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import collab.server.CollabServer;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.retail.apps.framework.collab.conversation.common.ConversationMapping;
import oracle.retail.apps.framework.collab.conversation.common.ConversationMessage;
import oracle.retail.apps.framework.model.RetailAppsModelStore;
import oracle.retail.apps.framework.test.MockFacesRequest;
import oracle.retail.apps.framework.test.TestShell;
import oracle.retail.apps.framework.uishell.conversations.bean.ConversationAccessDeniedErrorPageBean;
import oracle.retail.apps.framework.uishell.conversations.bean.ConversationSessionLogoutListener;
import oracle.retail.apps.framework.uishell.conversations.bean.ConversationsFlowBean;
import oracle.retail.apps.framework.uishell.conversations.bean.ConversationsPageBean;
import oracle.retail.apps.framework.uishell.conversations.bean.ConversationsPageStateBean;
import oracle.retail.apps.framework.uishell.conversations.bean.LoginPageStateBean;
import oracle.retail.apps.framework.uishell.conversations.bean.MessagesPageStateBean;
import oracle.retail.apps.framework.uishell.util.RetailUiShellHttpSessionListeners;
import oracle.retail.apps.framework.viewcontroller.RetailAppsSession;

import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConversationsFlowTest {
    /**
     * The flow document and the flow id, joined by '#'.
     */
    private static final String FLOW =
        "/WEB-INF/oracle/retail/apps/framework/uishell/conversations/flow/ConversationsFlow.xml#ConversationsFlow";
    private final CollabServer server = CollabServer.getInstance();
    private final MockFacesRequest faces = new MockFacesRequest().login("anna");

    @BeforeEach
    void enterFlow() throws Exception {
        // Both users have the password secret, which signIn and conversation rely on.
        server.addUser("anna.c", "secret");
        server.addUser("ben.c", "secret");
        // The parameters name the social object, type PO and id 42. map and the mapping query use
        // the same pair.
        faces.enterFlow(FLOW, Map.of("paramSocialObjectType", "PO", "paramSocialObjectId", "42"));
    }

    @AfterEach
    void close() {
        faces.close();
    }

    private Object pageFlow(String name) {
        return faces.eval("#{pageFlowScope." + name + "}");
    }

    @SuppressWarnings("unchecked")
    private <T> T backingBean(String name) {
        // The unchecked cast lets the caller choose the type, as in
        // this.<ConversationsPageBean>backingBean(...). A wrong type fails only where the result
        // is used.
        return (T) faces.eval("#{backingBeanScope." + name + "}");
    }

    /** Signs in on the built login page, as a request of its own: types the password and clicks login. */
    private Object signIn(String user, String password) throws Exception {
        // Each sign-in runs as its own request, so a test can sign in twice (a wrong password,
        // then the right one).
        faces.nextRequest();
        RichRegion page = faces.show("login");
        ((LoginPageStateBean) pageFlow("LoginPageStateBean")).setUserName(user);
        ((RichInputText) page.findComponent("pwd")).setValue(password);
        // The action event is queued on the login command, login:login, and invokeApplication
        // handles it.
        new ActionEvent(faces.facesContext.getViewRoot().findComponent("login:login")).queue();
        faces.invokeApplication();
        // Returns the navigation outcome: null when the sign-in fails and the page stays,
        // loginSuccessful when it succeeds.
        return faces.outcome;
    }

    /** Maps the social object to a conversation, as created by the user (rows of the store). */
    private static void map(String conversationId, String user) {
        // Inserts straight into the mapping table. The retail user column drops ".c", so anna.c is
        // stored as anna, the form the query below and the access-denied text show.
        RetailAppsModelStore.update("INSERT INTO RAF_CONVERSATION_MAPPING (SOCIAL_OBJECT_TYPE, SOCIAL_OBJECT_ID," +
                                    " CONVERSATION_ID, CREATED_BY_FWK_USER, CREATED_BY_RGBU_USER)" +
                                    " VALUES (?, ?, ?, ?, ?)", "PO", "42", conversationId, user, user.replace(".c", ""));
    }

    /** A conversation the user created on the server, mapped to the social object: the user's token and its id. */
    private String[] conversation(String user, String title) throws CollabServer.Refused {
        // Signs in on the server itself, outside the flow, to get a token for creating the
        // conversation. The mapping row then ties the conversation to PO 42.
        String token = server.signIn(user, "secret".toCharArray());
        String id = server.createConversation(token, title);
        map(id, user);
        // Index 0 is the token and index 1 the conversation id;
        // messagesComeInPagesUntilNoMoreRemain posts with both.
        return new String[] { token, id };
    }

    @Test
    void goodPasswordSignsInAndWrongOneShowsTheError() throws Exception {
        // Before any sign-in, the status router answers userNotLoggedIn.
        assertEquals("userNotLoggedIn", faces.call("resolveLoginStatus"));
        assertNull(signIn("anna.c", "wrong"));
        assertEquals("The user name or password is not valid.",
                     ((LoginPageStateBean) pageFlow("LoginPageStateBean")).getErrorMessage());
        // A wrong password gives a null outcome, sets the page's error text and puts no
        // collaboration session on the retail session.
        assertNull(RetailAppsSession.getInstance().getCollabSession());

        assertEquals("loginSuccessful", signIn("anna.c", "secret"));
        assertEquals("anna.c", RetailAppsSession.getInstance().getCollabSession().getUserId());
        // A successful sign-in registers a logout listener with the shell's session listeners,
        // which sessionEndSignsTheCollaborationSessionOut relies on.
        assertTrue(RetailUiShellHttpSessionListeners.getInstance()
                       .containsRemovalListenerOfType(ConversationSessionLogoutListener.class));
        assertEquals("userLoggedIn", faces.call("resolveLoginStatus"));
    }

    @Test
    void flowFindsTheConversationOfTheSocialObject() throws Exception {
        signIn("anna.c", "secret");
        // The user is signed in, but no mapping exists yet for PO 42, so nothing is found.
        assertEquals("convDetailsNotFound", faces.call("resolveCurrentDefaultConversation"));

        conversation("anna.c", "Late delivery");
        assertEquals("convDetailsFound", faces.call("resolveCurrentDefaultConversation"));
        ConversationsFlowBean flowBean = (ConversationsFlowBean) pageFlow("ConversationsFlowBean");
        // The found mapping's details carry the conversation title.
        assertEquals("Late delivery", flowBean.getCurrentConversation().getConversationDetails());
        assertEquals("messagesPageInitSuccess", faces.call("initMessagesPage"));
    }

    @Test
    void startingAConversationCreatesAndMapsItAndDropsTheOldMapping() throws Exception {
        signIn("anna.c", "secret");
        map("gone", "anna.c"); // the server no longer has this conversation of anna's
        // A mapping whose conversation the server lacks counts as not found.
        assertEquals("convDetailsNotFound", faces.call("resolveCurrentDefaultConversation"));

        faces.view("conversations");
        ((ConversationsPageStateBean) pageFlow("ConversationsPageStateBean")).setConversationTitle("Late delivery");
        // Starting with a title returns doGetMessages and makes the new conversation the current
        // one.
        assertEquals("doGetMessages", this.<ConversationsPageBean>backingBean("ConversationsPageBean").onStartConversation());

        ConversationsFlowBean flowBean = (ConversationsFlowBean) pageFlow("ConversationsFlowBean");
        ConversationMapping created = flowBean.getCurrentConversation();
        String token = RetailAppsSession.getInstance().getCollabSession().getToken();
        assertEquals("Late delivery", server.getConversationTitle(token, created.getConversationId()));
        // Exactly one mapping row remains for PO 42, the new conversation, so the "gone" row was
        // removed. Each row is rendered as "id frameworkUser retailUser".
        assertEquals(List.of(created.getConversationId() + " anna.c anna"),
                     RetailAppsModelStore.query("SELECT CONVERSATION_ID, CREATED_BY_FWK_USER, CREATED_BY_RGBU_USER" +
                                                " FROM RAF_CONVERSATION_MAPPING WHERE SOCIAL_OBJECT_TYPE = ?" +
                                                " AND SOCIAL_OBJECT_ID = ?",
                                                r -> r.getString(1) + " " + r.getString(2) + " " + r.getString(3),
                                                "PO", "42"));
    }

    @Test
    void emptyTitleIsRefused() throws Exception {
        signIn("anna.c", "secret");
        faces.call("resolveCurrentDefaultConversation");
        faces.view("conversations");
        ConversationsPageStateBean state = (ConversationsPageStateBean) pageFlow("ConversationsPageStateBean");
        state.setConversationTitle("");
        // With an empty title the action returns null, so the view stays and the state bean
        // carries the error.
        assertNull(this.<ConversationsPageBean>backingBean("ConversationsPageBean").onStartConversation());
        assertEquals("Enter a title for the conversation.", state.getErrorMessage());
    }

    @Test
    void messagesComeInPagesUntilNoMoreRemain() throws Exception {
        String[] conversation = conversation("anna.c", "Late delivery");
        // Fifteen messages are posted before sign-in, in order from message 1 to message 15.
        for (int i = 1; i <= 15; i++) {
            server.postMessage(conversation[0], conversation[1], "message " + i);
        }
        signIn("anna.c", "secret");
        faces.call("resolveCurrentDefaultConversation");
        assertEquals("messagesPageInitSuccess", faces.call("initMessagesPage"));
        MessagesPageStateBean state = (MessagesPageStateBean) pageFlow("MessagesPageStateBean");
        List<ConversationMessage> inView = state.getNewMessagesInView();
        // The first page holds the newest ten, oldest at the top: 15 minus 10 gives message 6
        // first and message 15 last.
        assertEquals(10, inView.size());
        assertEquals("message 6", inView.get(0).getText());
        assertEquals("message 15", inView.get(9).getText());
        assertTrue(state.isHasMoreMessages());

        // The more command on the built messages page loads the remaining older messages.
        new ActionEvent(faces.show("messages").findComponent("more")).queue();
        faces.invokeApplication();
        inView = state.getNewMessagesInView();
        // All 15 are now shown: the five older ones, message 1 to 5, come before the previous ten,
        // and none remain.
        assertEquals(15, inView.size());
        assertEquals("message 1", inView.get(0).getText());
        assertFalse(state.isHasMoreMessages());
        // Exactly one script is queued. It scrolls the grid to inView.get(5), which is message 6,
        // the message that headed the list before the older ones were loaded.
        assertEquals(List.of("CollabConversations.scrollToAnchor( 'messages:grid' , '" + inView.get(5).getMessageId() +
                             "' , 'messages:bottom' , 1000 );"), faces.scripts);
    }

    @Test
    void userOutsideTheConversationGetsAccessDenied() throws Exception {
        conversation("ben.c", "Late delivery");
        signIn("anna.c", "secret");
        // ben.c owns the only mapping and anna.c does not take part in ben's conversation, so the
        // router answers conversationAccessDeniedError.
        assertEquals("conversationAccessDeniedError", faces.call("resolveCurrentDefaultConversation"));
        faces.view("accessDenied");
        // The text names the creator by the retail user stored in the mapping: ben, without ".c".
        assertEquals("This conversation was started by ben. You do not take part in it.",
                     this.<ConversationAccessDeniedErrorPageBean>backingBean("ConversationAccessDeniedErrorPageBean")
                         .getErrorText());
    }

    @Test
    void aTasksMainAreaShowsTheConversationAndTwoMappingsOfTheObjectTheErrorView() throws Exception {
        // Two mappings are inserted for the same object, PO 42.
        map("first", "anna.c");
        map("second", "anna.c");
        // Signs in again with the buyer role added, before the sales task is opened.
        faces.login("anna", "buyer");
        UIComponent tabs = TestShell.openSalesTask(faces).findComponent("renderer:dynamicRegion:mainArea:contextualArea:contextualTabs");
        // the user discloses the contextual area's conversations tab: its region shows the conversations flow's login
        UIComponent conversationsTab = tabs.findComponent("conversationsTab");
        // The disclosure is queued as an event and handled in invoke application. The render after
        // it builds the region's children.
        new DisclosureEvent(conversationsTab, true).queue();
        faces.invokeApplication();
        faces.render();
        RichRegion conversation = (RichRegion) conversationsTab.findComponent("conversationRegion");
        UIComponent user = conversation.findComponent("user");
        // The user field is set through its value binding, with the component as context, rather
        // than on the component itself.
        faces.within(user, () -> user.getValueExpression("value").setValue(faces.facesContext.getELContext(), "anna.c"));
        ((RichInputText) conversation.findComponent("pwd")).setValue("secret");

        faces.click(conversation.findComponent("login"));
        // With two mappings for the object, the login shows the generic unexpected-error text
        // instead of a conversation.
        assertEquals("An unexpected error occurred. Contact your administrator.", faces.attribute(conversation.findComponent("error"), "value"));
    }

    @Test
    void sessionEndSignsTheCollaborationSessionOut() throws Exception {
        signIn("anna.c", "secret");
        String token = RetailAppsSession.getInstance().getCollabSession().getToken();
        // the ending session unbinds the shell's session listeners (while the retail session is still bound)
        faces.session.removeAttribute(RetailUiShellHttpSessionListeners.class.getName());
        // The token from the sign-in must no longer work: creating a conversation with it is
        // refused with UNAUTHORIZED, so the listener signed the server session out.
        CollabServer.Refused refused = assertThrows(CollabServer.Refused.class,
                                                    () -> server.createConversation(token, "After the end"));
        assertEquals(CollabServer.UNAUTHORIZED, refused.getStatus());
    }
}
