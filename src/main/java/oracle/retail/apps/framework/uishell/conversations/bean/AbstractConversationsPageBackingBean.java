package oracle.retail.apps.framework.uishell.conversations.bean;

import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;

/**
 * Base class for Backing beans in the conversation task flow that have a value bean.
 * 
 * Conveniences to retrieve the {@link ConversationsFlowBean} and the Value beans are provided.
 * @param <VALUE_BEAN> Value bean class. Must have a zero argument constructor and be serializable.
 */
public abstract class AbstractConversationsPageBackingBean<VALUE_BEAN> extends AbstractConversationsBean {
  protected AbstractConversationsPageBackingBean() {
    super();
  }
  
  /**
   * Get the conversation flow backing bean
   * 
   * @return Backing bean or null if flow bean is not present.
   */
  public ConversationsFlowBean getFlowBean () {
    // Looks up the flow bean under the fixed pageFlowScope key "ConversationsFlowBean"; it is null
    // when called outside that flow's scope.
    return  (ConversationsFlowBean) ADFFacesUtil.pageFlowScopeGet("ConversationsFlowBean");
  }
  
  /**
   * Get the value backing bean.
   * @return Value bean or null if it is not present.
   */
  public abstract VALUE_BEAN getValueBean();
  
  
  /**
   * Same as getValueBean() but takes a String key instead. Useful in case you need to use the same classname as value bean in different
   * screens.
   * 
   * @param valueBeanKey PageFlowScope key to the value bean.
   * @return Value bean without generics. 
   */
  @SuppressWarnings("unchecked")
  public VALUE_BEAN getValueBean (String valueBeanKey) {
    // Unchecked cast: a wrong type stored under the key only fails where the caller uses the
    // result, not here.
    return (VALUE_BEAN) ADFFacesUtil.pageFlowScopeGet(valueBeanKey);
  }
}
