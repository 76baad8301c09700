package oracle.retail.apps.framework.uishell.navigation.model;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.xml.bind.JAXBException;
import javax.xml.stream.XMLStreamException;

import oracle.adf.share.ADFContext;
import oracle.adf.share.logging.ADFLogger;
import oracle.retail.apps.framework.uishell.navigation.model.exception.ResourceNotFoundException;
import oracle.retail.apps.framework.uishell.navigation.utils.NavigationUtils;

import org.xml.sax.SAXException;

/**
 * This class represents the Navigation context that is used to read/maintain the instance of the Navigation XML models.
 * Implemented as a singleton kept in application scope.
 */
public final class NavigationContext implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * This Class
     */
    private static final Class THIS_CLASS = NavigationContext.class;
    /**
     * String that represents Class name
     */
    private static final String CLASS_NAME = THIS_CLASS.getName();
    /**
     *  Logger for this class.
     */
    private static final ADFLogger LOGGER = ADFLogger.createADFLogger(THIS_CLASS);

    /**
     * delimiter used for token in persisting key
     */
    public static final String KEY_TOKEN_SEPARATOR = ":";

    /**
     * prefix of the application scope keys used for cached navigation models
     */
    public static final String NAVIGATION_MODEL_APPLICATION_SCOPE =
        "oracle.retail.apps.framework.uishell.navigation.model.ApplicationScope@";
 
    // Private since this is a singleton pattern implementation
    private NavigationContext()
    {
    }

    //Singleton pattern implementation
    public static NavigationContext getInstance()
    {
        // The singleton lives in the ADF application scope under a fixed key, so every caller in
        // the application shares one instance.
        NavigationContext context =
            (NavigationContext)ADFContext.getCurrent().getApplicationScope().get(getNavigationContextCacheKey());

        if (context == null)
        {
            context = new NavigationContext();
            ADFContext.getCurrent().getApplicationScope().put(getNavigationContextCacheKey(), context);
            if (LOGGER.isFine())
            {
                LOGGER.fine("NavigationContext initialized and put in application scope.");
            }
        }
        
        return context;
    }
    
    private static String getNavigationContextCacheKey(){
        // The key is the scope prefix, ":" and the class name. Model keys use the same prefix with
        // a model id, so the two kinds of key only differ in their last token.
        return NAVIGATION_MODEL_APPLICATION_SCOPE + KEY_TOKEN_SEPARATOR +
                CLASS_NAME;
    }

    /**
     * Gets the navigation model for the specified model path, loading it from the XML
     * file and caching it in application scope on first use.
     * @param modelPath Complete path to Navigation Model XML file.
     * @return  NavigationDefinition NavigationModel instance for the model path
     * @throws SAXException
     * @throws IOException
     * @throws ResourceNotFoundException
     * @throws XMLStreamException
     * @throws JAXBException
     */
    public NavigationDefinition getNavigationModel(String modelPath) throws SAXException, IOException,
                                                                      ResourceNotFoundException, XMLStreamException,
                                                                      JAXBException
    {
        if (LOGGER.isFiner())
        {
            LOGGER.finer("Navigation Context model path is:" + modelPath);
        }

        // Paths that differ only by the ".xml" extension give the same model id, and so they share
        // one cached model.
        String modelId = NavigationUtils.stripPathExtension(modelPath, ".xml");
        String applicationScopeId = generateApplicationCacheKey(modelId);

        if (LOGGER.isFiner())
        {
            LOGGER.finer("applicationScopeId:" + applicationScopeId);
        }

        // This reads the Faces application map. The lookup uses the current FacesContext, so it
        // requires an active Faces request.
        NavigationDefinition navModel = (NavigationDefinition)getApplicationScopeMap().get(applicationScopeId);

        if (LOGGER.isFiner())
        {
            LOGGER.finer("navModel in application scope:" + navModel);
        }
        
        // The model is parsed once and then served from the cache. Changes to the XML file are not
        // picked up while a cached model is present.
        if (navModel == null)
        {
            navModel = getNavigationModelFromXML(modelPath);

            getApplicationScopeMap().put(applicationScopeId, navModel);
        }

        return navModel;
    }

    /**
     * Initializes the Navigation Model
     * @param modelPath Complete path to Navigation Model XML file.
     * @throws SAXException
     * @throws IOException
     * @throws ResourceNotFoundException
     * @throws XMLStreamException
     * @throws JAXBException
     */
    public void initializeModel(String modelPath) throws SAXException, IOException,
                                                   ResourceNotFoundException, XMLStreamException, JAXBException
    {
        // Calling this preloads the model into the cache, and any load failure surfaces here
        // instead of on first use.
        getNavigationModel(modelPath);
    }
    
    private String generateApplicationCacheKey(String modelId)
    {
        return NAVIGATION_MODEL_APPLICATION_SCOPE + KEY_TOKEN_SEPARATOR + modelId;
    }

    private Map<String, Object> getApplicationScopeMap()
    {
        return FacesContext.getCurrentInstance().getExternalContext().getApplicationMap();
    }

    /**
     * Reads the navigation Model from the XML file at the given path.
     * @param xmlFilePath path to the XML file reference
     * @return navigation Model instance
     * @throws SAXException
     * @throws IOException
     * @throws ResourceNotFoundException if the path is null or empty
     * @throws XMLStreamException
     * @throws JAXBException
     */
    private NavigationDefinition getNavigationModelFromXML(String xmlFilePath) throws SAXException, IOException,
                                                                                  ResourceNotFoundException,
                                                                                  XMLStreamException, JAXBException
    {
        final String methodName = "getNavigationModelFromXML";
        LOGGER.entering(CLASS_NAME, methodName);

        NavigationDefinition navDefinition = null;

        // A null or empty path is rejected here. It is logged as severe and thrown as
        // ResourceNotFoundException, never cached.
        if (!isStringEmpty(xmlFilePath))
        {
            navDefinition = NavigationDefinition.getNavigationModelFromXML(xmlFilePath);
            LOGGER.exiting(CLASS_NAME, methodName);
            return navDefinition;
        }

        ResourceNotFoundException resourceNotFoundException =
            new ResourceNotFoundException("Invalid xmlFilePath: " + xmlFilePath);
        LOGGER.severe("Invalid xmlFilePath: " + xmlFilePath, resourceNotFoundException);
        throw resourceNotFoundException;
    }

    /**
    * Will check the given string is null or empty or
    * length <= 0.
    *
    * @param pattern
    * @return true if length <= 0, or Null or Empty.
    */
    private boolean isStringEmpty(String pattern)
    {
        // A whitespace-only string counts as not empty, because only null and length 0 are treated
        // as empty.
        boolean check = true;

        if (pattern != null)
        {
            if (!pattern.isEmpty())
            {
                check = false;
            }

        }

        return check;
    }

}
