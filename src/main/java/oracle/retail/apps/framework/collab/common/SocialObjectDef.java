/*
 * Holds an object type and id, each set once in the constructor and read back through getters;
 * being serializable, it can travel inside conversation mappings.
 */
package oracle.retail.apps.framework.collab.common;

import java.io.Serializable;

/**
 * The application object (type and id) that conversations are held about.
 */
public class SocialObjectDef implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String socialObjectType;
    private final String socialObjectId;

    public SocialObjectDef(String socialObjectType, String socialObjectId) {
        this.socialObjectType = socialObjectType;
        this.socialObjectId = socialObjectId;
    }

    public String getSocialObjectType() {
        return socialObjectType;
    }

    public String getSocialObjectId() {
        return socialObjectId;
    }
}
