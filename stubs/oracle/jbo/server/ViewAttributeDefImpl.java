// Stand-in for the host framework's view attribute definition: an updateable attribute with its Java type and,
// for an LOV attribute, its list binding definition.
package oracle.jbo.server;

import oracle.jbo.AttributeDef;
import oracle.jbo.common.ListBindingDef;

public class ViewAttributeDefImpl extends AttributeDefImpl {
    private final Class<?> javaType;
    private final ListBindingDef listBindingDef;

    public ViewAttributeDefImpl(String name, Class<?> javaType, ListBindingDef listBindingDef) {
        // Always updateable, never a key and without an entity here.
        super(name, null, AttributeDef.UPDATEABLE, false, (byte) 0, false);
        this.javaType = javaType;
        this.listBindingDef = listBindingDef;
    }

    public Class<?> getJavaType() {
        return javaType;
    }

    public ListBindingDef getListBindingDef() {
        return listBindingDef;
    }
}
