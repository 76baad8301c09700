package oracle.retail.apps.framework.uishell.navigation.resource;

import java.util.Map;

import oracle.retail.apps.framework.uishell.navigation.handler.ContentType;

/**
 * This interface defines all those basic routines required, by the handler
 * classes, to take appropriate action while processing an
 * singleton node or a container node.
 * 
 * All the attributes that constitute the navigation resource are defined in
 * this interface
 * 
 */
public interface NavigationResource
{
  /**
   * Sets the title of the item that will serve as the primary label for the
   * item.
   * 
   * @param title
   *              Title string
   */
  public void setTitle(String title);

  /**
   * Gets the title of the item that will serve as the primary label for the
   * item.
   * 
   * @return Title string
   */
  public String getTitle();

  /**
   * Sets the Url component of the navigation resource
   * Please be aware of the following conditions:
   * 1. When the URL represents a relative resource link, apply the
   * ResourceDataTypeConverter converter to the value. This will
   * ensure the ADFm RT knows how to decode the resource correctly.
   * 2.If the value is an Absolute URL ensure that the value is
   * String without any converters
   * 
   * @param url
   *              Url string
   */
  public void setUrl(String url);

  /**
   * Gets the Url component of the navigation resource
   * @return Url string
   */
  public String getUrl();

  /**
   * Sets the unique Id of the navigation resource
   * 
   * @param id
   *              Unique id for this resource
   */
  public void setId(String id);

  /**
   * Gets the unique Id of the navigation resource
   * 
   * @return Unique id for this resource
   */
  public String getId();

  /**
   * Sets a collection of properties that represent the attribute of a 
   * resource
   * @see AttributesResourceDataTypeConverter
   *
   * @param attributes
   *              List of attributes
   */
  public void setAttributes(Map<String, Object> attributes);

  /**
   * Returns a Collection of properties that represent the attribute
   * of a resource.
   * @see AttributesResourceDataTypeConverter
   * 
   * @return
   *              List of attributes
   */
  public Map<String, Object> getAttributes();
  
  /**
   * Sets a collection of properties that represent the parameters of a
   * resource
   * @see ParametersResourceDataTypeConverter
   *
   * @param parameters
   *              List of parameters
   */
  public void setParameters(Map<String, Object> parameters);

  /**
   * Returns a Collection of properties that represent the parameters
   * of a resource.
   * @see ParametersResourceDataTypeConverter
   * 
   * @return
   *              List of parameters
   */
  public Map<String, Object> getParameters();

  /**
   * Sets the ContentType attribute
   * 
   * @param contentType
   *              ContentType to be set
   */
  public void setContentType(ContentType contentType);

  /**
   * Returns the ContentType attribute
   * 
   * @return
   *              ContentType
   * @see #setContentType(ContentType)
   */
  public ContentType getContentType();

  /**
   * Returns a Boolean indicating whether the resource should be launched as 
   * a popup window.
   * 
   * @return true if the resource is to be launched as a popup, false
   * otherwise
   */
  public boolean isRenderAsPopup();
}
