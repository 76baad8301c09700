/*
 * Loads task menu models from XML files named by the page template attributes and registers them
 * on the UI shell manager, keyed by their XML path. The task menu and the reports menu are each
 * loaded only when their render flag is set. After registering, the reports model is walked item
 * by item and each static leaf item gets an allowAuxScreen attribute set to "true". Dynamic items
 * are passed over with SKIP_CURRENT rather than tagged.
 */
package oracle.retail.apps.framework.uishell.common;

import oracle.adf.view.rich.component.rich.fragment.RichPageTemplate;
import oracle.retail.apps.framework.uishell.navigation.model.Attribute;
import oracle.retail.apps.framework.uishell.taskmenu.TaskItem;
import oracle.retail.apps.framework.uishell.taskmenu.TaskMenuModel;
import oracle.retail.apps.framework.uishell.taskmenu.dynamiccontent.taskitem.DynamicTaskItemImpl;

public class DefaultTaskMenuModelsInitializer implements RetailUiShellManagerInitializer
{


    @Override
    public void init(RetailUiShellManager uiShellMgr, RichPageTemplate uiShellPageTemplate)
    {
        if(uiShellMgr.getPageTemplateAttributes().getRenderTaskMenu())
        {
            String taskMenuModelXml = uiShellMgr.getPageTemplateAttributes().getTaskMenuModelXml();
            // The same XML path is used both as the key in the manager and as the file to load.
            uiShellMgr.addTaskMenuModel(taskMenuModelXml, TaskMenuModel.loadFromXmlFile(taskMenuModelXml) );
        }

        if(uiShellMgr.getPageTemplateAttributes().getRenderReportsMenu())
        {
            String reportsMenuModelXml = uiShellMgr.getPageTemplateAttributes().getReportsMenuModelXml();
            uiShellMgr.addTaskMenuModel(reportsMenuModelXml, TaskMenuModel.loadFromXmlFile(reportsMenuModelXml) );
        
            // The reports model is looked up again by its XML path key instead of reusing the
            // loaded result, and the null check covers a missing entry under that key.
            TaskMenuModel reportsMenuModel = uiShellMgr.getTaskMenuModel(reportsMenuModelXml);
            if(reportsMenuModel != null) {
                
                // Allow every static leaf report item to be opened in an auxiliary screen
                reportsMenuModel.traverseTaskItems(new TaskMenuModel.TraversalVisitor() {
                    
                    @Override
                    public TraversalAction visit(TaskItem taskItem) 
                    {
                        // Dynamic items get no attribute; the visitor returns SKIP_CURRENT for
                        // them instead of CONTINUE.
                        if(taskItem instanceof DynamicTaskItemImpl)
                        {
                            return TraversalAction.SKIP_CURRENT;    
                        }
                        
                        // Only items without children are tagged, so parent items keep their
                        // attributes unchanged.
                        if(!taskItem.hasChildren())   
                        {
                            Attribute attribute = new Attribute();
                            attribute.setAttributeId("allowAuxScreen");
                            attribute.setValue("true");
                            taskItem.getAttributes().add(attribute);                                
                        }
                        
                        return TraversalAction.CONTINUE;
                    }
                });        
                
            }
            
        }
    }
}
