/*
 * Carries the values for opening content in the UI shell in one object: content type, URL, id,
 * title, the attribute, parameter and key lists as strings, and a map of further parameters. Every
 * field is final and set by the one constructor, with no checks, so any of them can be null. The
 * map is kept as given, not copied, so changes its owner makes show through
 * getAdditionalParameters. toString prints every field.
 */
package oracle.retail.apps.framework.uishell.navigation.controller;

import java.io.Serializable;
import java.util.Map;

/**
 * The parameters with which the UI shell opens content: the same values that RetailAppsUIShellController.openContent
 * takes.
 */
public class RetailAppsNavigationParameters implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String contentType;
    private final String url;
    private final String id;
    private final String title;
    private final String attributesList;
    private final String parametersList;
    private final String keysList;
    /**
     * The caller's own map object; a null passed in is returned as null.
     */
    private final Map<String, String> additionalParameters;

    public RetailAppsNavigationParameters(String contentType, String url, String id, String title,
                                          String attributesList, String parametersList, String keysList,
                                          Map<String, String> additionalParameters) {
        this.contentType = contentType;
        this.url = url;
        this.id = id;
        this.title = title;
        this.attributesList = attributesList;
        this.parametersList = parametersList;
        this.keysList = keysList;
        this.additionalParameters = additionalParameters;
    }

    public String getContentType() {
        return contentType;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAttributesList() {
        return attributesList;
    }

    public String getParametersList() {
        return parametersList;
    }

    public String getKeysList() {
        return keysList;
    }

    public Map<String, String> getAdditionalParameters() {
        return additionalParameters;
    }

    @Override
    public String toString() {
        // Built by string concatenation, so null fields print as "null" and the map prints through
        // its own toString.
        return "RetailAppsNavigationParameters[contentType=" + contentType + ", url=" + url + ", id=" + id + ", title=" +
               title + ", attributesList=" + attributesList + ", parametersList=" + parametersList + ", keysList=" +
               keysList + ", additionalParameters=" + additionalParameters + "]";
    }
}
