package oracle.retail.apps.framework.uicomponents.util;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.adf.share.ADFContext;
import oracle.adf.share.logging.ADFLogger;
import oracle.javatools.resourcebundle.BundleFactory;

/**
 * Utility methods for accessing resources. Bundles are loaded through
 * BundleFactory using the locale of the current ADF context.
 */
public class ResourceUtils
  implements Serializable
{
    /**
     * SerialVersionUID.
     */
    @SuppressWarnings("compatibility:611308749641497003")
    private static final long serialVersionUID = 1L;

    // Logger for this class
    private static final ADFLogger LOGGER = ADFLogger.createADFLogger( ResourceUtils.class );

    /**
     * The base name of the resource bundle for properties start with
     */
    public static final String BASE_NAME = "RetailAppsViewControllerBundle";

    // -------------------------
    // -- Constructor(s)
    // -------------------------

    /**
     * Private constructor to enforce static access only.
     */
    private ResourceUtils()
    {
    }

    // -------------------------
    // -- Public Methods
    // -------------------------

    /**
     * Gets the resource string associated with the specified key from the
     * default bundle.
     *
     * @param key
     *   The key of the string to retrieve.
     *
     * @return
     *   The string associated with the specified key.
     */
    public static final String getString( String key )
    {
        if( LOGGER.isFine() )
        {
            LOGGER.fine( "getting string for key " + key );
        }
        
        // Unlike MessagesUtil, a missing key here throws MissingResourceException rather than
        // returning a default.
        return getBundle( BASE_NAME ).getString( key );
    }

    /**
     * Gets the resource string that is located in specified resource
     * bundle and is associated with the specified key.
     *
     * @param baseName
     *   Base name of the resource bundle from which the resource
     *   string is retrieved.
     * @param key
     *   Key used to locate the desired resource string.
     *
     * @return
     *   Resource string located in specified resource bundle with
     *   specified resource key.
     */
    public static final String getString( String baseName , String key )
    {
        return getBundle( baseName ).getString( key );
    }

    /**
     * Gets the resource string that is located in specified resource
     * bundle and is associated with the specified key formatting it
     * with the given parameters.
     *
     * @param baseName
     *   Base name of the resource bundle from which the resource
     *   string is retrieved.
     * @param patternKey
     *   Key used to locate the desired resource string.
     * @param parameters
     *   Parameters to use when formatting pattern.
     *
     * @return
     *   Resource string located in specified resource bundle with
     *   specified resource key.
     */
    public static final String getFormattedString( String baseName , String patternKey , 
                                                   Object...  parameters )
    {
        String format = getString( baseName , patternKey );

        // This uses MessageFormat: the pattern needs positional placeholders ({0}, {1}), and a
        // single quote in it must be doubled to show.
        return MessageFormat.format( format , parameters );
    }

    /**
     * Gets the resource bundle with the specified base name.
     *
     * @param baseName
     *   The base name of the bundle to retrieve.
     *
     * @return
     *   The resource bundle with the specified base name.
     */
    public static ResourceBundle getBundle( String baseName )
    {
        if( LOGGER.isFine() )
        {
            LOGGER.fine( "getting bundle " + baseName );
        }
        
        Locale locale = null;

        ADFContext context = ADFContext.getCurrent();
        // With no ADF context or no locale, the bundle falls back to the JVM default locale and a
        // warning is logged.
        if( context != null )
        {
            locale = context.getLocale();
        }

        if( locale != null )
        {
            // The context class loader is passed on so the bundle is found through the web
            // application's class path.
            java.lang.ClassLoader ldr = Thread.currentThread().getContextClassLoader();

            if( LOGGER.isFine() )
            {
                LOGGER.fine( "getting bundle for " + baseName + ", locale: " + locale );
                ADFLogger.flush();
            }
            
            return BundleFactory.getBundle( baseName , locale , ldr );
        }
        else
        {
            if( LOGGER.isWarning() )
            {
                LOGGER.warning( "getting bundle for " + baseName + ", locale defaulting" );
                ADFLogger.flush();
            }
            
            return BundleFactory.getBundle( baseName );
        }
    }

}
