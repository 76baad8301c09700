package oracle.retail.apps.framework.uishell.taskmenu.dynamiccontent.handler;

import java.util.List;

import oracle.retail.apps.framework.uishell.taskmenu.dynamiccontent.dataobject.TaskMenuItem;
import oracle.retail.apps.framework.uishell.util.RetailUiShellHttpSessionListeners;

/**
 * Supplies menu content at runtime. As a session removal listener, an implementation is also told
 * when it leaves the session.
 */
public interface DynamicContentHandler extends RetailUiShellHttpSessionListeners.RemovalListener {

    /**
     * Return a list of TaskMenuItem from user implementation allowing the bean to construct the TaskItem menu
     * hierarchy at runtime
     *
     * @param parent The parent node whose children are requested <code>TaskMenuItem</code>.
     * @return The list of task menu dynamic content
     */
    List<TaskMenuItem> getChildren(TaskMenuItem parent) throws Exception;


    /**
     * This method returns all the top level dynamic menu items.
     */
    List<TaskMenuItem> getDefaultTaskMenuItems() throws Exception;

    /**
     * This method needs to be overridden by implementors to provide the in context menu details of the selected
     * TaskItem id.
     *
     * @param id       The id of the contextual menu wanting to be looked up
     * @return The <code>TaskMenuItem</code>.
     */
    TaskMenuItem getInContextTaskMenuItem(String id) throws Exception;
}
