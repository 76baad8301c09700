/*
 * Turns a selected notification into a call on the openContent operation binding. The subclass
 * translates the notification context into a NavigationResource, and launchNotification copies the
 * resource's content type, URL, id, title, attributes and parameters into the binding's parameter
 * map before executing it. Subclasses supply only that translation, and the source string is
 * handed up unchanged to the parent.
 */
package oracle.retail.apps.framework.uishell.notification;

import java.util.Map;

import oracle.binding.OperationBinding;
import oracle.retail.apps.framework.uicomponents.util.ADFBindingsUtil;
import oracle.retail.apps.framework.uishell.navigation.resource.NavigationResource;
import oracle.retail.apps.framework.uishell.navigation.utils.NavigationUtils;

/**
 * A Notification selection handler that converts the context into a
 * NavigationResource that is launched through the framework.
 *
 */
public abstract class GenericNotificationSelectionHandler
extends AbstractNotificationSelectionHandler<String, NavigationResource>
{

    public GenericNotificationSelectionHandler(String source)
    {
        super(source);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void launchNotification(NavigationResource resource)
    {
        // A null translation result launches nothing, and so does a binding that cannot be found;
        // neither case is reported.
        if (resource != null)
        {
            OperationBinding opBinding =
                ADFBindingsUtil.getOperationBinding("openContent");

            if (opBinding != null)
            {
                // The binding's own parameter map is filled in place, so the values written here
                // are the ones that execute reads.
                Map params = opBinding.getParamsMap();
                populateOpenContentParameters(params, resource);
                opBinding.execute();
            }
        }
    }

    
    @SuppressWarnings("unchecked")
    private void populateOpenContentParameters(Map params, NavigationResource resource)
    {
        if (params != null)
        {
            // The values of the launch before are cleared, so a key left out below is not passed on.
            params.clear();
            // The shell's openContent takes the type's name and the attributes as a list of name=value pairs.
            if (resource.getContentType() != null)
            {
                params.put("contentType", resource.getContentType().getType());
            }

            // Only non-empty values are written.
            if (resource.getUrl() != null && !isStringEmpty(resource.getUrl()))
            {
                params.put("url", resource.getUrl());
            }

            if (!isStringEmpty(resource.getId()))
            {
                params.put("id", resource.getId());
            }

            if (!isStringEmpty(resource.getTitle()))
            {
                params.put("title", resource.getTitle());
            }
            Map attributesMap = resource.getAttributes();
            if (attributesMap != null && !attributesMap.isEmpty())
            {
                StringBuilder attributesList = new StringBuilder();
                // Entries whose value is null are dropped, and the rest are joined in the map's
                // key order; a map such as {a=null} still writes attributesList as an empty
                // string.
                for (Object name : attributesMap.keySet())
                {
                    if (attributesMap.get(name) != null)
                        attributesList.append(NavigationUtils.buildNameValuePair(String.valueOf(name), String.valueOf(attributesMap.get(name))));
                }
                params.put("attributesList", attributesList.toString());
            }
            Map parametersMap = resource.getParameters();
            if (parametersMap != null && !parametersMap.isEmpty())
            {
                // Parameters are passed as the map itself, not flattened into a string like the
                // attributes.
                params.put("additionalParameters", parametersMap);
            }
        }
    }

    /**
     * Returns true for null or a zero-length string; a string of blanks such as " " counts as
     * non-empty and is written.
     */
    private boolean isStringEmpty(String pattern)
    {
        boolean check = true;

        if (pattern != null && !pattern.isEmpty())
            check = false;

        return check;
    }


}
