// Stand-in for the host framework's attribute definition of a view object or entity: its name, update flag,
// key and history flags, and the entity attribute it is based on.
package oracle.jbo.server;

import oracle.jbo.AttributeDef;

public class AttributeDefImpl implements AttributeDef {
    private final String name;
    private final EntityDefImpl entityDef;
    private final byte updateableFlag;
    private final boolean primaryKey;
    private final byte historyKind;
    private final boolean changeIndicator;

    public AttributeDefImpl(String name, EntityDefImpl entityDef, byte updateableFlag, boolean primaryKey,
                            byte historyKind, boolean changeIndicator) {
        this.name = name;
        this.entityDef = entityDef;
        this.updateableFlag = updateableFlag;
        this.primaryKey = primaryKey;
        this.historyKind = historyKind;
        this.changeIndicator = changeIndicator;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public byte getUpdateableFlag() {
        return updateableFlag;
    }

    @Override
    public boolean isPrimaryKey() {
        return primaryKey;
    }

    public EntityDefImpl getEntityDef() {
        return entityDef;
    }

    public byte getHistoryKind() {
        return historyKind;
    }

    public boolean isChangeIndicator() {
        return changeIndicator;
    }
}
