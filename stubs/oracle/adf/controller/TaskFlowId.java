// Stand-in for the host framework's task-flow id: "<document>#<local id>", for example
// "/WEB-INF/flow.xml#flow".
package oracle.adf.controller;

import java.io.Serializable;

public final class TaskFlowId implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String documentName;
    private final String localTaskFlowId;

    private TaskFlowId(String documentName, String localTaskFlowId) {
        this.documentName = documentName;
        this.localTaskFlowId = localTaskFlowId;
    }

    public static TaskFlowId parse(String id) {
        int hash = id.indexOf('#');
        if (hash <= 0 || hash == id.length() - 1) {
            throw new IllegalArgumentException("Invalid task flow id " + id);
        }
        return new TaskFlowId(id.substring(0, hash), id.substring(hash + 1));
    }

    public String getLocalTaskFlowId() {
        return localTaskFlowId;
    }

    public String getFullyQualifiedName() {
        return documentName + "#" + localTaskFlowId;
    }

    @Override
    public String toString() {
        return getFullyQualifiedName();
    }
}
