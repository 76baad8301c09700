package oracle.retail.apps.framework.collab.common;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Named settings handed to the collaboration service when a session is created.
 */
public class CollabSessionConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Setting a name again replaces its value. A null value is kept as set.
     */
    private final Map<String, Object> parameters = new HashMap<>();

    public void setParameter(String name, Object value) {
        parameters.put(name, value);
    }
}
