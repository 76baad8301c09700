/*
 * Handles the page that starts a new conversation for the flow's social object. The title and
 * error text live in a ConversationsPageStateBean read from pageFlowScope, while the session,
 * social object definition and current conversation come from the ConversationsFlowBean.
 * onStartConversation checks the title, builds a CreateConvConfig and runs the createConversation
 * operation binding; on success it deletes the previous mapping, stores the new one on the flow
 * bean and returns the messages outcome. Other results either navigate to the expired-session
 * outcome or return null to stay on the page with an error message.
 */
package oracle.retail.apps.framework.uishell.conversations.bean;

import java.io.Serializable;

import oracle.adf.share.logging.ADFLogger;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.retail.apps.framework.collab.common.CollabStatusCode;
import oracle.retail.apps.framework.collab.conversation.common.ConversationMapping;
import oracle.retail.apps.framework.collab.conversation.common.CreateConvConfig;
import oracle.retail.apps.framework.collab.conversation.wrapper.ConversationMappingWrapper;
import oracle.retail.apps.framework.uicomponents.util.MessagesUtil;
import oracle.retail.apps.framework.uicomponents.util.OpBindingParam;
import oracle.retail.apps.framework.uishell.common.RetailUiShellManager;
import oracle.retail.apps.framework.uishell.navigation.handler.TabManager;
import oracle.retail.apps.framework.uishell.navigation.resource.NavigationResource;
import oracle.retail.apps.framework.viewcontroller.RetailAppsSession;

/** 
 * Backing bean for the page of the collaboration flow that starts a new conversation.
 * 
 *
 */
public class ConversationsPageBean extends AbstractConversationsPageBackingBean<ConversationsPageStateBean> implements Serializable {


  @SuppressWarnings("compatibility:6390219610979158299")
  private static final long serialVersionUID = 6390219610979158299L;
  private static final Class THIS_CLASS = ConversationsPageBean.class;
  private static final String CLASS_NAME = THIS_CLASS.getName();
  private static final ADFLogger LOG = ADFLogger.createADFLogger(THIS_CLASS);
  /**
   * pageFlowScope key under which getValueBean finds the state bean.
   */
  private static final String VALUE_BEAN_KEY = "ConversationsPageStateBean";
  /**
   * Component binding; transient, so it is not serialized with the bean and is null after
   * deserialization until the view binds it again.
   */
  private transient RichOutputText errorMessage;
  private static final String CREATE_CONVERSATION_OP_BINDING = "createConversation";
  private static final String SESSION_PARAM = "session";
  private static final String SOCIAL_DEF_PARAM = "def";
  private static final String CONFIG_PARAM = "config";
  /**
   * Message key shown when the title is null or empty, resolved to text through MessagesUtil.
   */
  private static final String TILE_REQUIRED = "CONVERSATION_TITLE_REQUIRED";
  /**
   * Outcome returned after a conversation has been created.
   */
  private static final String SUCCESSFUL_OUT_COME = "doGetMessages";
  private static final String FAILED_CREATE_CONVERSATION_INTEGRATION = "FAILED_CREATE_CONVERSATION_INTEGRATION";
  private static final String EXTERNAL_SESSION_EXPIRED_OUTCOME = "externalSessionExpired";
  private static final String DELETE_CONVERSATION_MAPPING_OP_BINDING = "deleteConversationMapping";
  private static final String CONVERSATION_PARAM = "conversation";

  public ConversationsPageBean() {
    super();
  }

  @Override
  public ConversationsPageStateBean getValueBean() {
    return super.getValueBean(VALUE_BEAN_KEY);
  }

  @Override
  public ConversationsFlowBean getFlowBean() {
    return super.getFlowBean();
  }

  public void setErrorMessage(RichOutputText errorMessage) {
    this.errorMessage = errorMessage;
  }

  public RichOutputText getErrorMessage() {
    return errorMessage;
  }

  /**
   * Cache the error message for display on the page. 
   * 
   * 
   * @param pErrorMsg message key of the error
   */
  private void setErrorMessage(String pErrorMsg) {
    // Resolves the key to text and stores it in the state bean rather than on the bound
    // errorMessage component, so the page reads it from pageFlowScope state.
    getValueBean().setErrorMessage(MessagesUtil.getText(pErrorMsg));
  }

  /**
   * Invoked when the user clicks the start conversation button
   * @return the navigation outcome, or null to stay on the page
   */
  public String onStartConversation() {    
    String methodName = "onStartConversation";
    LOG.entering(CLASS_NAME, methodName);
    String outCome = null;
    String title = getValueBean().getConversationTitle();
    if (LOG.isFine()) {
      LOG.fine("Start conversation title: " + title);
    }
    // Only null and empty titles are rejected; a title made of blanks passes and is sent as is.
    if (title != null && !title.isEmpty()) {
      // The config is built while the arguments are evaluated, before the binding runs; if the
      // binding reports errors, the base class callback raises an AssertionError instead of
      // returning.
      ConversationMappingWrapper convW =
        (ConversationMappingWrapper)executeOperationBinding(CREATE_CONVERSATION_OP_BINDING,
                                                            new OpBindingParam(SESSION_PARAM,
                                                                               getFlowBean().getCurrentCollabSession()),
                                                            new OpBindingParam(SOCIAL_DEF_PARAM,
                                                                               getFlowBean().getSocialObjectDef()),
                                                            new OpBindingParam(CONFIG_PARAM,
                                                                               populateCreateConvConfigObj()));
      if (LOG.isFine()) {
        LOG.fine("Create conversation status code : " + convW.getStatusCode());
      }
      // The old mapping is deleted before the new one is stored, because the delete reads the flow
      // bean's current conversation, which the next step replaces. Example: the flow holds
      // conversation A and creation returns B, so A's mapping is deleted and then B becomes
      // current.
      if (CollabStatusCode.OK == convW.getStatusCode()) {
        /* Replace any previous conversation mapping with the new one */
        deleteConversationMapping(getFlowBean().getCurrentConversation());
        getFlowBean().setCurrentConversation(convW.getMapping());
        outCome = SUCCESSFUL_OUT_COME;
      } else {
        outCome = validateErrorMessageForInvalidStatusCode(convW);
      }
    } else {
      if (LOG.isFine()) {
        LOG.fine("Title is null");
      }
      setErrorMessage(TILE_REQUIRED);
    }
    LOG.exiting(CLASS_NAME, methodName);
    return outCome;
  }


  private CreateConvConfig populateCreateConvConfigObj() {
    CreateConvConfig createInfo = new CreateConvConfig();
    createInfo.setAppCode(getAppCode());
    createInfo.setTitle(getValueBean().getConversationTitle());
    // The framework user comes from the collab session's user ID and the other user from the ADF
    // security context, so both are recorded on the new conversation.
    createInfo.setCreatedByFwkUser(RetailAppsSession.getInstance().getCollabSession().getUserId());
    createInfo.setCreatedByRgbuUser(getFlowBean().getCurrentUserName());
    createInfo.setTaskFlowId(getTaskFlowUrl());
    return createInfo;
  }


  /**
   * SESSION_TIMEOUT leads to the expired-session outcome; any other non-OK status sets the
   * integration error message and returns null, keeping the user on the page.
   */
  private String validateErrorMessageForInvalidStatusCode(ConversationMappingWrapper pConvW) {
    if (CollabStatusCode.SESSION_TIMEOUT == pConvW.getStatusCode()) {
      return EXTERNAL_SESSION_EXPIRED_OUTCOME;
    } else {
      setErrorMessage(FAILED_CREATE_CONVERSATION_INTEGRATION);
      return null;
    }
  }

  /**
   * Application title from the page template attributes, otherwise 'TestOnly'.
   * 
   * @return the application code
   */
  private String getAppCode() {
    // Falls back to the fixed code when no page template attributes are available.
    if (RetailUiShellManager.getInstance().getPageTemplateAttributes() != null) {
      return RetailUiShellManager.getInstance().getPageTemplateAttributes().getApplicationTitle();
    } else {
      return "TestOnly";
    }
  }

  /**
   * URL of the selected content item, otherwise 'TestFlow'.
   * @return the task flow URL
   */
  private String getTaskFlowUrl() {
    String taskFlowUrl = null;
    // Falls back to the fixed value when no content item is selected.
    NavigationResource navResource = TabManager.getCurrentInstance().getSelectedContentItem(); 
    if (navResource != null) {
      taskFlowUrl = navResource.getUrl();
    } else {
      taskFlowUrl = "TestFlow";
    }
    return taskFlowUrl;
  }

  private void deleteConversationMapping(ConversationMapping conversation) {
    // A null conversation, as when the flow has no current conversation yet, skips the delete.
    if (conversation != null) {
      if (LOG.isFine()) {
        LOG.fine("Deleting existing conversation : " + conversation.getSocialObject().getSocialObjectId() +
                 "And:" +
                 conversation.getSocialObject().getSocialObjectType());
      }
      executeOperationBinding(DELETE_CONVERSATION_MAPPING_OP_BINDING,
                              new OpBindingParam(CONVERSATION_PARAM,
                                                 conversation));
    }
  }


}
