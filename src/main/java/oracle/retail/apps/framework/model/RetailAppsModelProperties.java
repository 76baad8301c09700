package oracle.retail.apps.framework.model;

import java.io.Serializable;

import oracle.retail.apps.framework.properties.util.RetailAppsProperties;

/**
 * The model-side settings of the retail applications, from RetailAppsModel.properties.
 */
public class RetailAppsModelProperties extends RetailAppsProperties implements Serializable {
    private static final long serialVersionUID = 1L;

    private static final String MODEL_PROPERTIES_FILEPATH = "/oracle/retail/apps/framework/model/RetailAppsModel.properties";

    private static final String MLS_ENABLED = "mls.enabled";
    private static final String COLLAB_CONVERSATION_ENABLED = "collab.conversation.enabled";
    private static final String JDBC_URL = "jdbc.url";
    /**
     * With DB_CLOSE_DELAY=-1, H2 keeps the in-memory database until the JVM ends. The store opens
     * a new connection for every call, and without this setting the schema would vanish when the
     * first connection closed.
     */
    private static final String DEFAULT_JDBC_URL = "jdbc:h2:mem:retailapps;DB_CLOSE_DELAY=-1";

    public RetailAppsModelProperties() {
        super(MODEL_PROPERTIES_FILEPATH);
    }

    /**
     * @return true when the application offers the languages that its database holds (multi-language support)
     */
    public boolean getMlsEnabled() {
        // Boolean.parseBoolean gives false for a missing key or for any value other than "true" in
        // any case, so MLS is off unless it is set.
        return Boolean.parseBoolean(get(MLS_ENABLED));
    }

    /**
     * @return true when the collaboration conversations are enabled
     */
    public boolean isCollabConversationEnabled() {
        // A missing key or any value other than "true" leaves conversations disabled.
        return Boolean.parseBoolean(get(COLLAB_CONVERSATION_ENABLED));
    }

    /**
     * @return the JDBC URL of the model's store; by default an in-memory database
     */
    public String getJdbcUrl() {
        String url = get(JDBC_URL);
        // Only a missing key falls back to the default; an empty value is returned as it is.
        return url != null ? url : DEFAULT_JDBC_URL;
    }
}
