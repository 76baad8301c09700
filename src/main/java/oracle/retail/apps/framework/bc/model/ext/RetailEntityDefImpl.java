package oracle.retail.apps.framework.bc.model.ext;

import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;

/**
 * Entity definition of the retail applications.
 */
public class RetailEntityDefImpl extends EntityDefImpl {

    /**
     * @return the attribute that is the entity's change indicator (used for optimistic locking), or null
     */
    public AttributeDefImpl getChangeIndicatorColumn() {
        // The first attribute marked as change indicator is returned and any later ones are
        // ignored. The result is null when none is marked.
        for (AttributeDefImpl attributeDef : getAttributeDefImpls()) {
            if (attributeDef.isChangeIndicator()) {
                return attributeDef;
            }
        }
        return null;
    }
}
