/*
 * Holds a favorite task item together with its task menu model and an integer sequence number, all
 * replaceable through setters, and serializable as a unit. Id and title are not stored but read
 * from the held task item.
 */
package oracle.retail.apps.framework.uishell.common;

import java.io.Serializable;

import oracle.retail.apps.framework.uishell.taskmenu.TaskItem;
import oracle.retail.apps.framework.uishell.taskmenu.TaskMenuModel;

/**
 * Pairs a favorite TaskItem with its TaskMenuModel and a sequence number.
 *
 * @deprecated
 */
@Deprecated
public class FavoriteTaskItem implements Serializable
{
    private static final long serialVersionUID = 1L;

    private TaskItem taskItem;
    private TaskMenuModel taskMenuModel;
    private int sequenceNum;

    /**
     * Fields are stored as given with no null checks.
     */
    public FavoriteTaskItem(int sequenceNum, TaskItem taskItem, TaskMenuModel taskMenuModel)
    {
        this.sequenceNum = sequenceNum;
        this.taskItem = taskItem;
        this.taskMenuModel = taskMenuModel;
    }
    
    /**
     * Delegates to the held task item, so this and getTitle throw NullPointerException while the
     * item is null.
     */
    public String getId()
    {
        return getTaskItem().getId();
    }

    public String getTitle()
    {
        return getTaskItem().getTitle();
    }

    public void setTaskItem(TaskItem taskItem)
    {
        this.taskItem = taskItem;
    }

    public TaskItem getTaskItem()
    {
        return taskItem;
    }

    public void setSequenceNum(int sequenceNum)
    {
        this.sequenceNum = sequenceNum;
    }

    public int getSequenceNum()
    {
        return sequenceNum;
    }

    public void setTaskMenuModel(TaskMenuModel taskMenuModel)
    {
        this.taskMenuModel = taskMenuModel;
    }

    public TaskMenuModel getTaskMenuModel()
    {
        return taskMenuModel;
    }
}
