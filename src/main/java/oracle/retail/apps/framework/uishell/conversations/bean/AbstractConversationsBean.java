package oracle.retail.apps.framework.uishell.conversations.bean;

import oracle.retail.apps.framework.uicomponents.util.ADFBindingsUtil;
import oracle.retail.apps.framework.uicomponents.util.OpBindingParam;

/** 
 * Base class for Backing beans in the Task Flow.  
 *
 */
public abstract class AbstractConversationsBean {

  protected AbstractConversationsBean() {
  }
  
  /**
   * Abort and throw assertion error if condition is false, else do nothing.
   * 
   * @param messageIfFalse if false aborts the processing trace with this message. 
   *                       If null, a default message of "Expected condition not met. Please check code" will be used.
   * @param b boolean evaluation. Abort processing if false.
   */
  protected static void assertTrue(String messageIfFalse, boolean b) {
    if(!b) {
      if(messageIfFalse != null) {
        throw new AssertionError(messageIfFalse);
      }
      else {
        throw new AssertionError("Expected condition not met.  Please check code. ");      
      }
    }
  }
  
  
  
  /**
   * Unconditionally fail processing and raise assertion error with given message.
   * 
   * @param error 
   */
  protected static void fail(String error) {
    assertTrue(error, false);
  }
  
  /**
   * Same as assertTrue(null, b). 
   * @see #assertTrue(String, boolean)
   * 
   * @param b
   */
  protected static void assertTrue(boolean b) {
    assertTrue(null, b);
  }  
  
  
  /**
   * Abort processing if parameter is null. Otherwise, continue normally.
   * 
   * @param o
   */
  protected static void assertNotNull(Object o) {
    assertTrue(o != null);
  }  
  
  /**
   * Same as assertTrue(messageIfNull, o != null).
   * @see #assertTrue(String, boolean)
   * 
   * @param messageIfNull
   * @param o
   */
  protected static void assertNotNull(String messageIfNull, Object o) {
    assertTrue(messageIfNull, o != null);
  }
  
  

  protected static Object executeOperationBinding(String opBindingName, OpBindingParam... params) {
    // Error handler turns any binding error into an AssertionError naming the operation, so
    // callers never see partial results.
    Object retval = ADFBindingsUtil.executeOperationBinding(opBindingName, (errs) -> {
      fail("Error calling " + opBindingName);
    }, 
                                           params);
    // The callback runs on binding errors and always throws, so a failed operation never returns a
    // value here; callers can treat a returned value as a successful call.
    return retval;
  }
}
