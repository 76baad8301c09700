package oracle.retail.apps.framework.uishell.navigation.contentarea.defaultcontent;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import oracle.retail.apps.framework.uishell.navigation.resource.NavigationResource;

/**
 * ContentAreaDefaults
 * 
 *  A content area can have a single or a list of default content associated with it.
 *  This POJO carries the default content for a chosen content area, in the order
 *  in which it was added (see DefaultContentManager).
 * 
 */
public class ContentAreaDefaults implements Serializable
{
    /**
     * Holds the default content of one content area in the order it was added.
     */
    private static final long serialVersionUID = 1L;

    /** The NavigationResource objects (containing default content) are kept in a transient list
     * so they are not serialized. */
    private transient List<NavigationResource> defaultContent;

    public ContentAreaDefaults()
    {
        // The list is transient, so readObject creates it again, empty, after deserialization.
        this.defaultContent = new ArrayList<NavigationResource>();
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        defaultContent = new ArrayList<NavigationResource>();
    }
    
    public List<NavigationResource> getDefaultContent()
    {
        return defaultContent;
    }


    /**
     * Duplicates and nulls are appended as given; order of calls is the display order.
     */
    public void add(NavigationResource navigationResource)
    {
        defaultContent.add(navigationResource);
    }
}
