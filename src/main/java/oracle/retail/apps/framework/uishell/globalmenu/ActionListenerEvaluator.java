package oracle.retail.apps.framework.uishell.globalmenu;

import java.awt.AWTKeyStroke;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uishell.navigation.model.Attribute;
import oracle.retail.apps.framework.uishell.navigation.model.Item;

/**
 * <p>
 * This class acts as an interface between the UI Shell components and the navigation model.
 * It abstracts the details of the action listener invocations performed by 
 * model items.
 * </p>
 * <p>
 * An instance of this class is associated with an item and provides 
 * a method to invoke all action listeners associated with a specific
 * item based on the order in which the action listeners appear in the model.
 * </p>
 * <p>
 * This class is designed to be used in composition to get proper item-specific 
 * action listener invocations.
 * </p>
 */
public class ActionListenerEvaluator 
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  
  private static final String ACTION_LISTENER_ID = "actionListener";

  private final transient Item item;
  
  /**
   * <p>
   * Creates an ActionListenerEvaluator for an item
   * </p>
   * @param item
   */
  public ActionListenerEvaluator(Item item) 
  {
    this.item = item;
  }
  
  /**
   * <p>
   * Parse the accelerator on the menu item from the model provided
   * </p>
   * @return {@link AWTKeyStroke} for a menu, or null if the item has no accelerator.
   */
  public AWTKeyStroke getItemAcceleratorKeyStroke()
  {
    AWTKeyStroke itemAcceleratorKeyStroke = null;
    // Null and empty accelerators both yield null, so callers must handle a missing keystroke.
    if (item != null && item.getAccelerator() != null && !item.getAccelerator().isEmpty())
    {
      // Uses the AWT keystroke string syntax, for example "control S"; a malformed string makes
      // AWT throw IllegalArgumentException.
      itemAcceleratorKeyStroke = AWTKeyStroke.getAWTKeyStroke(item.getAccelerator());
    }
    return itemAcceleratorKeyStroke;
  }
  
  /**
   * <p>
   * Invoke ADFFacesUtil's methodExpression Helper for all action listeners defined on the item
   * </p>
   * @param actionEvent
   */
  public void actionListener(ActionEvent actionEvent)
  {
    // Listeners run in model order, one after another; an exception from one stops the later ones.
    List<Attribute> listeners = getActionListeners();
    for (Attribute listener : listeners)
    {
      evaluateListener(actionEvent, listener);
    }
  }
  
  /**
   * method to retrieve the item's action listener attributes in the order they appear in the model.
   * 
   * @return List<Attribute> of attributes which are action listeners
   */
  private List<Attribute> getActionListeners()
  {
    List<Attribute> listeners = new ArrayList<Attribute>();
    
    // The item must not be null here, unlike in getItemAcceleratorKeyStroke, which checks for
    // null.
    for(Attribute attribute : item.getAttributes())
    {
      // The id match is exact and case-sensitive, and duplicates are kept, so the same expression
      // listed twice runs twice.
      if(ACTION_LISTENER_ID.equals(attribute.getAttributeId()))
      {
        listeners.add(attribute);
      }
    }
    
    return listeners;
  }
  

  
  /**
   * <p>
   * Invokes the attribute's EL method expression with the action event.
   * </p>
   * @param actionEvent
   * @param listenerAttribute
   */
  private void evaluateListener(ActionEvent actionEvent, Attribute listenerAttribute)
  {
    // The attribute value is taken as an EL method expression that takes one ActionEvent and has
    // no return value.
    ADFFacesUtil.invokeMethodExpression(listenerAttribute.getValue(), Void.class, new Class[]
                                   { ActionEvent.class }, new Object[]
                                   { actionEvent });
  }
  
}
