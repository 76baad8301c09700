package oracle.retail.apps.framework.uishell.taskmenu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.faces.context.FacesContext;

import oracle.adf.share.logging.ADFLogger;
import oracle.retail.apps.framework.uishell.navigation.handler.RetailAppsConstants;
import oracle.retail.apps.framework.uishell.navigation.model.Item;
import oracle.retail.apps.framework.uishell.navigation.model.NavigationContext;
import oracle.retail.apps.framework.uishell.navigation.model.NavigationDefinition;
import oracle.retail.apps.framework.uishell.taskmenu.dynamiccontent.dataobject.TaskMenuItem;
import oracle.retail.apps.framework.uishell.taskmenu.dynamiccontent.handler.DynamicContentHandler;
import oracle.retail.apps.framework.uishell.taskmenu.dynamiccontent.taskitem.DynamicTaskItemImpl;
import oracle.retail.apps.framework.uishell.util.RetailUiShellHttpSessionListeners;
import oracle.retail.apps.framework.viewcontroller.RetailAppsSession;

/**
 * A task or reports menu of the UI shell: the items of a navigation model file that the user may see, as task
 * items. An item that names a dynamic content handler gets its children from that handler. The model belongs to
 * the user's session, so its items may be changed.
 */
public class TaskMenuModel implements Serializable
{
    private static final long serialVersionUID = 1L;
    private static final ADFLogger LOG = ADFLogger.createADFLogger(TaskMenuModel.class);

    private final String xmlFileName;
    /**
     * Filled only by loadFromXmlFile, in the file's order.
     */
    private final List<TaskItem> rootItems = new ArrayList<TaskItem>();
    /**
     * Items whose id is in this list are disabled when they are built. Later changes do not reach
     * items that are already built.
     */
    private final List<String> invalidTaskItemIds = new ArrayList<String>();
    /**
     * One handler per class name, shared by every item of this menu that names that class.
     */
    private final List<DynamicContentHandler> dynamicContentHandlers = new ArrayList<DynamicContentHandler>();

    /**
     * Visits task items; the answer tells whether the traversal goes into the item's children.
     */
    public interface TraversalVisitor
    {
        enum TraversalAction
        {
            CONTINUE, SKIP_CURRENT
        }

        TraversalAction visit(TaskItem taskItem);
    }

    private TaskMenuModel(String xmlFileName)
    {
        this.xmlFileName = xmlFileName;
    }

    /**
     * Loads a menu from a navigation model file on the classpath. A file that cannot be read gives an empty menu.
     * @param xmlPath the classpath path of the file
     * @return the menu, never null
     */
    public static TaskMenuModel loadFromXmlFile(String xmlPath)
    {
        TaskMenuModel model = new TaskMenuModel(xmlPath);
        // Must be filled before items are built, because toTaskItem reads it to decide whether
        // each item is disabled.
        model.invalidTaskItemIds.addAll(RetailAppsSession.getInstance().getViewControllerProperties().getInvalidModelItemIds());
        try
        {
            // A null definition gives an empty menu. An exception partway through keeps the root
            // items that were added before it.
            NavigationDefinition definition = NavigationContext.getInstance().getNavigationModel(xmlPath);
            if (definition != null)
            {
                // Only visible root items are taken. Below them, toTaskItem builds every child the
                // item returns.
                for (Item item : definition.getVisibleChildren())
                {
                    model.rootItems.add(model.toTaskItem(item, null));
                }
            }
        }
        catch (Exception e)
        {
            LOG.severe("Unable to load the task menu model " + xmlPath, e);
        }
        return model;
    }

    private TaskItem toTaskItem(Item item, TaskItem parent)
    {
        TaskItem taskItem;
        // A dynamic item takes no children from the file, because its handler supplies them. Its
        // disabled flag comes from the file, not from the invalid ids.
        if (item.getDynamicContentHandler() != null && !item.getDynamicContentHandler().isEmpty())
        {
            taskItem = new DynamicTaskItemImpl(getDynamicContentHandler(item.getDynamicContentHandler()), toTaskMenuItem(item), this);
        }
        else
        {
            // The disabled flag and a new attribute list are set on the copy, so changes to this
            // menu's list do not reach the list of item.
            Item copy = item.makeACopy();
            copy.setAttributes(new ArrayList<>(item.getAttributes()));
            // This overrides the file's disabled flag. An item is disabled only if its id is
            // listed, and an item without an id is never disabled.
            copy.setDisabled(item.getId() != null && invalidTaskItemIds.contains(item.getId()));
            taskItem = new TaskItemImpl(copy, this);
            if (item.getChildren() != null)
            {
                for (Item child : item.getChildren())
                {
                    taskItem.addChild(toTaskItem(child, taskItem));
                }
            }
        }
        // Root items get null as their parent.
        taskItem.setParent(parent);
        return taskItem;
    }

    private static TaskMenuItem toTaskMenuItem(Item item)
    {
        TaskMenuItem taskMenuItem = new TaskMenuItem();
        taskMenuItem.setId(item.getId());
        taskMenuItem.setTitle(item.getTitle());
        taskMenuItem.setType(TaskMenuItem.TaskMenuItemType.lookup(item.getType()));
        taskMenuItem.setUrl(item.getUrl() == null ? null : item.getUrl().getValue());
        taskMenuItem.setShortDesc(item.getShortDesc());
        taskMenuItem.setAccessKey(item.getAccessKey());
        taskMenuItem.setVisible(item.getVisible());
        taskMenuItem.setDisabled(item.isDisabled());
        taskMenuItem.setParameters(item.getParameters());
        taskMenuItem.setAttributes(new ArrayList<>(item.getAttributes()));
        // A target is taken only when its string form equals the file's value exactly. An unknown
        // or null value leaves it unset.
        for (TaskMenuItem.TaskMenuTarget target : TaskMenuItem.TaskMenuTarget.values())
        {
            if (target.toString().equals(item.getTarget()))
            {
                taskMenuItem.setTarget(target);
            }
        }
        return taskMenuItem;
    }

    /**
     * One handler object for each class name; it is told when the session ends.
     */
    private DynamicContentHandler getDynamicContentHandler(String className)
    {
        // Reuses a handler made earlier for this menu. The match is on the runtime class name, so
        // the file must give the exact class name.
        for (DynamicContentHandler handler : dynamicContentHandlers)
        {
            if (handler.getClass().getName().equals(className))
            {
                return handler;
            }
        }
        try
        {
            // Loaded through the thread's context class loader. The class needs an accessible
            // no-argument constructor.
            DynamicContentHandler handler = (DynamicContentHandler) Class.forName(className, true,
                Thread.currentThread().getContextClassLoader()).getDeclaredConstructor().newInstance();
            dynamicContentHandlers.add(handler);
            // Registered so that the handler is told when the session ends.
            RetailUiShellHttpSessionListeners.getInstance().addRemovalListener(handler);
            return handler;
        }
        catch (ReflectiveOperationException e)
        {
            // This ends the load of the item. loadFromXmlFile catches it and keeps only the root
            // items built before.
            throw new IllegalStateException("Unable to create the dynamic content handler " + className, e);
        }
    }

    /**
     * @return the classpath path of the file that the menu was loaded from
     */
    public String getXmlFileName()
    {
        return xmlFileName;
    }

    /**
     * Visits every item, depth first; the children of an item that answers SKIP_CURRENT are not visited.
     * @param visitor the visitor
     */
    public void traverseTaskItems(TraversalVisitor visitor)
    {
        traverse(rootItems, visitor);
    }

    private static void traverse(List<TaskItem> items, TraversalVisitor visitor)
    {
        // Iterates over a copy, so a visitor may add or remove items of this list without a
        // ConcurrentModificationException. Such changes are seen only by later traversals.
        for (TaskItem item : new ArrayList<TaskItem>(items))
        {
            if (visitor.visit(item) == TraversalVisitor.TraversalAction.CONTINUE && item.hasChildren())
            {
                traverse(item.getChildren(), visitor);
            }
        }
    }

    /**
     * @param id the item id
     * @return the item with that id, or null
     */
    public TaskItem findTaskItemById(final String id)
    {
        // A one-element array lets the anonymous visitor hand back the result.
        final TaskItem[] found = new TaskItem[1];
        traverseTaskItems(new TraversalVisitor()
        {
            @Override
            public TraversalAction visit(TaskItem taskItem)
            {
                // The first match in depth-first order wins. A null id finds nothing.
                if (found[0] == null && id != null && id.equals(taskItem.getId()))
                {
                    found[0] = taskItem;
                }
                // After a match, every item answers SKIP_CURRENT, so no more children are entered,
                // though the remaining siblings are still visited.
                return found[0] == null ? TraversalAction.CONTINUE : TraversalAction.SKIP_CURRENT;
            }
        });
        return found[0];
    }

    /**
     * @return the items that the navigation model marks as default content (not folders, not disabled)
     */
    public List<TaskItem> findDefaultTaskItems()
    {
        final List<TaskItem> defaults = new ArrayList<TaskItem>();
        traverseTaskItems(new TraversalVisitor()
        {
            @Override
            public TraversalAction visit(TaskItem taskItem)
            {
                // Dynamic items and the children their handlers supply are never default content.
                if (taskItem instanceof DynamicTaskItemImpl)
                {
                    return TraversalAction.SKIP_CURRENT;
                }
                if (taskItem.isDefaultContent() && !taskItem.isFolder() && !taskItem.isDisabled())
                {
                    defaults.add(taskItem);
                }
                return TraversalAction.CONTINUE;
            }
        });
        return defaults;
    }

    /**
     * The item that the request asks to launch in context (request parameter navModelItemId), when this menu has it
     * and the navigation model allows launching it in context.
     * @return the item, or null
     */
    public TaskItem getInContextItem()
    {
        // Needs a current FacesContext, so this works only during a JSF request.
        String itemId = FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap()
                                    .get(RetailAppsConstants.NAV_MODEL_ITEM_ID);
        if (itemId == null)
        {
            return null;
        }
        try
        {
            // Only items the navigation model marks as launchable in context count, and an item
            // missing from this menu gives null. A null model ends in the catch and also gives
            // null.
            Item item = NavigationContext.getInstance().getNavigationModel(xmlFileName).getInContextLaunchableItem(itemId);
            return item == null ? null : findTaskItemById(item.getId());
        }
        catch (Exception e)
        {
            LOG.severe("Unable to read the task menu model " + xmlFileName, e);
            return null;
        }
    }

    /**
     * @return the ids of the items that the settings declare invalid
     */
    public Collection<String> getInvalidTaskItemIds()
    {
        // Returns the model's own list, not a copy.
        return invalidTaskItemIds;
    }

    /**
     * @return the dynamic content handlers of the menu's items
     */
    public List<DynamicContentHandler> getAllDynamicContentHandlers()
    {
        // Returns the model's own list, one handler per class, in order of first use.
        return dynamicContentHandlers;
    }
}
