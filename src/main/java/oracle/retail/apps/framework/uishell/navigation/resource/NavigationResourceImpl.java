/*
 * Holds one piece of content the UI shell opens: its content type, url, id, title and maps of
 * attributes and parameters, filled either through the setters or all at once from a
 * ContentParameters object. isRenderAsPopup reads the Target attribute to choose between a popup
 * and a tab. renderURL is kept apart from url and stays null until setRenderURL is called.
 * toString gives a short form for log messages.
 */
package oracle.retail.apps.framework.uishell.navigation.resource;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import oracle.retail.apps.framework.uishell.navigation.controller.RetailAppsUIShellConstants;
import oracle.retail.apps.framework.uishell.navigation.handler.ContentParameters;
import oracle.retail.apps.framework.uishell.navigation.handler.ContentType;

/**
 * Content that the UI shell opens: its type, url, id, title, attributes and parameters.
 */
public class NavigationResourceImpl implements NavigationResource, Serializable
{
    private static final long serialVersionUID = 1L;

    private String title;
    private String url;
    private String id;
    /**
     * Both maps start empty, so an instance made with the no-argument constructor can be read at
     * once; the ContentParameters constructor and the setters replace them and may leave them
     * null, which isRenderAsPopup checks for.
     */
    private Map<String, Object> attributes = new HashMap<String, Object>();
    private Map<String, Object> parameters = new HashMap<String, Object>();
    private ContentType contentType;
    private String renderURL;

    public NavigationResourceImpl()
    {
    }

    public NavigationResourceImpl(ContentParameters contentParameters)
    {
        this.contentType = contentParameters.getContentType();
        this.url = contentParameters.getUrl();
        this.id = contentParameters.getId();
        this.title = contentParameters.getTitle();
        // The maps from ContentParameters replace the empty defaults outright rather than being
        // merged into them.
        this.attributes = contentParameters.getAttributesMap();
        this.parameters = contentParameters.getParametersMap();
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getTitle()
    {
        return title;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getUrl()
    {
        return url;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getId()
    {
        return id;
    }

    public void setAttributes(Map<String, Object> attributes)
    {
        this.attributes = attributes;
    }

    public Map<String, Object> getAttributes()
    {
        return attributes;
    }

    public void setParameters(Map<String, Object> parameters)
    {
        this.parameters = parameters;
    }

    public Map<String, Object> getParameters()
    {
        return parameters;
    }

    public void setContentType(ContentType contentType)
    {
        this.contentType = contentType;
    }

    public ContentType getContentType()
    {
        return contentType;
    }

    /**
     * @return the URL the content is shown with, once the renderer has checked it
     */
    public String getRenderURL()
    {
        return renderURL;
    }

    public void setRenderURL(String renderURL)
    {
        this.renderURL = renderURL;
    }

    /**
     * @return true when the content opens in a popup: a link or task flow whose Target attribute is _popup
     */
    public boolean isRenderAsPopup()
    {
        // False when the content type or the attributes map is null, when there is no Target
        // attribute, or when its value is not the popup target.
        return contentType != null && attributes != null &&
               RetailAppsUIShellConstants.RAF_OpenContent_Target_popup.equals(attributes.get(RetailAppsUIShellConstants.RAF_OpenContent_Attr_target));
    }

    @Override
    public String toString()
    {
        // A task flow with id "t1", url "/a.xml" and title "Home" gives
        // "NavigationResource[TASKFLOW, t1, /a.xml, Home]"; attributes and parameters are left
        // out.
        return "NavigationResource[" + contentType + ", " + id + ", " + url + ", " + title + "]";
    }
}
