/*
 * Turns the URL of the shared navigation resource into the task flow id that the page renders
 * dynamically, and logs errors raised while that task flow renders.
 */
package oracle.retail.apps.framework.uishell.navigation.renderer.bean;

import java.io.Serializable;

import oracle.adf.controller.TaskFlowId;
import oracle.adf.share.logging.ADFLogger;
import oracle.retail.apps.framework.uishell.navigation.resource.NavigationResource;

/**
 * This bean implementation is responsible for retrieving the dynamic
 * taskflow-id from the Navigation Resource and returning it to the
 * UI.
 * 
 */
public class TaskflowRendererBean extends BaseRendererBean implements Serializable
{
    
    private static final long serialVersionUID = 1L;
    private static final Class THIS_CLASS = TaskflowRendererBean.class;    
    private static final String CLASS_NAME = THIS_CLASS.getName();
    private static final ADFLogger LOGGER = ADFLogger.createADFLogger(THIS_CLASS);
    
    public TaskflowRendererBean()
    {
    }
    
    /**
     * Returns the dynamic taskFlow Id to be evaluated at runtime.
     * @return
     */
    public TaskFlowId getDynamicTaskFlowId(){
        String methodName = "getDynamicTaskFlowId";
        LOGGER.entering(CLASS_NAME, methodName);
        NavigationResource navigationResource = getNavigationResource();
        // For task flow content the URL field holds a task flow id in path#name form, such as
        // "/WEB-INF/flow.xml#Flow", which is the form TaskFlowId.parse expects.
        String renderTaskFlow = navigationResource.getUrl();
        if(LOGGER.isFine()){
            LOGGER.fine("Dynamic taskflow Id:"+renderTaskFlow);
        }
        LOGGER.exiting(CLASS_NAME, methodName);
        return TaskFlowId.parse(renderTaskFlow);
    }
    
    /**
     * Only logs the exception at severe level; it is neither rethrown nor shown to the user.
     */
    public void handleException(Exception exception){
        String methodName = "handleException";
        LOGGER.entering(CLASS_NAME, methodName);
        LOGGER.severe("An error occured rendering the taskflow",exception );
        LOGGER.exiting(CLASS_NAME, methodName);
    }
}
