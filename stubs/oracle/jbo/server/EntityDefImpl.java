// Stand-in for the host framework's entity definition: its attributes and unique keys.
package oracle.jbo.server;

import java.util.LinkedHashMap;
import java.util.Map;

public class EntityDefImpl {
    private final Map<String, AttributeDefImpl> attributeDefs = new LinkedHashMap<>();
    private AttributeDefImpl[] uniqueKeys = new AttributeDefImpl[0];

    public void addAttributeDef(AttributeDefImpl attributeDef) {
        attributeDefs.put(attributeDef.getName(), attributeDef);
    }

    public void setUniqueKeys(AttributeDefImpl[] uniqueKeys) {
        this.uniqueKeys = uniqueKeys.clone();
    }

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
