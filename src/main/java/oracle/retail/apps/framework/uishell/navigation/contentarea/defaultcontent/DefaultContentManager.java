package oracle.retail.apps.framework.uishell.navigation.contentarea.defaultcontent;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.faces.context.FacesContext;

import oracle.adf.share.logging.ADFLogger;
import oracle.retail.apps.framework.uishell.navigation.controller.RetailAppsNavigationParameters;
import oracle.retail.apps.framework.uishell.navigation.model.Item;
import oracle.retail.apps.framework.uishell.navigation.model.NavigationDefinition;
import oracle.retail.apps.framework.uishell.navigation.resource.NavigationResource;
import oracle.retail.apps.framework.uishell.navigation.utils.NavigationUtils;

/**
 * DefaultContentManager
 * 
 * Default content for content area components can be defined within navigation XML, declaratively.
 * This manager keeps the default content per model path for the current view session.
 */
public class DefaultContentManager implements Serializable
{
    /**
     * One instance per view session, reached through getCurrentInstance.
     */
    private static final long serialVersionUID = 1L;
    
    /** Reference for logging */
    private static final ADFLogger LOGGER = ADFLogger.createADFLogger(DefaultContentManager.class);

    /** Session key */
    private static final String DEFAULT_CONTENT_MANAGER_KEY = "DefaultContentManager";
    
    /** 
     * Linked hash map containing the default content of each model path, kept in insertion order.
     */
    private Map<String, ContentAreaDefaults> defaultContentMap;
    
    /** Regex to check for EL in parameters */
    private static final String EL_REGEX = "[#$]\\{[^}]*\\}";
    
    /** Pattern matching EL regex */
    private static final Pattern EL_PATTERN = Pattern.compile(EL_REGEX);


    private DefaultContentManager()
    {
        // LinkedHashMap keeps model paths in first-insertion order, so getDefaultContentLists
        // returns areas in the order they were first registered; re-putting a path keeps its
        // original position.
        defaultContentMap = new LinkedHashMap<String, ContentAreaDefaults>();
    }

    /**
     * For a new session: Get a new DefaultContentManager object and add to view session map
     * For a given session: return the current bean
     * 
     */
    public static DefaultContentManager getCurrentInstance()
    {
        DefaultContentManager currentInstance;
        // Returns the instance stored under the fixed key, creating and storing one the first
        // time, so all calls in the same view session share one map.
        currentInstance = (DefaultContentManager)NavigationUtils.currentViewSessionMapGet(DEFAULT_CONTENT_MANAGER_KEY);
        if(currentInstance == null)
        {
            currentInstance = new DefaultContentManager();
            NavigationUtils.currentViewSessionMapPut(DEFAULT_CONTENT_MANAGER_KEY,currentInstance);
        }
        return currentInstance;
    }

    /** Method to get all the content area defaults.
     * @return java.util.Collection<ContentAreaDefaults>
     * */
    public Collection<ContentAreaDefaults> getDefaultContentLists()
    {
        // This is a live view of the map values; changes to the map show through it.
        return defaultContentMap.values();
    }

    /** 
     * Add default content as new set of ContentAreaDefaults, associated with the model path.
     * Get default items before setting in the map, and create and add navigation resource
     * to each elements of this lists. Set this list in the map with appropriate model path.
     * @param modelPath
     * @param navigationDefinition
     */
    public void addDefaultContent(String modelPath, NavigationDefinition navigationDefinition)
    {
        if(LOGGER.isFine())
        {
            LOGGER.fine("Adding default content.");
        }
        // Paths with and without the ".xml" extension map to the same key, e.g. "a/b.xml" and
        // "a/b" both become "a/b".
        modelPath = NavigationUtils.stripPathExtension(modelPath, ".xml");
        // This lookup is overwritten below; existing defaults for the path are always replaced,
        // never merged.
        ContentAreaDefaults contentAreaDefaults = defaultContentMap.get(modelPath);
        List<Item> defaultItems = navigationDefinition.getDefaultItems();
        if(LOGGER.isFiner())
        {
            LOGGER.finer("defaultItems returned are:" + defaultItems);
            // A null list from getDefaultItems fails here when finer logging is on and in the loop
            // below otherwise.
            LOGGER.finer("defaultItems size" + defaultItems.size());
        }
        
        List<RetailAppsNavigationParameters> defaultNavParameters = new ArrayList<RetailAppsNavigationParameters>();
        // Parameters are built for every item first, then resources from them, preserving item
        // order.
        for(Item defaultItem : defaultItems)
        {
            RetailAppsNavigationParameters navigationParameter =  NavigationUtils.getNavigationParameters(defaultItem);
            defaultNavParameters.add(navigationParameter);
        }
        if(LOGGER.isFiner())
        {
            LOGGER.finer("defaultNavParameters created is:" + defaultNavParameters);
        }
        
        /** Create NavigationResource object(s) for default content. */
        contentAreaDefaults=new ContentAreaDefaults();
        for (RetailAppsNavigationParameters defaultNavParameter : defaultNavParameters)
        {
            NavigationResource defaultContent = NavigationUtils.buildNavigationResource(defaultNavParameter);
            contentAreaDefaults.add(defaultContent);
        }
        if(LOGGER.isFine())
        {
            LOGGER.fine("added default content for " + defaultNavParameters.size() + " element(s) for model path: " + modelPath);
        }
        // An empty item list still stores an empty ContentAreaDefaults, replacing earlier content
        // for the path.
        defaultContentMap.put(modelPath, contentAreaDefaults);
    }


    /**
     * Add in-context content of navigationDefinition Item without disturbing existing values.
     */
    public void addInContextContent(Item inContextItem) throws UnsupportedEncodingException
    {
        // The in-context resource is built from the item, then overlaid with the current request
        // parameters.
        RetailAppsNavigationParameters navigationParameter =  NavigationUtils.getNavigationParameters(inContextItem);
        NavigationResource inContextResource = NavigationUtils.buildNavigationResource(navigationParameter);
        
        Map<String, String> requestParamMap = FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap();
        setParametersInResource(requestParamMap,inContextResource);
        
        Map<String ,Object> sessMap = FacesContext.getCurrentInstance().getExternalContext().getSessionMap();
        // Stored in the session map, not the view session, so it outlives the current view; a
        // later call replaces it.
        sessMap.put("rafInContextTab", inContextResource);
    }


    private void setParametersInResource(Map parametersMap, NavigationResource resource)
    {
        if(parametersMap != null)
        {
            Set entrySet = parametersMap.entrySet();
            Map<String, Object> resourceParamMap = resource.getParameters();
    
            Iterator iter = entrySet.iterator();
            while(iter.hasNext())
            {
                Map.Entry entry = (Map.Entry)iter.next();
                // Framework control parameters and empty names are dropped so only page parameters
                // reach the resource.
                String paramName = (String)entry.getKey();
                // Check to see if the parameter name is one we want to ignore
                if(!paramName.equalsIgnoreCase("_afrLoop") &&
                   !paramName.equalsIgnoreCase("_adf.ctrl-state") &&
                   !paramName.equalsIgnoreCase("_afrWindowMode") &&
                   !paramName.equalsIgnoreCase("navModelItemId") &&
                   paramName.length() > 0)
                {
                    String stringValue = "";
                    Object value = entry.getValue();
                    if(value instanceof String)
                    {
                        stringValue = (String)value;
                    }
                    else
                        if(value instanceof String[])
                        {
                            // For multi-valued parameters only the first value is used; a
                            // zero-length array would throw here.
                            stringValue = ((String[])value)[0];
                        }
                    if(LOGGER.isFinest())
                    {
                        LOGGER.finest("adding parameter to resource, name = " + paramName + ", value = " + stringValue);
                    }
                    // Values of other types stay as the empty string. The container has decoded
                    // the values already, so a "+" or "%" in them is kept as it is.
                    /**
                     * If stringValue contains an EL Expression, do NOT add this to resource.
                     */
                    if(!EL_PATTERN.matcher(stringValue).find())
                    {
                        // Same-named parameters already on the resource are overwritten by request
                        // values.
                        resourceParamMap.put(paramName,stringValue);
                    }
                }
            }
        }
    }



}
