package oracle.retail.apps.framework.ext.security;

import oracle.adf.controller.security.TaskFlowPermission;
import oracle.adf.share.ADFContext;

/**
 * Security checks of the retail applications, answered by the host's security context.
 */
public final class RetailSecurityContext {

    private static final String VIEW_ACTION = "view";

    /**
     * Static checks only; never instantiated.
     */
    private RetailSecurityContext() {
    }

    /**
     * Checks whether the current user may view a task flow.
     * @param taskFlowId the task flow id, for example /WEB-INF/flow.xml#flow
     * @return true when the user has the view permission on that task flow
     */
    public static boolean checkTaskFlowPermission(String taskFlowId) {
        // Only the "view" action is checked, for the user of the current thread's ADF context.
        return ADFContext.getCurrent().getSecurityContext().hasPermission(new TaskFlowPermission(taskFlowId, VIEW_ACTION));
    }
}
