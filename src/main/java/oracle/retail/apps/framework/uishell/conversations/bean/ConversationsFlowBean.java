package oracle.retail.apps.framework.uishell.conversations.bean;

import java.io.Serializable;
import java.util.List;

import oracle.adf.controller.ControllerContext;
import oracle.adf.share.ADFContext;
import oracle.adf.share.logging.ADFLogger;
import oracle.retail.apps.framework.collab.common.CollabSession;
import oracle.retail.apps.framework.collab.common.CollabStatusCode;
import oracle.retail.apps.framework.collab.common.SocialObjectDef;
import oracle.retail.apps.framework.collab.conversation.common.ConversationMapping;
import oracle.retail.apps.framework.collab.conversation.wrapper.ConversationMappingWrapper;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uicomponents.util.OpBindingParam;
import oracle.retail.apps.framework.viewcontroller.RetailAppsSession;

/**
 *  Managed Bean class for the conversations flow. 
 * 
 *
 */
public class ConversationsFlowBean extends AbstractConversationsBean implements Serializable {

  @SuppressWarnings("compatibility:-7358413741663786939")
  private static final long serialVersionUID = -6541781548903341635L;
  private static final ADFLogger LOG = ADFLogger.createADFLogger(ConversationsFlowBean.class);



  /**
   * Shares the value "convDetailsFound" with OUTCOME_CONVERSATION_DETAILS_FOUND, so both lead to
   * the same navigation case.
   */
  public static final String OUTCOME_CONVERSATION_GET_MESSAGES = "convDetailsFound";
  public static final String OUTCOME_CONVERSATION_DETAILS_FOUND = "convDetailsFound";
  public static final String OUTCOME_CONVERSATION_DETAILS_NOT_FOUND = "convDetailsNotFound";
  public static final String OUTCOME_EXPIRED_SESSION =  "externalSessionExpired";
  public static final String OUTCOME_DEFAULT_ERROR = "defaultError";
  public static final String OUTCOME_USER_LOGGED_IN = "userLoggedIn";
  public static final String OUTCOME_USER_NOT_LOGGED_IN = "userNotLoggedIn";
  public static final String OUTCOME_MESSAGES_PAGE_INIT_SUCCESS = "messagesPageInitSuccess";
  public static final String OUTCOME_RELOGIN_INITIALIZE_SUCCESS = "reLoginInitializedSuccess";
  public static final String OUTCOME_CONVERSATION_ACCESS_DENIED_ERROR = "conversationAccessDeniedError";
  public static final String OUTCOME_CHECK_CURRENT_CONVERSATION = "checkCurrentConversation";
  private static final String GET_CONVERSATIONS_OP_NAME = "getConversations";
  
  private static final String GET_CONVERSATIONS_SESSION_PARAM = "session";
  private static final String GET_CONVERSATIONS_DEF_PARAM = "def";
  

  /**
   * Type of the social object this collaboration flow will support.
   */
  private String paramSocialObjectType;


  /**
   * ID of the social object this collaboration flow will support.
   */
  private String paramSocialObjectId;


  /**
   * Definition built from the above 2 parameters for validation.
   */
  private SocialObjectDef socialObjectDef;


  /**
   * The conversation mapping that this flow shall support.
   */
  private ConversationMapping currentConversation;


  public ConversationsFlowBean() {
    super();
  }

  public void setParamSocialObjectType(String paramSocialObjectType) {
    this.paramSocialObjectType = paramSocialObjectType;
  }

  public String getParamSocialObjectType() {
    return paramSocialObjectType;
  }

  public void setParamSocialObjectId(String paramSocialObjectId) {
    this.paramSocialObjectId = paramSocialObjectId;
  }

  public String getParamSocialObjectId() {
    return paramSocialObjectId;
  }

  /**
   * Set the current conversation the flow will be supporting.
   * 
   * @param currentConversation
   */
  public void setCurrentConversation(ConversationMapping currentConversation) {
    this.currentConversation = currentConversation;
  }

  public ConversationMapping getCurrentConversation() {
    return currentConversation;
  }


  public void setSocialObjectDef(SocialObjectDef socialObjectDef) {
    this.socialObjectDef = socialObjectDef;
  }

  /**
   * Get the social definition for the the social object the flow is supporting.
   * 
   * 
   * @return the definition if it has already been initialized or constructed from the parameters 
   * if we are able to do so.
   */
  public SocialObjectDef getSocialObjectDef() {
    // Built lazily once from the two parameters; a later change to those parameters does not
    // rebuild it unless setSocialObjectDef(null) is called.
    if (socialObjectDef == null) {
      // Both parameters are required the first time; a missing one aborts with an AssertionError.
      assertNotNull(paramSocialObjectType);
      assertNotNull(paramSocialObjectId);
      socialObjectDef = new SocialObjectDef(this.paramSocialObjectType, this.paramSocialObjectId);
    }
    return socialObjectDef;
  }

  /**
   * Get the collab session from the RetailSession.
   * @return the collab session, or null if there is none
   */
  public CollabSession getCurrentCollabSession() {
    // Returns null when either the RetailAppsSession or its collab session is absent.
    CollabSession collabSession = null;
    RetailAppsSession sess = RetailAppsSession.getInstance();
    if (sess != null) {
      collabSession = sess.getCollabSession();
      if (collabSession != null) {
        if (LOG.isFine()) {
          LOG.fine("CollabSession found." + collabSession + toString());
        }
        return collabSession;
      }
    }
    if (LOG.isFine()) {
      LOG.fine("CollabSession NOT found.");
    }
    collabSession = null;
    return collabSession;
  }

  /**
   * Check whether a user is logged into conversation service.
   * @return true if a collab session exists
   */
  public boolean isUserLoggedIn() {
    return getCurrentCollabSession() != null;
  }

  /**
   * Resolve the login status i.e login flow works with 2 outcomes: userLoggedIn and userNotLoggedIn.
   * 
   * @return the corresponding outcome, never null.
   */
  public String resolveLoginStatus() {
    String outcome = null;

    if (isUserLoggedIn()) {
      if (LOG.isFine()) {
        LOG.fine("User already logged in." + toString());
      }
      outcome = OUTCOME_USER_LOGGED_IN;
    } else {
      if (LOG.isFine()) {
        LOG.fine("User not logged in." + toString());
      }
      outcome = OUTCOME_USER_NOT_LOGGED_IN;
    }

    assertTrue(outcome != null);
    return outcome;
  }


  /**
   * Check if the current social object has a conversation_mapping service call. 
   * 
   * 
   * 
   * @return Valid outcome name, never null: convDetailsFound, convDetailsNotFound,
   * conversationAccessDeniedError or externalSessionExpired.
   */
  public String resolveCurrentDefaultConversation() {
    String outcome = null;
    
    // must reset since the user might login as a different user. 
    setCurrentConversation(null);
 

    // Callers must have logged in first; this method never performs a login.
    assertNotNull(getCurrentCollabSession());
    assertNotNull(getSocialObjectDef());

    @SuppressWarnings("unchecked")
    List<ConversationMappingWrapper> convWs =
      (List<ConversationMappingWrapper>)executeOperationBinding(GET_CONVERSATIONS_OP_NAME,
                                                                new OpBindingParam(GET_CONVERSATIONS_SESSION_PARAM,
                                                                                   getCurrentCollabSession()),
                                                                new OpBindingParam(GET_CONVERSATIONS_DEF_PARAM,
                                                                                   getSocialObjectDef()));
    assertTrue("getConversations() cannot return null. " + toString(), convWs != null);
    // Only 0 or 1 mapping per social object is accepted; two or more abort the flow.
    assertTrue("Only 0 or 1 conversation for a social object supported but getConversations() returned " +
               convWs.size() + " conversations. " + toString(),
               convWs.size() == 0 || convWs.size() == 1);

    if (convWs.size() == 1) {
      ConversationMappingWrapper cmw = convWs.get(0);
      if (CollabStatusCode.OK.equals(cmw.getStatusCode())) {
        ConversationMapping currConv = cmw.getMapping();
        assertTrue("When getConversations() returns OK, the conversations mapping should be populated",
                   currConv != null);
        assertTrue("When getConversations() returns OK, the conversations mapping details should be populated",
                   currConv.getConversationDetails() != null);
        setCurrentConversation(currConv);
        outcome = OUTCOME_CONVERSATION_DETAILS_FOUND;
      } else if (CollabStatusCode.ACCESS_DENIED.equals(cmw.getStatusCode())) {
        ConversationMapping currConv = cmw.getMapping();
        assertTrue("When getConversations() returns ACCESS_DENIED, the conversations mapping should still be populated",
                   currConv != null);
        assertTrue("When getConversations() returns ACCESS_DENIED, the conversations mapping's detail should be NULL.",
                   currConv.getConversationDetails() == null);
        setCurrentConversation(currConv);

        // ACCESS_DENIED is re-checked locally: if the logged-in framework user owns the mapping,
        // the row is treated as inconsistent and handled as not found, letting the owner start a
        // new conversation.
        String conversationOwnerFwkUserName = currConv.getCreatedByFwkUser();
        String loggedInFrameworkUserName = this.getCurrentCollabFrameworkUserName();
        assertTrue("User must be logged in with a valid framework user name.",
                   loggedInFrameworkUserName != null && !loggedInFrameworkUserName.trim().isEmpty());
        assertTrue("Conversation mapping MUST have its framework user name column populated",
                   conversationOwnerFwkUserName != null && !conversationOwnerFwkUserName.trim().isEmpty());
        // Compared trimmed and case-insensitively, so "Bob " and "bob" count as the same owner.
        if (loggedInFrameworkUserName.trim().equalsIgnoreCase(conversationOwnerFwkUserName.trim())) {
          outcome = OUTCOME_CONVERSATION_DETAILS_NOT_FOUND;  // inconsistent row from database
        } else {
          outcome = OUTCOME_CONVERSATION_ACCESS_DENIED_ERROR; // access denied error handled in taskflow 
        }
      } else if (CollabStatusCode.SESSION_TIMEOUT.equals(cmw.getStatusCode())) {
        // No current conversation is set on timeout; it stays null from the reset above.
        outcome = OUTCOME_EXPIRED_SESSION;
      } else {
        // Any other status code aborts with an AssertionError instead of returning an outcome.
        fail("Unsupported CollabStatusCode after getConversations() " + cmw.getStatusCode());
      }
    } else { // no conversation for the social object
      setCurrentConversation(null);
      outcome = OUTCOME_CONVERSATION_DETAILS_NOT_FOUND;
    }

    assertTrue(outcome != null);
    return outcome;
  }


  /**
   * Returns a fixed outcome; clearing the collab session forces the login flow to run again.
   */
  public String initReLogin() {
    // Reset collab session because once this task flow is instantiated, user would have chosen to log in as user other than the previous again.
    RetailAppsSession.getInstance().setCollabSession(null);
    setCurrentConversation(null);
    return OUTCOME_RELOGIN_INITIALIZE_SUCCESS;
  }

  public String resolveTaskFlowError() {
    // Reads the exception the controller recorded for the current view port; it may be null when
    // there is none.
    Exception e = ControllerContext.getInstance().getCurrentViewPort().getExceptionData();
    LOG.severe("ConversationsFlow detected the following exception during navigation. " +
               toString(), e);
    return OUTCOME_DEFAULT_ERROR;
  }

  public String initMessagesPage() {
    String outcome = OUTCOME_MESSAGES_PAGE_INIT_SUCCESS; 
              
    // A conversation must already be resolved; this step only initializes the messages page for
    // it.
    assertNotNull(getCurrentConversation());
    assertNotNull(getSocialObjectDef());
    if(getCurrentCollabSession() == null) {
      LOG.severe("Attempt to navigate to the Messages Page failed because CollabSession is null");
      outcome = OUTCOME_EXPIRED_SESSION;
    }
    else {
      // Page state is passed from pageFlowScope under "MessagesPageStateBean", made there on first use
      // (no page has shown it yet).
      CollabStatusCode code = MessagesPageBean.initializeMessagesPage(getCurrentCollabSession(), getCurrentConversation(), (MessagesPageStateBean) ADFFacesUtil.resolveExpressionValue("#{pageFlowScope.MessagesPageStateBean}")); 
      assertNotNull(code);
      if(CollabStatusCode.OK.equals(code)) {
        outcome = OUTCOME_MESSAGES_PAGE_INIT_SUCCESS;
      }
      else if(CollabStatusCode.SESSION_TIMEOUT.equals(code)) {
        outcome = OUTCOME_EXPIRED_SESSION;
      }
      else if(CollabStatusCode.ACCESS_DENIED.equals(code)) {
        outcome = OUTCOME_CONVERSATION_ACCESS_DENIED_ERROR;
      }
      else {
        fail("Unsupported CollabStatusCode after MessagesPageBean.initializeMessagePage " + code);
      }
    }
    return outcome;
  }

  /**
   * Used in log and assertion messages; conversation fields appear only when a conversation is
   * set.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder(ConversationsFlowBean.class.getName());
    sb.append("(");
    sb.append("socObjType:"); sb.append(paramSocialObjectType);
    sb.append(",socObjId:"); sb.append(paramSocialObjectId);
    if(currentConversation != null) {
      sb.append(",conversationId:"); sb.append(currentConversation.getConversationId());
      sb.append(",conversationApp:"); sb.append(currentConversation.getCreatedByApplication());
      sb.append(",conversationRgbuUser:"); sb.append(currentConversation.getCreatedByRgbuUser());
    }
    sb.append(")");    
    return sb.toString();
  }


  
  protected String getCurrentUserName() {
    return ADFContext.getCurrent().getSecurityContext().getUserName();
  }


  /**
   * Returns null with no collab session, which the access-denied check rejects.
   */
  protected String getCurrentCollabFrameworkUserName() {
    return getCurrentCollabSession()!= null? getCurrentCollabSession().getUserId() : null;
  }
}
