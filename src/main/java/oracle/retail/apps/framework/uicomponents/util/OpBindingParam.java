package oracle.retail.apps.framework.uicomponents.util;

import java.util.AbstractMap;

/**
 * This class is used as a helper for invoking OpBindings or JavaServices
 */
public class OpBindingParam
  extends AbstractMap.SimpleEntry<String, Object>
{
    /**
     * SerialVersionUID.
     */
    private static final long serialVersionUID = -580183868507671683L;

    /**
     * Constructor.
     * @param key  OpBinding or JavaService expected parameter name
     * @param value Value to pass
     */
    public OpBindingParam( String key, Object value )
    {
        // This is a plain name/value pair; equals and hashCode come from SimpleEntry and compare
        // both key and value.
        super( key, value );
    }
}
