/*
 * Decides how the current navigation resource is shown and checks it before display.
 * getRendererTaskFlowId uses the same tests as preProcessResource: an empty URL selects the empty
 * page flow, TASKFLOW content selects the task flow renderer, and anything else selects the URL
 * renderer. For URL content, preProcessResource reports success or failure from isValidURL, which
 * also stores the URL as the render URL that the URL renderer later reads. pollListener copies
 * pending parameters into request scope and then fires the onLoad navigation.
 */
package oracle.retail.apps.framework.uishell.navigation.renderer.bean;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.regex.Pattern;

import javax.faces.application.NavigationHandler;
import javax.faces.context.FacesContext;

import oracle.adf.controller.TaskFlowId;
import oracle.adf.share.logging.ADFLogger;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uishell.common.RetailUiShellManager;
import oracle.retail.apps.framework.uishell.navigation.handler.ContentType;
import oracle.retail.apps.framework.uishell.navigation.resource.NavigationResource;
import oracle.retail.apps.framework.uishell.navigation.resource.NavigationResourceImpl;
import oracle.retail.apps.framework.viewcontroller.RetailAppsSession;
import oracle.retail.apps.framework.viewcontroller.RetailAppsViewControllerProperties;

import org.apache.commons.validator.routines.UrlValidator;
import org.apache.myfaces.trinidad.event.PollEvent;

public class NavigationRendererBean extends BaseRendererBean implements Serializable
{
    private final static Class THIS_CLASS = NavigationRendererBean.class;
    private final static String CLASS_NAME = THIS_CLASS.getName();
    private final static ADFLogger LOGGER = ADFLogger.createADFLogger(THIS_CLASS);
    private static final long serialVersionUID = 1L;
    private static final String SUCCESS = "success";
    private static final String FAILURE = "failure";
    /**
     * Each renderer id is a document path and a task flow name joined by '#', the form that
     * TaskFlowId.parse reads.
     */
    private static final String TASKFLOW_RENDERER_ID =
        "/WEB-INF/oracle/retail/apps/framework/uishell/" +
        "navigation/renderer/flow/TaskflowRendererFlow.xml#TaskflowRendererFlow";
    private static final String URL_RENDERER_ID =
        "/WEB-INF/oracle/retail/apps/framework/uishell/" +
        "navigation/renderer/flow/UrlRendererFlow.xml#UrlRendererFlow";

    public static final String EMPTY_TASK_FLOW =
        "/WEB-INF/oracle/retail/apps/framework/uishell/" +
        "navigation/contentarea/flow/EmptyPageFlow.xml#EmptyPageFlow";
    /**
     * This method will validate the passed navigation resource before it is
     * rendered by the UI.
     * **/
    public String preProcessResource()
    {
        String methodName = "preProcessResource";
        LOGGER.entering(CLASS_NAME, methodName);

        NavigationResource navigationResource = getNavigationResource();

        String message = SUCCESS;

        // An empty URL means there is nothing to render, so it passes without checks. getUrl()
        // must not return null, because equals is called on it.
        if (navigationResource.getUrl().equals(""))
        {
            return message;
        }

        // Task flow content skips URL validation. Every other content type goes through
        // isValidURL, so a failure here means the URL was rejected or failed to decode.
        if (navigationResource.getContentType().equals(ContentType.TASKFLOW))
        {
            message = preProcessTaskFlowResource(navigationResource);

        }
        else
        {
            message = preProcessURLResource(navigationResource);
        }

        LOGGER.exiting(CLASS_NAME, methodName);
        return message;
    }

    public TaskFlowId getRendererTaskFlowId()
    {
        String methodName = "getRendererTaskFlowId";
        LOGGER.entering(CLASS_NAME, methodName);
        NavigationResource navigationResource = getNavigationResource();
        String taskflowId = null;

        // These branches mirror preProcessResource, so a new content type must be handled in both
        // for the check and the chosen renderer to agree.
        if (navigationResource.getUrl().equals(""))
        {
            taskflowId = EMPTY_TASK_FLOW;

        }
        else
            if (navigationResource.getContentType().equals(ContentType.TASKFLOW))
            {
                taskflowId = TASKFLOW_RENDERER_ID;
            }
            else
            {
                taskflowId = URL_RENDERER_ID;
            }

        LOGGER.exiting(CLASS_NAME, methodName);
        return TaskFlowId.parse(taskflowId);

    }

    /**
     * Returns success for any task flow resource; no check is made on its id here.
     */
    private String preProcessTaskFlowResource(NavigationResource resource)
    {


        String message = SUCCESS;

        return message;
    }

    /**
     * Validates the URL of the passed resource.
     * @param resource
     * @return success if the URL is valid, failure otherwise
     */
    private String preProcessURLResource(NavigationResource resource)
    {


        String message = SUCCESS;

        if (!isValidURL(resource))
        {
            message = FAILURE;

        }
        return message;
    }

    public boolean isValidURL(NavigationResource resource)
    {
        String methodName = "isValidURL";
        LOGGER.entering(CLASS_NAME, methodName);
        boolean isValid = true;
        String urlString = resource.getUrl();
        try
        {
            // The URL is decoded only to reject a malformed escape. It is checked and rendered as
            // given, so an encoded space or separator keeps its meaning.
            URLDecoder.decode(urlString, "UTF-8");
        }
        catch (UnsupportedEncodingException | IllegalArgumentException e)
        {
            LOGGER.severe("An excpetion occured decoding the URL.", e);
            return false;
        }


        // Validation is skipped only when the validateUrl attribute is present and not exactly
        // "true". For example, "false" and "TRUE" both turn it off, since equals is
        // case-sensitive.
        boolean isValidateUrl = (resource.getAttributes().get("validateUrl") == null || "true".equals(resource.getAttributes().get("validateUrl"))) ? true : false;

        if (isValidateUrl && !isValidURL(urlString))
        {
            LOGGER.severe("URL " + urlString + " for resource " + resource.getId() + " is not a valid URL.", new Exception("Invalid URL"));
            return false;
        }
        ((NavigationResourceImpl)resource).setRenderURL(urlString);
        LOGGER.exiting(CLASS_NAME, methodName);
        return isValid;
    }

    public boolean isValidURL(String url)
    {


        boolean isValid = false;

        boolean invalidPatternPresent = Pattern.compile("%{2,}+").matcher(url).find();

        if (!invalidPatternPresent)
        {
            // ALLOW_LOCAL_URLS lets local host names such as localhost pass, which the validator
            // otherwise rejects.
            UrlValidator urlValidator = new UrlValidator(UrlValidator.ALLOW_LOCAL_URLS);
            isValid = urlValidator.isValid(url);
        }


        return isValid;
    }
    
    /**
     * Parameters are copied into request scope before navigating, so the flow reached by the
     * "onLoad" outcome can read them. A navigation error is logged and not rethrown.
     */
    public void pollListener(PollEvent pollEvent)
    {
        FacesContext ctxt = FacesContext.getCurrentInstance();
        //register the code populating the input to this taskflow here
        populateRequestParameters();
        try
        {
            NavigationHandler navHandler = ctxt.getApplication().getNavigationHandler();
            navHandler.handleNavigation(ctxt, null, "onLoad");
        }
        catch(Exception e)
        {
            LOGGER.severe("An exception occurred while opening the taskflow ", e);
        }
    }
    
    private void populateRequestParameters()
    {
        RetailUiShellManager mgr = RetailUiShellManager.getInstance();
        // The shell manager property holds parameters waiting for the next load. It is removed
        // even when it is empty or null, so each set is applied once.
        Map<String, Object> reqParams = (Map<String, Object>)mgr.getCustomProperty("req_params_added");
        
        if(reqParams != null && reqParams.size() > 0)
        {
            for(String key : reqParams.keySet())
            {
                ADFFacesUtil.setRequestAttribute(key, reqParams.get(key));
            }    
        }
        
        mgr.removeCustomProperty("req_params_added");
    }

    /**
     * Returns the load delay from the session's view-controller properties as the poll's first
     * interval.
     */
    public long getInitialPollInterval(){
        String methodname = "getInitialPollInterval";
        LOGGER.entering(CLASS_NAME, methodname);
        RetailAppsViewControllerProperties viewControllerProps = RetailAppsSession.getInstance().getViewControllerProperties();
        return viewControllerProps.getLoadDelay();
    }
}
