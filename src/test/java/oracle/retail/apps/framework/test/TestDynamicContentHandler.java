/*
 * Supplies task menu items, each built fresh by store as a task flow item that points at the same
 * orders flow. Every parent gets the same two children, store2 alone is the default content, no id
 * resolves to an in-context item, and each session end raises a counter.
 */
package oracle.retail.apps.framework.test;

import java.util.List;

import oracle.retail.apps.framework.uishell.taskmenu.dynamiccontent.dataobject.TaskMenuItem;
import oracle.retail.apps.framework.uishell.taskmenu.dynamiccontent.handler.DynamicContentHandler;

/**
 * The dynamic content of the tests' task menu: two stores, one of them default content. It counts session ends.
 */
public class TestDynamicContentHandler implements DynamicContentHandler {
    private static final long serialVersionUID = 1L;
    /**
     * Static, so it counts session ends across all handler instances and keeps the total until
     * something else resets it.
     */
    public static int sessionsRemoved;

    private static TaskMenuItem store(String id) {
        TaskMenuItem item = new TaskMenuItem();
        item.setId(id);
        item.setTitle("Store " + id);
        item.setType(TaskMenuItem.TaskMenuItemType.TASKFLOW);
        item.setUrl("/WEB-INF/orders-flow.xml#orders-flow");
        return item;
    }

    public List<TaskMenuItem> getChildren(TaskMenuItem parent) {
        return List.of(store("store1"), store("store2"));
    }

    public List<TaskMenuItem> getDefaultTaskMenuItems() {
        return List.of(store("store2"));
    }

    public TaskMenuItem getInContextTaskMenuItem(String id) {
        return null;
    }

    public void onSessionRemove() {
        sessionsRemoved++;
    }
}
