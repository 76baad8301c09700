/*
 * Wraps a navigation model Item as a node of the task menu tree. Id, type, title, visibility, URL
 * and other display data are read from and written to that Item, while the parent and child links,
 * owning model and request parameters are kept on this object. Adding a child turns the node into
 * a folder before the interface's default addChild appends the child and points it back here. The
 * unique title is built once from the parent chain and then cached.
 */
package oracle.retail.apps.framework.uishell.taskmenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.retail.apps.framework.uishell.navigation.model.Attribute;
import oracle.retail.apps.framework.uishell.navigation.model.Item;
import oracle.retail.apps.framework.uishell.navigation.model.Parameter;
import oracle.retail.apps.framework.uishell.navigation.model.Url;
import oracle.retail.apps.framework.uishell.navigation.utils.NavigationUtils;

/**
 * Default TaskItem implementation, backed by a navigation model Item.
 *
 */
public class TaskItemImpl implements TaskItem
{
  private static final long serialVersionUID = 1L;

  private TaskItem parent;

  private List<TaskItem> children = new ArrayList<TaskItem>();

  /**
   * Cache for getUniqueTitle: null until the first call, and never cleared after that.
   */
  private String uniqueTitle;

  private Item item;
  
  private TaskMenuModel taskMenuModel;
  
  /**
   * Starts as an empty map, so getRequestParameters returns a non-null map until a setter replaces
   * it.
   */
  private Map requestParameters = new HashMap();


  public TaskItemImpl(Item item, TaskMenuModel model)
  {
    super();
    this.item = item;
    taskMenuModel = model;
  }

  public TaskItemImpl(String id, String type, String title, TaskMenuModel model)
  {
    this(new Item(id, "true", type), model);
    // The title goes onto the Item only after the delegating constructor has stored the new Item
    // in the field.
    item.setTitle(title);
  }

  public TaskItemImpl(String title, TaskMenuModel model)
  {
    // The id is the title with every space removed, so "Sales Report" gives id "SalesReport"; the
    // node starts as a task flow, and a null title throws NullPointerException.
    this(title.replaceAll(" ", ""), RAF_Navigation_Type_TaskFlow, title, model);
  }
  
  @Override
  public void setTaskMenuModel(TaskMenuModel taskMenuModel)
  {
    this.taskMenuModel = taskMenuModel;
  }

  @Override
  public TaskMenuModel getTaskMenuModel()
  {
    return taskMenuModel;
  }

  @Override
  public String getId()
  {
    return item.getId();
  }

  public void setType(String type)
  {
    item.setType(type);
  }

  @Override
  public String getType()
  {
    return item.getType();
  }

  @Override
  public TaskItem addChild(TaskItem item)
  {
    // Whatever its earlier type, a node that receives a child reports isFolder true; the default
    // addChild then appends to getChildren, so the children list must be non-null.
    setType(RAF_Navigation_Type_Folder);
    return TaskItem.super.addChild(item);
  }

  @Override
  public  void setChildren(List<TaskItem> children)
  {
    // Keeps the given list itself, so later addChild calls append to the caller's list.
    this.children = children;
  }
  
  @Override
  public List<TaskItem> getChildren()
  {
    return children;
  }

  public void setTitle(String title)
  {
    item.setTitle(title);
  }

  @Override
  public String getTitle()
  {
    return item.getTitle();
  }
 
  @Override
  public boolean isFolder()
  {
    return TaskItem.super.isFolder();
  }
  
  @Override
  public boolean isTaskFlow()
  {
    return TaskItem.super.isTaskFlow();
  }
  
  @Override
  public boolean isExternalLink()
  {
    return TaskItem.super.isExternalLink();
  }
  
  @Override
  public boolean isSeparator()
  {
    return TaskItem.super.isSeparator();
  }

  @Override
  public boolean isPopup()
  {
    return item.isPopupStamp();
  }

  @Override
  public void setParent(TaskItem parent)
  {
    this.parent = parent;
  }

  @Override
  public TaskItem getParent()
  {
    return parent;
  }

  @Override
  public String getUniqueTitle()
  {
    if (this.uniqueTitle == null)
    {
      // Title "Orders" under parents "Home" then "Sales" yields "Orders (Home/Sales)"; later
      // setTitle or setParent calls do not change the cached value.
      this.uniqueTitle = TaskItem.super.getUniqueTitle();
    }
    return uniqueTitle;
  }

  private Item getItem()
  {
    return item;
  }

  public boolean isVisible()
  {
    return getItem().getVisible();
  }

  public List<Parameter> getParameters()
  {
    return getItem().getParameters();
  }

  public List<Attribute> getAttributes()
  {
    return getItem().getAttributes();
  }

  public Url getUrl()
  {
    return getItem().getUrl();
  }

  public String getKeysList()
  {
    return getItem().getKeysList();
  }

  public String getAccessKey()
  {
    return getItem().getAccessKey();
  }

  public String getShortDesc()
  {
    return getItem().getShortDesc();
  }

  public boolean isDisabled()
  {
    return getItem().isDisabled();
  }
  
  @Override
  public String generateAttributeList()
  {
    // Builds the attribute text from the backing Item rather than from this wrapper.
    return NavigationUtils.generateAttributeList(this.item);
  }

  @Override
  public boolean isDefaultContent()
  {
    return getItem().getDefaultContent();
  }

  @Override
  public String getTarget()
  {
    return getItem().getTarget();
  }
  
  public void setRequestParameters(Map requestParameters)
  {
    this.requestParameters = requestParameters;
  }
  
  public Map getRequestParameters()
  {
    return this.requestParameters;
  }
  
}
