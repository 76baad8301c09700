package oracle.retail.apps.framework.uishell.conversations.bean;

import java.io.Serializable;

import oracle.retail.apps.framework.collab.conversation.common.ConversationMapping;
import oracle.retail.apps.framework.uicomponents.util.ResourceUtils;

/**
 * Managed bean supporting custom access denied error page.
 * Raised when non-creating user attempts to get the messages for an existing conversation.
 *
 */
public class ConversationAccessDeniedErrorPageBean  extends AbstractConversationsPageBackingBean implements Serializable {
  
  @SuppressWarnings("compatibility:1836313495993162165")
  private static final long serialVersionUID = -4148433551541804088L;

  private static final String RESOURCE_KEY_ACCESS_DENIED_ERR_MSG = "COLLAB_CONVERSATION_ACCESS_DENIED";  
  
  /**
   * No-arg
   */
  public ConversationAccessDeniedErrorPageBean() {
    super();
  }
  
  
  /**
   * This page has no value bean.
   * 
   * @return always null
   */
  @Override
  public Object getValueBean() {
    return null;
  }
  
  
  /**
   * Get the error message text to be seen by the user.
   * 
   * @return the message naming the conversation creator, or null if there is no current conversation
   */
  public String getErrorText() {
    // getFlowBean() may return null outside the flow, which would throw here before the null check
    // on the mapping.
    ConversationMapping mapping = getFlowBean().getCurrentConversation();
    if (mapping != null) {
      String s = ResourceUtils.getString(RESOURCE_KEY_ACCESS_DENIED_ERR_MSG);
      // Only the literal "{0}" placeholder is replaced; the resource text must contain it to show
      // the creator's name.
      s = s.replace("{0}", mapping.getCreatedByRgbuUser());
      return s;
    }
    return null;
  }
}
