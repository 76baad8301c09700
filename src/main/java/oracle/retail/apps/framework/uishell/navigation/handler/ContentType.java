package oracle.retail.apps.framework.uishell.navigation.handler;

import oracle.retail.apps.framework.uishell.navigation.controller.RetailAppsUIShellConstants;

/**
 * The kinds of content the UI shell opens, named by the navigation item types.
 */
public enum ContentType {
    /**
     * Each constant carries a navigation item type name, and getType gives it back, so a constant
     * and its name map one to one.
     */
    TASKFLOW(RetailAppsUIShellConstants.RAF_Navigation_Type_TaskFlow),
    EXTERNAL_LINK(RetailAppsUIShellConstants.RAF_Navigation_Type_Link);

    private final String type;

    ContentType(String type) {
        this.type = type;
    }

    /**
     * @return the type name used in navigation models and open-content parameters
     */
    public String getType() {
        return type;
    }
}
