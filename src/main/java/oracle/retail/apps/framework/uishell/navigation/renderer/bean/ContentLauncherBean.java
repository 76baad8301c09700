/*
 * Builds the navigation resource for content to be launched and holds it for the page.
 * buildNavigationResources first looks for a complete RetailAppsNavigationParameters object in the
 * page flow scope and hands it to NavigationUtils. When that object is absent, it reads eight
 * separate page flow scope values and passes them to the other NavigationUtils builder. Either way
 * the result is stored through setNavigationResource, so getNavigationResource returns null until
 * buildNavigationResources or the setter has run.
 */
package oracle.retail.apps.framework.uishell.navigation.renderer.bean;

import java.io.Serializable;
import java.util.Map;

import oracle.adf.share.logging.ADFLogger;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uishell.navigation.controller.RetailAppsNavigationParameters;
import oracle.retail.apps.framework.uishell.navigation.resource.NavigationResource;
import oracle.retail.apps.framework.uishell.navigation.utils.NavigationUtils;

/**
 * This bean class constructs the Navigation Resource for the content to be rendered.
 * The construction is based on the passed parameters.
 * 
 */
public class ContentLauncherBean implements Serializable
{
  /**
   * Transient, so it is not written when the bean is serialized and is null after deserialization
   * until it is built or set again.
   */
  private transient NavigationResource navigationResource;
  private final static Class  THIS_CLASS = ContentLauncherBean.class;
  private final static String CLASS_NAME = THIS_CLASS.getName(); 
  private final static ADFLogger LOGGER = ADFLogger.createADFLogger(THIS_CLASS);
  private static final long serialVersionUID = 1L;
  
  public ContentLauncherBean()
  {
    super();
  }

  /**
   * Must run before getNavigationResource is read; its result always replaces any earlier
   * resource, even when the builder returns null.
   */
  public void buildNavigationResources(){
    String methodname = "buildNavigationResources";
    LOGGER.entering(CLASS_NAME, methodname);
    RetailAppsNavigationParameters retailAppsNavigationParameters = (RetailAppsNavigationParameters)ADFFacesUtil.resolveExpressionValue
      ("#{pageFlowScope.retailAppsNavigationParameters}");
    NavigationResource resource = null;
    if(retailAppsNavigationParameters != null){
      if(LOGGER.isFine()){
        LOGGER.fine("RetailAppsNavigationParameters is evaluated to:" + retailAppsNavigationParameters);
      }
        resource = NavigationUtils.buildNavigationResource(retailAppsNavigationParameters);
    }else{
      // Fall back on the individual input parameters
      if(LOGGER.isFine()){
        LOGGER.fine("RetailAppsNavigationParameters evaluated to null, reverting to individual input parameters");
      }
      // The casts require the seven text values to be Strings and additionalParameters to be a
      // Map; a value of any other type throws ClassCastException here.
      String contentType = (String)ADFFacesUtil.resolveExpressionValue("#{pageFlowScope.contentType}");
      String url = (String)ADFFacesUtil.resolveExpressionValue("#{pageFlowScope.url}");
      String id = (String)ADFFacesUtil.resolveExpressionValue("#{pageFlowScope.id}");
      String title = (String)ADFFacesUtil.resolveExpressionValue("#{pageFlowScope.title}");
      String attributesList = (String)ADFFacesUtil.resolveExpressionValue("#{pageFlowScope.attributesList}");
      String parametersList = (String)ADFFacesUtil.resolveExpressionValue("#{pageFlowScope.parametersList}");
      String keysList = (String)ADFFacesUtil.resolveExpressionValue("#{pageFlowScope.keysList}");     
      Map<String, String> additionalParameters = (Map<String, String>)ADFFacesUtil.resolveExpressionValue("#{pageFlowScope.additionalParameters}");
      resource = NavigationUtils.buildNavigationResource(contentType, url, id, title, attributesList, parametersList, keysList, additionalParameters);
    }
    if(LOGGER.isFine()){
      LOGGER.fine("Setting the NavigationResource for the popup as:"+ resource);
    }
    setNavigationResource(resource);
    LOGGER.exiting(CLASS_NAME, methodname);
  }

  public void setNavigationResource(NavigationResource navigationResource)
  {
    this.navigationResource = navigationResource;
  }

  public NavigationResource getNavigationResource()
  {
    return navigationResource;
  }
}
