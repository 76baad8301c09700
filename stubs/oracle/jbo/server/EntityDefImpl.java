// Stand-in for the host framework's entity definition: its attributes and unique keys.
package oracle.jbo.server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds no attributes or unique keys, unlike the framework's: lookups give null and arrays are
 * empty.
 */
public class EntityDefImpl {
    private final Map<String, AttributeDefImpl> attributeDefs = new LinkedHashMap<>();
    private final AttributeDefImpl[] uniqueKeys = new AttributeDefImpl[0];

    public AttributeDefImpl getAttributeDefImpl(String name) {
        return attributeDefs.get(name);
    }

    public AttributeDefImpl[] getAttributeDefImpls() {
        return attributeDefs.values().toArray(new AttributeDefImpl[0]);
    }

    public AttributeDefImpl[] getUniqueKeys() {
        return uniqueKeys.clone();
    }
}
