/*
 * Holds the data for one menu entry built by a dynamic content handler: id, title, URL,
 * description, access key, visibility and disabled flags, a type and an optional target, plus
 * named parameter and attribute lists. Entries are read by name with retrieveAttribute and
 * retrieveParameter. setAttribute and setParameter append a name only when no value is stored
 * under it yet, so for those calls the first value set for a name wins. The attribute list is
 * created on first read, while the parameter list stays null until a parameter or a list is set.
 */
package oracle.retail.apps.framework.uishell.taskmenu.dynamiccontent.dataobject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import oracle.retail.apps.framework.uishell.navigation.model.Attribute;
import oracle.retail.apps.framework.uishell.navigation.model.Parameter;

public class TaskMenuItem {
    private Object path;
    private String id;
    private String title;
    private String url;
    private String shortDesc;
    /**
     * New items start visible, enabled and typed as plain links, and have no target.
     */
    private boolean visible = true;
    private TaskMenuItemType type = TaskMenuItemType.LINK;
    /**
     * Null means no target; DynamicTaskItemImpl then reports a null target and never treats the
     * item as a popup.
     */
    private TaskMenuTarget target;
    private List<Parameter> parameters;
    private List<Attribute> attributes;
    private String accessKey;
    private boolean disabled;

    public TaskMenuItem() {
    }

    /**
     * Each constant carries the lowercase label that toString returns, and lookup matches against
     * that label.
     */
    public enum TaskMenuItemType {
        FOLDER("folder"), LINK("link"), TASKFLOW("taskflow");

        private final String type;

        private TaskMenuItemType(String type) {
            this.type = type;
        }

        public String toString() {
            return type;
        }

        /**
         * Matching ignores case, so "TaskFlow" gives TASKFLOW. An unknown or null string yields
         * null rather than an exception, because equalsIgnoreCase(null) is false for every
         * constant.
         */
        public static TaskMenuItemType lookup(String type) {
            return Arrays.stream(TaskMenuItemType.values()).filter(e -> e.toString().equalsIgnoreCase(type)).findAny().orElse(null);
        }

    }

    /**
     * toString gives the underscore-prefixed name, e.g. POPUP gives "_popup". DynamicTaskItemImpl
     * compares against this form and stores it.
     */
    public enum TaskMenuTarget {
        BLANK("_blank"), SELF("_self"), PARENT("_parent"), TOP("_top"), POPUP("_popup");

        private final String target;

        private TaskMenuTarget(String target) {
            this.target = target;
        }

        public String toString() {
            return target;
        }

    }

    public void setPath(Object path) {
        this.path = path;
    }

    public Object getPath() {
        return path;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setType(TaskMenuItemType type) {
        this.type = type;
    }

    public TaskMenuItemType getType() {
        return type;
    }

    public void setParameters(List<Parameter> parameters) {
        this.parameters = parameters;
    }

    public List<Parameter> getParameters() {
        return parameters;
    }

    public void setAttributes(List<Attribute> attributes) {
        this.attributes = attributes;
    }

    /**
     * Appends only when name and value are both non-empty and retrieveAttribute finds no value
     * under that name, so a repeat call with the same name is ignored rather than overwriting.
     */
    public void setAttribute(String attributeName, String attributeValue) {
        if (attributeName != null && !attributeName.isEmpty() && attributeValue != null && !attributeValue.isEmpty() &&
            retrieveAttribute(attributeName) == null) {
            List<Attribute> attributes = getAttributes() == null ? new ArrayList<>() : getAttributes();
            if (attributes.size() == 0) {
                setAttributes(attributes);
            }
            Attribute attribute = new Attribute();
            attribute.setAttributeId(attributeName);
            attribute.setValue(attributeValue);
            attributes.add(attribute);
        }
    }

    /**
     * Returns null when the name is null or empty, when no id matches, or when the first match
     * holds a null value.
     */
    public String retrieveAttribute(String attributeName) {
        if (attributeName != null && !attributeName.isEmpty() && getAttributes() != null) {
            Optional optional = getAttributes().stream().filter(p -> Objects.equals(attributeName, p.getAttributeId())).findFirst();
            return optional.isPresent() ? ((Attribute) optional.get()).getValue() : null;
        } else {
            return null;
        }
    }

    /**
     * Uses the same add-once rule as setAttribute. getParameters does not create a list, so a
     * fresh one is built here when none exists. While it is still empty it is stored through
     * setParameters before the entry is added.
     */
    public void setParameter(String parameterName, String parameterValue) {
        if (parameterName != null && !parameterName.isEmpty() && parameterValue != null && !parameterValue.isEmpty() &&
            retrieveParameter(parameterName) == null) {
            List<Parameter> parameters = getParameters() == null ? new ArrayList<>() : getParameters();
            if (parameters.size() == 0) {
                setParameters(parameters);
            }
            Parameter parameter = new Parameter();
            parameter.setId(parameterName);
            parameter.setValue(parameterValue);
            parameters.add(parameter);
        }
    }

    /**
     * Returns the value of the first parameter whose id equals the name. Returns null for a null
     * or empty name, a missing list or no match.
     */
    public String retrieveParameter(String parameterName) {
        if (parameterName != null && !parameterName.isEmpty() && getParameters() != null) {
            Optional optional = getParameters().stream().filter(p -> Objects.equals(parameterName, p.getId())).findFirst();
            return optional.isPresent() ? ((Parameter) optional.get()).getValue() : null;
        } else {
            return null;
        }
    }

    /**
     * Recreates an empty list whenever the field is null, even after setAttributes(null), so this
     * never returns null.
     */
    public List<Attribute> getAttributes() {
        if (attributes == null) {
            attributes = new ArrayList<>();
        }
        return attributes;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setTarget(TaskMenuTarget target) {
        this.target = target;
    }

    public TaskMenuTarget getTarget() {
        return target;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isDisabled() {
        return disabled;
    }
}
