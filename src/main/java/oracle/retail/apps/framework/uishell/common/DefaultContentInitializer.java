package oracle.retail.apps.framework.uishell.common;

import java.util.List;
import java.util.Map;

import oracle.adf.share.logging.ADFLogger;
import oracle.adf.view.rich.component.rich.fragment.RichPageTemplate;
import oracle.retail.apps.framework.uishell.taskmenu.TaskItem;
import oracle.retail.apps.framework.uishell.taskmenu.TaskMenuModel;
import oracle.retail.apps.framework.uishell.taskmenu.dynamiccontent.dataobject.TaskMenuItem;
import oracle.retail.apps.framework.uishell.taskmenu.dynamiccontent.handler.DynamicContentHandler;
import oracle.retail.apps.framework.uishell.taskmenu.dynamiccontent.taskitem.DynamicTaskItemImpl;
import oracle.retail.apps.framework.viewcontroller.RetailAppsViewControllerProperties;

/**
 * <p>
 * DefaultContentInitializer determines what default content to push on the  
 * ui shell manager based on the following rules:
 * </p>
 * 
 * <pre>
 *     1. if taskItem is in context, push in context taskItem
 *     2. otherwise, unless in safe mode, push the static default taskItems
 *        and the default dynamic taskItems of every task menu model
 * </pre>
 */
public class DefaultContentInitializer implements RetailUiShellManagerInitializer
{
    private static final ADFLogger LOG  = ADFLogger.createADFLogger(DefaultContentInitializer.class);

    /*
     * (non-Javadoc)
     * @see oracle.retail.apps.framework.uishell.common.RetailUiShellManagerInitializer#init(oracle.retail.apps.framework.uishell.common.RetailUiShellManager, oracle.adf.view.rich.component.rich.fragment.RichPageTemplate)
     */
    @Override
    public void init(RetailUiShellManager uiShellMgr, RichPageTemplate uiShellPageTemplate)
    {
        // All default-content logic lives in defaultContentInitializer so it can also be called
        // outside the shell init sequence; the page template argument is not used.
        defaultContentInitializer(uiShellMgr);
    }

    /**
     * Get the first in-context taskItem, such that the taskItem is
     * neither contained in the task menu invalid TaskItemIds list nor
     * marked as a 'disabled' task item. 
     * 
     * @param uiShellMgr
     * @return in-context taskItem of first taskMenuModel having one, or null
     */
    public TaskItem getInContextItem(RetailUiShellManager uiShellMgr)
    {
        TaskItem item = null;
        // Models are visited in the map's own iteration order, so "first" here depends on that
        // order.
        for (Map.Entry<String, TaskMenuModel> taskMenuModelEntry : uiShellMgr.getTaskMenuModels().entrySet()) 
        {
            TaskMenuModel taskMenuModel = taskMenuModelEntry.getValue();
            if ( taskMenuModel == null) 
            {
                continue;            
            }
            item = taskMenuModel.getInContextItem();            
            if ( item == null) 
            {
                continue;            
            }
            // A model's in-context item that is invalid or disabled yields null instead of falling
            // through to later models, because the break below still ends the search at the first
            // model that returned one.
            if ( taskMenuModel.getInvalidTaskItemIds().contains(item.getId())
                    || item.isDisabled() )
            {
                item = null;            
            }
            break;
        }
        return item;
    }

    /**
     * Pushes the default content items on the ui shell manager.
     * 
     * @param uiShellMgr 
     */
    public void defaultContentInitializer(RetailUiShellManager uiShellMgr)
    {
        RetailAppsViewControllerProperties ravc = uiShellMgr.getViewControllerProperties();
        
        // An in-context item replaces all other default content; static and dynamic defaults are
        // pushed only when it is null.
        TaskItem inContextLaunchItem = getInContextItem(uiShellMgr);
        if (inContextLaunchItem != null)
        {
            uiShellMgr.pushDefaultContentItem(inContextLaunchItem);           
        }
        else if (!ravc.isSafeMode())
        {
            for (Map.Entry<String, TaskMenuModel> taskMenuModelEntry : uiShellMgr.getTaskMenuModels().entrySet())
            {
                TaskMenuModel taskMenuModel = taskMenuModelEntry.getValue();
                if ( taskMenuModel != null)
                {
                    // Static defaults of a model are pushed before its dynamic defaults, and all
                    // of one model before the next, which fixes the push order.
                    List<TaskItem> staticDefaultTaskItems = taskMenuModel.findDefaultTaskItems();                  
                    if(staticDefaultTaskItems != null)
                    {
                        for(TaskItem defaultTaskItem : staticDefaultTaskItems)
                        {
                            uiShellMgr.pushDefaultContentItem(defaultTaskItem);                          
                        }
                    }

                    List<DynamicContentHandler> modelDynamicContentHandlers = taskMenuModel.getAllDynamicContentHandlers();
                    // This list is iterated with no null check, so getAllDynamicContentHandlers
                    // must return an empty list rather than null.
                    for(DynamicContentHandler dynamicContentHandler : modelDynamicContentHandlers)
                    {
                        List<TaskMenuItem> defaultTaskMenuItems = null;
                        try
                        {
                            defaultTaskMenuItems = dynamicContentHandler.getDefaultTaskMenuItems();
                        }
                        catch (Exception e)
                        {
                            if (LOG.isSevere())
                            {
                                LOG.severe("Exception occured retrieving default dynamic taskItems for " + dynamicContentHandler.getClass().getName(), e);
                            }
                            continue;
                        }

                        if(defaultTaskMenuItems != null && !defaultTaskMenuItems.isEmpty())
                        {
                            for(TaskMenuItem defaultTaskMenuItem : defaultTaskMenuItems)
                            {
                                // The wrapper is built before filtering because its id, disabled,
                                // visible and folder state are read from the wrapper, not from the
                                // raw TaskMenuItem.
                                DynamicTaskItemImpl defaultTaskItem = new DynamicTaskItemImpl(dynamicContentHandler, defaultTaskMenuItem, taskMenuModel);

                                // Do not push invalid, disabled, invisible, or folder taskItems
                                // as default content.
                                if (!taskMenuModel.getInvalidTaskItemIds().contains(defaultTaskItem.getId()) && 
                                        !defaultTaskItem.isDisabled() && defaultTaskItem.isVisible() && !defaultTaskItem.isFolder() )
                                {
                                    uiShellMgr.pushDefaultContentItem(defaultTaskItem);
                                }
                            }
                        }
                    }                   
                }
            }
        }
    }
}
