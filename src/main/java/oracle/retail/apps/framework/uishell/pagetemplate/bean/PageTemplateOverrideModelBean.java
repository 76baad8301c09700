package oracle.retail.apps.framework.uishell.pagetemplate.bean;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.Properties;

import javax.faces.context.FacesContext;

import oracle.adf.share.logging.ADFLogger;
import oracle.adf.view.rich.component.rich.fragment.RichPageTemplate;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uicomponents.util.ELMap;

/**
 * This class provides helper methods to access property values to resolve the Navigation Tree Model
 * (sidebar) and Global Menu Model overrides.
 * If no Model Override file exists, the path to the application's model is returned.
 *
 */
public class PageTemplateOverrideModelBean extends ELMap implements Serializable
{
    private static final long serialVersionUID = 1L;
    private static final ADFLogger LOGGER = ADFLogger.createADFLogger(PageTemplateOverrideModelBean.class);
    /**
     * The properties stay empty when the file is absent or unreadable, so every lookup misses and
     * callers use the template's own models.
     */
    private Properties modelOverrides = new Properties();

    private static final String OVERRIDE_MODEL_FILENAME = "PageTemplateOverrideModel.properties";
    private static final String OVERRIDE_SEPARATOR = ".";

    /**
     * Loads the overridden model attribute values (e.g. Global Menu Xml and
     * Sidebar Additional Items Xml) from the override model properties file.
     */
    public PageTemplateOverrideModelBean()
    {
        // load in overrides file:
        //  1. file does not exist or is not accessible from the path (we ignore this, and no overrides are loaded)
        //  2. file cannot be read (we log a severe message, and no overrides are loaded)

        // read the override model property file
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        // The file is looked up on the thread context class loader's classpath root, so it must be
        // packaged or deployed at the top level of a classpath entry.
        InputStream is = loader.getResourceAsStream(OVERRIDE_MODEL_FILENAME);

        if(is != null)
        {
            InputStreamReader reader = null;

            try
            {
                // The reader uses the platform default charset, so non-ASCII values in the file
                // depend on the server's encoding.
                reader = new InputStreamReader(is);

                modelOverrides.load(reader);

                if(LOGGER.isFine())
                {
                    LOGGER.fine(OVERRIDE_MODEL_FILENAME + " loaded as:" + modelOverrides);
                }
            }
            catch(IOException e)
            {
                LOGGER.severe("Error reading " + OVERRIDE_MODEL_FILENAME + ". Reverting to application's embedded model.");
            }
            finally
            {
                try
                {
                    // The stream is closed before the reader wraps it; if closing the stream
                    // throws, the reader close is skipped, which is harmless because both share
                    // the same underlying stream.
                    is.close();
                    if(reader != null)
                    {
                        reader.close();
                    }
                }
                catch(IOException e)
                {
                    LOGGER.severe("Error closing InputStream / InputStreamReader");
                }
            }
        }
        else
        {
            if(LOGGER.isFine())
            {
                LOGGER.fine("Cannot read " + OVERRIDE_MODEL_FILENAME);
            }
        }
    }

    /** provides access to the Properties that this bean has read
     * from the OVERRIDE_MODEL_FILENAME file
     * @return Properties that were read
     */
    protected Properties getModelOverridesAsProperties()
    {
        return modelOverrides;
    }

    /**
     * Returns the number of properties loaded from the PageTemplateOverrideModel.properties file.
     */
    @Override
    public int size()
    {
        return modelOverrides.size();
    }

    /**
     * Resolves the ADF EL expression value of property key specified.
     *
     * @param key key to look up the overrides
     * @return the value of the property specified
     */
    @Override
    public Object get(Object key)
    {
        Object returnVal = null;

        // Non-String keys, including null, return null without touching the properties.
        if(key != null && key instanceof String )
        {
            String value = modelOverrides.getProperty((String)key);
            // A missing key passes null to the EL resolver; the fallback in
            // resolveOverrideModelXml relies on that resolving to null.
            returnVal = ADFFacesUtil.resolveExpressionValue(value);
        }

        return returnVal;
    }

    /**
     * Static Constructor method to create an instance of the PageTemplateOverrideModelBean.
     *
     * @return The newly created instance of the PageTemplateOverrideModelBean.
     */
    public static PageTemplateOverrideModelBean getInstance()
    {
        // Each call rereads the properties file; nothing is cached between instances.
        return new PageTemplateOverrideModelBean();
    }

    /**
     * Helper routine to get the default Global Menu Xml or the overridden version if found in
     * PageTemplateOverrideModel.properties
     *
     * @param pt the RichPageTemplate component of the current page
     * @return the resolved global menu xml value that should be used
     */
    public String resolveGlobalMenuXml(RichPageTemplate pt)
    {
        return resolveOverrideModelXml(pt, "globalMenuModelXml", "globalMenuModelXml");
    }

    /**
     * Helper routine to get the default sidebar additional items Xml or the overriDden version if
     * found in PageTemplateOverrideModel.properties
     *
     * @return the resolved sidebarAdditioalsItemXml that should be used
     */
    public String resolveSidebarAdditionalItemsXml(RichPageTemplate pt)
    {
        return resolveOverrideModelXml(pt, "sidebarAdditionalItemsXml", "sidebarAdditionalItemsXml");
    }

    /**
     * Helper routine to get the default Task Menu Xml or the overridDen version if found in
     * PageTemplateOverrideModel.properties
     *
     * @param  pt the RichPageTemplate comobment of the current page
     * @return String the resolved task menu xml value that should be used in the TaksMenuAdditional Item
     */
    public String resolveTaskMenuXml(RichPageTemplate pt)
    {
        return resolveOverrideModelXml(pt, "taskMenuModelXml", "taskMenuModelXml");
    }

    /**
     * Helper routine to get the default Reports Menu Xml or the overridDen version if found in
     * PageTemplateOverrideModel.properties
     *
     * @param  pt the RichPageTemplate component of the current page
     * @return String the resolved reports menu xml value that should be used in the ReportsMenuAdditional Item
     */
    public String resolveReportsMenuXml(RichPageTemplate pt)
    {
        return resolveOverrideModelXml(pt, "reportsMenuModelXml", "reportsMenuModelXml");
    }

    /**
     * Routine to resolve the overridden xml model if any exists in a PageTemplateOverrideModel.properties.
     * If it does not exist, then the default xml models defined in the RetailPageTemplate.jsff are used.
     *
     * @param pt the RichPageTemplate component of the current page
     * @param modelXmlTemplateAttributeName the name of the Template Attribute of the specific xml model defined in the Page Template
     * @param modelSuffix the suffix used to construct the propertyKeyName such as globalMenuModelXml, sidebarAdditionalItemsXml, taskMenuModelXml, reportsMenuModelXml
     * @return String the resolved xml model that should be used
     */
    private String resolveOverrideModelXml(RichPageTemplate pt, String modelXmlTemplateAttributeName, String modelSuffix)
    {
        // extract the page view id, trimming out everything but the actual page id
        String pageViewId = extractPageViewId();

        // Returning null here skips the template default too, so a page without a view id gets no
        // model at all from this method.
        if(pageViewId == null)
        {
            // no override model xml model path defined if no pageViewId defined
            return null;
        }

        // based on the page name derived, check if an override exists
        String overrideModelPropertyKey = getOveriddenPropertyKey(pageViewId, modelSuffix);

        if(LOGGER.isFine())
        {
            LOGGER.fine("Override property is :" + overrideModelPropertyKey);
        }

        // check if Override Model file was read and available
        String modelFilePath = (String)get(overrideModelPropertyKey);

        // Only a missing or null override falls back to the template attribute; an override that
        // resolves to an empty string is returned as is.
        if(modelFilePath == null)
        {
            modelFilePath =  getDefaultMenuXml(pt, modelXmlTemplateAttributeName);
        }

       return modelFilePath;
    }

    /**
     * This method will extract the View Id of the page from the UIViewRoot of the current view
     *
     * @return String the pageViewId trimmed out of its path information, modules, or relative paths
     */
    private String extractPageViewId()
    {
        FacesContext ctx = FacesContext.getCurrentInstance();
        String viewId = ctx.getViewRoot().getViewId();
        if(LOGGER.isFine())
        {
            LOGGER.fine( "View id is:" + viewId );
        }

        if(viewId != null)
        {
            //find where the last slash occurs and grab text thereafter
            int index = viewId.lastIndexOf('/');
            // Strips the directory part only; any extension such as .jspx is kept, so keys must
            // include it, e.g. CreatePO.jspx.globalMenuModelXml.
            viewId = (index != -1) ? viewId.substring(index + 1) : viewId;
            if(LOGGER.isFiner())
            {
                LOGGER.finer( "Final page name is:" + viewId );
            }
        }

        return viewId;
    }

    /**
     * This method will formulate the overrided property key used to reference the overridden xml menu model for the
     * Page or Module that it was configured for.
     *
     * @param pageViewId the view id of the page
     * @param pOverRiddenProperty the overridden property suffix
     * @return the page view id and the property suffix separated by OVERRIDE_SEPARATOR
     */
    public String getOveriddenPropertyKey(String pageViewId, String pOverRiddenProperty)
    {
        return pageViewId + OVERRIDE_SEPARATOR + pOverRiddenProperty;
    }

    /**
     * This method will retrieve the default menu xml model defined in the attribute attr, e.g. globalMenuModelXml from
     * RetailPageTemplate.jsff or another Page Template developed off of RetailPageTemplate.
     *
     * @param pt the RichPageTemplate component of the current page
     * @param attr the name of the Page Template attribute
     * @return the attribute value
     */
    public String getDefaultMenuXml(RichPageTemplate pt, String attr)
    {
        // The caller must pass a non-null template for the attribute to resolve; the value is cast
        // to String, so a non-string attribute throws ClassCastException.
        return (String)ADFFacesUtil.getComponentAttribute(attr, pt);
    }
}
