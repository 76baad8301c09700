/*
 * Supplies the URL renderer with what it displays: the full URL and the frame width and height.
 * getDynamicURLId joins the render URL with a query string that generateUrlQueryStr builds from
 * the resource parameters. NavigationRendererBean.isValidURL must have stored that render URL on
 * the resource beforehand. Width and height come from resource attributes, with percentage or
 * pixel defaults.
 */
package oracle.retail.apps.framework.uishell.navigation.renderer.bean;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.Map;

import oracle.adf.share.logging.ADFLogger;
import oracle.retail.apps.framework.uishell.navigation.resource.NavigationResource;
import oracle.retail.apps.framework.uishell.navigation.resource.NavigationResourceImpl;

public class UrlRendererBean extends BaseRendererBean implements Serializable
{
    private static final long serialVersionUID = 1L;
    private static final Class THIS_CLASS = UrlRendererBean.class;    
    private static final String CLASS_NAME = THIS_CLASS.getName();
    private static final ADFLogger LOGGER = ADFLogger.createADFLogger(THIS_CLASS);
    private static final String DEFAULT_RENDERER_WIDTH = "100%";
    private static final String DEFAULT_POPUP_RENDERER_WIDTH = "640px";
    private static final String DEFAULT_RENDERER_HEIGHT = "100%";

    /**
     * Returns the URL to be rendered: the render URL of the Navigation Resource
     * with the resource parameters appended as a query string.
     *
     * @return
     */

    public String getDynamicURLId()
    {
        String methodName = "getDynamicURLId";
        LOGGER.entering(CLASS_NAME, methodName);
        String renderURL = null;
        // The cast requires a NavigationResourceImpl, the type that carries a render URL.
        NavigationResourceImpl navigationResource = (NavigationResourceImpl)getNavigationResource();   
        String urlWithoutQueryString = navigationResource.getRenderURL(); 
        renderURL = urlWithoutQueryString + generateUrlQueryStr(urlWithoutQueryString, navigationResource.getParameters());


        if(LOGGER.isFine())
        {
            LOGGER.fine("Rendering URL:"+renderURL);
        }
        LOGGER.exiting(CLASS_NAME, methodName);
        
        return renderURL;
    }

    public String getWidth()
    {
        String width = null;
        String target = null;
        NavigationResource navigationResource = getNavigationResource();
        if (navigationResource != null)       
        {
            width = (String)navigationResource.getAttributes().get("urlRendererWidth");
            if (width == null)
            {
                // Target is read only when no explicit width is set. For Target "_POPUP" the
                // case-insensitive test below gives "640px"; any other value, or none, gives
                // "100%".
                target = (String)navigationResource.getAttributes().get("Target");
            }
        }
        if (width == null )
        {
            if (target != null && target.equalsIgnoreCase("_popup"))
            {
                    return DEFAULT_POPUP_RENDERER_WIDTH;
            }
            else
            {
                    return DEFAULT_RENDERER_WIDTH;
            }           
        }        
        return width;
    }

    public String getHeight()
    {
        String height = null;
        NavigationResource navigationResource = getNavigationResource();
        // Requires a resource to be present, because getAttributes() is called on it without a
        // null test.
        height = (String)navigationResource.getAttributes().get("urlRendererHeight");

        //return the dynamic height value, if this is null
        // then use `100%` as the height to display the content.
        if (height == null){
            return DEFAULT_RENDERER_HEIGHT;
        }
        return height;
    }

    /**
     * Builds the query string for the passed parameters, starting with '?' or
     * '&' depending on whether the url already contains a query string.
     * Parameter values are URL-decoded; parameters that fail decoding are skipped.
     * @param url
     * @param paramMap
     * @return
     */
    public static String generateUrlQueryStr(String url, Map paramMap){
        StringBuilder queryStr = new StringBuilder("");

        // paramMap must not be null. An empty map returns "", so the URL is used unchanged.
        if (paramMap.size() == 0) {
            return queryStr.toString();
        }
        String key = "";

        // '&' continues a query already in the URL; '?' starts one.
        if (url.indexOf('?') == -1) {
            queryStr.append("?");
        } else
            queryStr.append("&");
        Iterator itr = paramMap.entrySet().iterator();

        while (itr.hasNext())
        {
            Map.Entry<String, Object> pairs = (Map.Entry)itr.next();
            key = (String) pairs.getKey();
            String value = (String)pairs.getValue();
            try
            {
                // Values are decoded before appending, so "x%20y" is written as "x y". A value
                // that is not a String fails the cast above with ClassCastException.
                value = URLDecoder.decode(value, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e)
            {
                LOGGER.severe("Decoding the param value " + value + " failed, ignoring the param " + key, e);
                // A bad escape such as "%zz" drops only this parameter; the rest are still
                // appended.
                continue;
            }
            queryStr.append(key).append("=").append(value);
                
            if (itr.hasNext())
            {
                queryStr.append("&");
            }
        }
        // If every parameter was dropped and only the leading '?' remains, nothing is added to the
        // URL.
        if (queryStr.toString().trim().equals("?"))
        {
            return "";
        }
        return queryStr.toString();
    }
    
}
