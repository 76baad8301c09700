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

    public RetailAppsModelProperties() {
        super(MODEL_PROPERTIES_FILEPATH);
    }

    /**
     * @return true when the application offers the languages that its database holds (multi-language support)
     */
    public boolean getMlsEnabled() {
        return Boolean.parseBoolean(get(MLS_ENABLED));
    }

    /**
     * @return true when the collaboration conversations are enabled
     */
    public boolean isCollabConversationEnabled() {
        return Boolean.parseBoolean(get(COLLAB_CONVERSATION_ENABLED));
    }
}
