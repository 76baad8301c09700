/*
 * Holds the new-conversation page's state: the title the user entered and the error text that
 * ConversationsPageBean sets when validation or creation fails.
 */
package oracle.retail.apps.framework.uishell.conversations.bean;

import java.io.Serializable;

/**
 * Value bean for the page of the conversation task flow that starts a new conversation.
 * 
 *
 */
public class ConversationsPageStateBean implements Serializable {

  @SuppressWarnings("compatibility:1663888989868450350")
  private static final long serialVersionUID = 1663888989868450350L;

  private String conversationTitle;
  /**
   * Already-resolved message text, not a message key.
   */
  private String errorMessage;

  public ConversationsPageStateBean() {
    super();
  }

  public void setConversationTitle(String conversationTitle) {
    this.conversationTitle = conversationTitle;
  }

  public String getConversationTitle() {
    return conversationTitle;
  }

  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }

  public String getErrorMessage() {
    return errorMessage;
  }
}
