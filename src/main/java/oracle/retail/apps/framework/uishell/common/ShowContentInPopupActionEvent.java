/*
 * Extends ActionEvent to carry a TaskItem and RetailAppsNavigationParameters along with the source
 * component. The constructor stores both as given, null included, and the getters return them
 * unchanged.
 */
package oracle.retail.apps.framework.uishell.common;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.retail.apps.framework.uishell.navigation.controller.RetailAppsNavigationParameters;
import oracle.retail.apps.framework.uishell.taskmenu.TaskItem;

public class ShowContentInPopupActionEvent extends ActionEvent {
  private static final long serialVersionUID = 6300350569162885303L;
  /**
   * These fields are package-private, so code in the same package can read or replace them without
   * the getters.
   */
  TaskItem taskItem;
  RetailAppsNavigationParameters params;
  
  public ShowContentInPopupActionEvent(UIComponent uicomponent, TaskItem taskItem, 
      RetailAppsNavigationParameters params) {
    super(uicomponent);
    this.taskItem = taskItem;
    this.params = params;
  }

  public TaskItem getTaskItem() {
      return taskItem;
  }

  public RetailAppsNavigationParameters getNavParams() {
      return params;
  }
}
