/*
 * Mutable bean filled through setters before a conversation is created; every field starts null
 * and each getter returns what was last set, with no checks.
 */
package oracle.retail.apps.framework.collab.conversation.common;

import java.io.Serializable;

/**
 * What a new conversation is created with: its title and where and by whom it is started.
 */
public class CreateConvConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private String appCode;
    private String title;
    /**
     * Collaboration user who starts the conversation, beside createdByRgbuUser, the application
     * user, as in ConversationMapping.
     */
    private String createdByFwkUser;
    private String createdByRgbuUser;
    /**
     * Task flow the conversation is started from.
     */
    private String taskFlowId;

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setCreatedByFwkUser(String createdByFwkUser) {
        this.createdByFwkUser = createdByFwkUser;
    }

    public String getCreatedByFwkUser() {
        return createdByFwkUser;
    }

    public void setCreatedByRgbuUser(String createdByRgbuUser) {
        this.createdByRgbuUser = createdByRgbuUser;
    }

    public String getCreatedByRgbuUser() {
        return createdByRgbuUser;
    }

    public void setTaskFlowId(String taskFlowId) {
        this.taskFlowId = taskFlowId;
    }

    public String getTaskFlowId() {
        return taskFlowId;
    }
}
