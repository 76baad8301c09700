/*
 * Holds the values used to show one item in the content area. Each value is resolved through
 * ADFFacesUtil.resolveExpressionValue, so inputs may be EL expressions or plain text. The
 * constructor resolves the content type, url, id and title, parses the attribute and parameter
 * lists into maps, and adds "title" and "KeysList" entries to the attributes map. isRenderAsPopup
 * reads the "Target" attribute.
 */
package oracle.retail.apps.framework.uishell.navigation.handler;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uicomponents.util.ResourceUtils;
import oracle.retail.apps.framework.uishell.navigation.utils.NavigationUtils;

/**
 * ContentParameters represents the parameters required for showing an
 * item in the content area.
 */

public class ContentParameters implements Serializable {
  private static final long serialVersionUID = 1L;
  private ContentType contentType;
  private String url;
  private String id;
  private String title;
  private Map attributesMap;
  private Map parametersMap;

  private static final String INVALID_CONTENT = "INVALID_CONTENT";

  public ContentParameters(String contentType, 
                           String url, 
                           String id, 
                           String title,
                           String attributesList,
                           String parametersList,
                           String keysList) {

    // Can throw InvalidContentException when the type expression resolves to a non-String.
    this.contentType = decodeContentType(contentType);

    setUrl(url);
    setId(id);
    setTitle(title);

    // A null parse result is replaced by an empty map, so later puts and getAttributesMap never
    // face null.
    this.attributesMap = NavigationUtils.parseParameters(attributesList);
    if (attributesMap == null)
    {
      attributesMap = new HashMap();
    }

    // Stores the raw title argument, not the resolved and trimmed value that getTitle returns.
    attributesMap.put("title", title);

    this.parametersMap = NavigationUtils.parseParameters(parametersList);
    if (parametersMap == null)
    {
      parametersMap = new HashMap();
    }

    //add the keysList to the attributesMap
    attributesMap.put("KeysList",keysList);

 
  }

  /**
   * A non-String result throws InvalidContentException. A null or unmatched string falls back to
   * EXTERNAL_LINK, because equalsIgnoreCase(null) is false.
   */
  private ContentType decodeContentType(String typeString) throws InvalidContentException {
    Object elTypeString = 
      ADFFacesUtil.resolveExpressionValue(typeString);

    if (elTypeString!=null&&!(elTypeString instanceof String)) {
          throw new InvalidContentException(ResourceUtils.getString(INVALID_CONTENT));
        }

    ContentType type = ContentType.EXTERNAL_LINK;
    for (ContentType thisType : ContentType.values()) {
      if (thisType.getType().equalsIgnoreCase((String)elTypeString)) {
        type = thisType;
        break;
      }
    }
    
    return type;
  }

  public ContentType getContentType() {
    return this.contentType;
  }

  public String getUrl() {
    return this.url;
  }

  public String getId() {
    return this.id;
  }

  public String getTitle() {
    return this.title;
  }

  public Map<String, Object> getAttributesMap() {
    return this.attributesMap;
  }

  public Map<String,Object> getParametersMap() {
    return this.parametersMap;
  }

  /**
   * Added entries overwrite parsed parameters with the same key, and a null map is ignored.
   */
  public void addParameters(Map additionalParameters) {
    if (additionalParameters != null) {
      this.parametersMap.putAll(additionalParameters);
    }   
  }

  /**
   * A null result becomes "" and the value is trimmed; setId and setTitle follow the same rule.
   * These setters are final, so subclasses cannot change what the constructor calls.
   */
  public final void setUrl(String url) {
    Object elUrl = 
      ADFFacesUtil.resolveExpressionValue(url);
    
    if (elUrl!=null&&!(elUrl instanceof String)) {
          throw new InvalidContentException(ResourceUtils.getString(INVALID_CONTENT));
        }
    if (elUrl==null)
       elUrl = "";

    this.url = ((String)elUrl).trim();
  }

  public final void setId(String id) {
    Object elId = 
      ADFFacesUtil.resolveExpressionValue(id);
    
    if (elId!=null&&!(elId instanceof String)) {
          throw new InvalidContentException(ResourceUtils.getString(INVALID_CONTENT));
        }

    if (elId==null)
       elId = "";
       
    this.id = ((String)elId).trim();
  }

  public final void setTitle(String title) {
    Object elTitle = 
      ADFFacesUtil.resolveExpressionValue(title);

    if (elTitle!=null&&!(elTitle instanceof String)) {
          throw new InvalidContentException(ResourceUtils.getString(INVALID_CONTENT));
        }
    
    if (elTitle==null)
       elTitle = "";
    
    this.title = ((String)elTitle).trim();
  }

  
  /**
   * True only when the "Target" attribute is exactly "_popup" and the type is EXTERNAL_LINK or
   * TASKFLOW.
   */
  public boolean isRenderAsPopup()
  {
    return checkIfPopup((String) attributesMap.get("Target"));
  }

  private boolean checkIfPopup(String target) {
    if(target!=null && target.length()>0
     && (contentType == ContentType.EXTERNAL_LINK || contentType == ContentType.TASKFLOW)
     && target.equals("_popup"))
    {
      return true;
    }

    return false;
  }
}
