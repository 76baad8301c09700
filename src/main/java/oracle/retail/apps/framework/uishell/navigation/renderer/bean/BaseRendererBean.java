/*
 * Gives the renderer beans one shared way to reach the navigation resource being shown. The
 * resource is resolved from the page flow scope on first use and then cached in the bean.
 * Subclasses read its URL, content type, attributes and parameters through getNavigationResource,
 * and getResourceParameters wraps those parameters so callers never get null. An error message,
 * loaded from the resource bundle when the bean is created, can be read or replaced.
 */
package oracle.retail.apps.framework.uishell.navigation.renderer.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import oracle.adf.share.logging.ADFLogger;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uicomponents.util.ResourceUtils;
import oracle.retail.apps.framework.uishell.navigation.resource.NavigationResource;

/**
 * This is the base class for Navigation Renderer Bean
 **/
public class BaseRendererBean implements Serializable{

    /**
     * Cache for the resolved resource; while it stays null, each call to getNavigationResource
     * evaluates the expression again.
     */
    private NavigationResource navigationResource = null;
    private static final Class THIS_CLASS = BaseRendererBean.class;
    private static final String CLASS_NAME = THIS_CLASS.getName();
    private static final ADFLogger LOGGER = ADFLogger.createADFLogger(THIS_CLASS);
    private static final long serialVersionUID = 1L;
    private static final String ERROR_MESSAGE_STRING = "NAVIGATION_ERROR";

    /**
     * Looked up once per instance from the NAVIGATION_ERROR bundle key, so a setErrorMessage call
     * overrides it for the life of this bean.
     */
    private String errorMessage = ResourceUtils.getString(ERROR_MESSAGE_STRING);

    /**
     * Returns the navigation resource.
     * @return navigation resource to be rendered
     */
    public NavigationResource getNavigationResource(){
        String methodname = "getNavigationResource";
        LOGGER.entering(CLASS_NAME, methodname);
        if(navigationResource == null){
            navigationResource = (NavigationResource) ADFFacesUtil
                                                    .resolveExpressionValue("#{pageFlowScope.navigationResource}");
            if(LOGGER.isFine()){
                LOGGER.fine("Navigation Resource evaluated to:"
                            + navigationResource);
            }
        }
        return navigationResource;
    }

    /**
     * Returns the resource parameters map to be passed to navigation resource.
     * @return map The parameters map
     */
    public Map getResourceParameters(){
        String methodname = "getResourceParameters";
        LOGGER.entering(CLASS_NAME, methodname);
        // The second getNavigationResource call returns the cached object. A null parameter map
        // becomes a fresh empty HashMap that is not stored, so entries put into it are not seen by
        // the resource.
        Map parameterMap = getNavigationResource().getParameters() == null ? new HashMap() : getNavigationResource()
                                                                                               .getParameters();
        LOGGER.exiting(CLASS_NAME, methodname);
        return parameterMap;
    }
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
