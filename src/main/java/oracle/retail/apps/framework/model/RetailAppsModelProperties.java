package oracle.retail.apps.framework.model;

import java.io.Serializable;

import oracle.retail.apps.framework.properties.util.RetailAppsProperties;

/**
 * The model-side settings of the retail applications, from RetailAppsModel.properties.
 */
public class RetailAppsModelProperties extends RetailAppsProperties implements Serializable {
    private static final long serialVersionUID = 1L;

    private static final String MODEL_PROPERTIES_FILEPATH = "/oracle/retail/apps/framework/model/RetailAppsModel.properties";

    public RetailAppsModelProperties() {
        super(MODEL_PROPERTIES_FILEPATH);
    }
}
