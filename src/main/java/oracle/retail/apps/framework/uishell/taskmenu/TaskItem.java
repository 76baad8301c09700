package oracle.retail.apps.framework.uishell.taskmenu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.retail.apps.framework.uishell.navigation.model.Attribute;
import oracle.retail.apps.framework.uishell.navigation.model.Parameter;
import oracle.retail.apps.framework.uishell.navigation.model.Url;

/**
 * TaskItem defines the interface that needs to be implemented
 * for every Item that is included in a tree structure i.e. TaskMenuModel.
 *
 */
public interface TaskItem extends Serializable
{
  public static String RAF_Navigation_Type_Folder = "folder";
  public static String RAF_Navigation_Type_Link = "link";
  public static String RAF_Navigation_Type_TaskFlow = "taskflow";
  public static String RAF_Navigation_Type_Separator= "separator";


  default public boolean isFolder()
  {
    return RAF_Navigation_Type_Folder.equals(getType());
  }
  
  default public boolean isTaskFlow()
  {
    return RAF_Navigation_Type_TaskFlow.equals(getType());
  }
  
  default public boolean isExternalLink()
  {
    // Counts as an external link only for type "link" with a non-null target other than "_popup";
    // a link without a target or opening as a popup returns false.
    return RAF_Navigation_Type_Link.equals(getType())  &&
           getTarget() != null  &&
           !"_popup".equals(getTarget());
  }
  
  default public boolean isSeparator()
  {
    return RAF_Navigation_Type_Separator.equals(getType());
  }
  
  public void setTaskMenuModel(TaskMenuModel taskMenuModel);

  public TaskMenuModel getTaskMenuModel();

  public String getId();

  public List<TaskItem> getChildren();

  public void setChildren(List<TaskItem> children);

  /**
   * Assumes getChildren() returns a mutable, non-null list, otherwise the add throws. Returns this
   * item rather than the child so calls can be chained on the parent.
   */
  default public TaskItem addChild(TaskItem item)
  {
    getChildren().add(item);
    item.setParent(this);
    return this;
  }

  default public boolean hasChildren()
  {
    // A null children list is treated the same as an empty one.
    return getChildren() != null && getChildren().size() > 0;
  }
  
  public String getTitle();

  public TaskItem getParent();

  public void setParent(TaskItem parent);

  /**
   * Walks the parent chain up to the root, excluding this item. With topDown the root comes first,
   * otherwise the immediate parent comes first. A root item gives an empty list.
   */
  default public List<TaskItem> getParentsAsList(boolean topDown)
  {
    List<TaskItem> parents = new ArrayList<TaskItem>();
    
    TaskItem currParent = getParent();
    
    while (currParent != null)
    {
      if (topDown)
      {
        // Always add first
        // (and push down previous ones by what was added)
        parents.add(0, currParent);
      }
      else
      {
        // Simply add at the end
        parents.add(currParent);
      }
      currParent = currParent.getParent();
    }
    
    return parents;
  }

  /**
   * Builds the title followed by the ancestor path, root first. For example, a "Stores" item under
   * "Admin" under "Setup" gives "Stores (Setup/Admin)". A root item returns its bare title.
   */
  default public String getUniqueTitle()
  {
    StringBuffer sb = new StringBuffer();
    
    sb.append(getTitle());
    
    List<TaskItem> parents = getParentsAsList(true);
    
    if (parents.size() > 0)
    {
      sb.append(" (");
      
      boolean first = true;
      for (TaskItem parent : parents)
      {
        if (!first)
        {
          sb.append("/");
        }
        sb.append(parent.getTitle());
        first = false;
      }
      sb.append(")");
    }
    
    return sb.toString();
  }
  
  public boolean isPopup();
  
  public String getType();
  
  public boolean isVisible();

  /**
   * Checks to see if the current TaskItem is marked as a default content item, 
   * according its <item> declaration in the RAF taskflow definition.
   */
  public boolean isDefaultContent();

  public List<Parameter> getParameters();

  public List<Attribute> getAttributes();

  public Url getUrl();

  public String getKeysList();

  public String getAccessKey();

  public String getShortDesc();

  public boolean isDisabled();
  
  default public boolean isDescendantOf(TaskItem ancestorItem)
  {
   return isDescendantOf(this, ancestorItem);
  }
  
  /**
   * Compares ancestors by id, not by identity, so any ancestor sharing the id of ancestorItem
   * counts as a match. An item is never its own descendant, since the check starts at the parent.
   */
  static boolean isDescendantOf(TaskItem childItem, TaskItem ancestorItem)
  {
    if (childItem.getParent() == null)
    {
      return false;
    }
    
    if (childItem.getParent().getId().equals(ancestorItem.getId()))
    {
      return true;
    }
    
    return isDescendantOf(childItem.getParent(), ancestorItem);
  }
  
  public String generateAttributeList();
  
  public String getTarget();
  
  /**
   * Sets a list of name-value pairs representing request parameters that should be added to the RAF URL.
   */
  public void setRequestParameters(Map requestParameters);
  
  
  /**
   * Returns a list of name-value pairs representing request parameters that should be added to the RAF URL.
   */
  public Map getRequestParameters();
}
