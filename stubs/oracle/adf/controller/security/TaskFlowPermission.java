// Stand-in for the host framework's task-flow permission: the right to view a task flow, named by its id
// ("/WEB-INF/flow.xml#flow"); the name "*" stands for every task flow.
package oracle.adf.controller.security;

import java.security.BasicPermission;

public class TaskFlowPermission extends BasicPermission {
    private static final long serialVersionUID = 1L;

    public TaskFlowPermission(String name, String actions) {
        super(name, actions);
    }
}
