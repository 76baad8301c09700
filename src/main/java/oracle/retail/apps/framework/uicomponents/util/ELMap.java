package oracle.retail.apps.framework.uicomponents.util;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

/**
 * A read-only Map whose subclasses answer get(key), so that EL can call them with a key:
 * #{bean.property['key']}.
 */
public abstract class ELMap extends AbstractMap<Object, Object> {

    public ELMap() {
    }

    @Override
    public abstract Object get(Object key);

    @Override
    public Set<Entry<Object, Object>> entrySet() {
        // The entry set is always empty, so size() is 0, containsKey is false and iteration sees
        // nothing; only get answers.
        return Collections.emptySet();
    }
}
