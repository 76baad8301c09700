package oracle.retail.apps.framework.properties.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Properties;

import oracle.adf.share.logging.ADFLogger;

/**
 * Settings read from a .properties file on the classpath. A file that is missing gives no settings.
 */
public class RetailAppsProperties implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final ADFLogger LOG = ADFLogger.createADFLogger(RetailAppsProperties.class);

    /**
     * This is filled once by the constructor and never reloaded.
     */
    private final Properties properties = new Properties();

    /**
     * @param propertiesFilePath the classpath path of the file, for example /oracle/retail/apps/x.properties
     */
    public RetailAppsProperties(String propertiesFilePath) {
        // A path starting with '/' is taken from the classpath root; without it, the path is
        // resolved against this class's package.
        try (InputStream in = RetailAppsProperties.class.getResourceAsStream(propertiesFilePath)) {
            // getResourceAsStream returns null for a missing file. That is only a warning, and
            // every get then returns null.
            if (in == null) {
                LOG.warning("Properties file " + propertiesFilePath + " not found.");
            } else {
                properties.load(in);
            }
        } catch (IOException e) {
            // A read error is logged and not thrown, so construction never fails.
            LOG.severe("Unable to read properties file " + propertiesFilePath, e);
        }
    }

    /**
     * @param key the property name
     * @return the value, or null when the file has no such property
     */
    public String get(String key) {
        return properties.getProperty(key);
    }

    /**
     * @param key the property name
     * @return true when the file has the property
     */
    public boolean hasKey(String key) {
        // The key counts even when its value is empty.
        return properties.containsKey(key);
    }
}
