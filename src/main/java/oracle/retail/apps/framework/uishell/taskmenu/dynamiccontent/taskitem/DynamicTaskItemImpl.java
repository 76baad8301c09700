/*
 * Adapts a TaskMenuItem from a DynamicContentHandler to the TaskItem interface so the task menu
 * can show handler-built entries. Most getters read straight through to the wrapped item, and the
 * title and short description are resolved as expressions. Children are fetched lazily. The first
 * getChildren call asks the handler for the wrapped item's children and wraps each in a new
 * instance that shares this handler and model. It keeps only the visible ones and sets the loaded
 * flag, so later calls return the cached list. Construction copies the item's target into its
 * "Target" attribute.
 */
package oracle.retail.apps.framework.uishell.taskmenu.dynamiccontent.taskitem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.adf.share.logging.ADFLogger;
import oracle.retail.apps.framework.ext.security.RetailSecurityContext;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uicomponents.util.ResourceUtils;
import oracle.retail.apps.framework.uishell.navigation.model.Attribute;
import oracle.retail.apps.framework.uishell.navigation.model.Parameter;
import oracle.retail.apps.framework.uishell.navigation.model.Url;
import oracle.retail.apps.framework.uishell.navigation.utils.NavigationUtils;
import oracle.retail.apps.framework.uishell.taskmenu.TaskItem;
import oracle.retail.apps.framework.uishell.taskmenu.TaskMenuModel;
import oracle.retail.apps.framework.uishell.taskmenu.dynamiccontent.dataobject.TaskMenuItem;
import oracle.retail.apps.framework.uishell.taskmenu.dynamiccontent.handler.DynamicContentHandler;

public class DynamicTaskItemImpl implements TaskItem {
    private static final long serialVersionUID = 1L;

    private static final ADFLogger LOG = ADFLogger.createADFLogger(DynamicTaskItemImpl.class);

    /**
     * Set by addChild on the parent item.
     */
    private TaskItem parent;

    /**
     * Replaced by a new list when getChildren loads, so any entries added through addChild before
     * that are discarded.
     */
    private List<TaskItem> children = new ArrayList<>();

    /**
     * Computed once by getUniqueTitle and then reused.
     */
    private String uniqueTitle;

    private TaskMenuItem taskMenuItem;

    private TaskMenuModel taskMenuModel;

    private Map requestParameters = new HashMap();

    /**
     * Stays false until getChildren has queried the handler. Setting it back to false makes the
     * next getChildren call query the handler again.
     */
    private boolean loaded;

    private DynamicContentHandler dynamicContentHandler;

    /**
     * Constructs a DynamicTaskItemImpl with a <code>DynamicContentHandler</code>, a <code>TaskMenuModel</code> and a single
     * <code>TaskMenuItem</code>.
     */
    public DynamicTaskItemImpl(DynamicContentHandler dynamicContentHandler, TaskMenuItem taskMenuItem, TaskMenuModel model) {
        this.dynamicContentHandler = dynamicContentHandler;
        this.taskMenuItem = taskMenuItem;
        this.taskMenuModel = model;
        // Runs after the fields are assigned because it reads the target from the wrapped item.
        populateTaskItemAttributes();
    }

    public DynamicTaskItemImpl(DynamicContentHandler dynamicContentHandler, String id, String type, String title,
                               TaskMenuModel model) {
        // The delegated constructor runs on a new empty item whose target is null, so no Target
        // attribute is added on this path.
        this(dynamicContentHandler, new TaskMenuItem(), model);
        taskMenuItem.setId(id);
        // An unrecognised type string stores null here.
        taskMenuItem.setType(TaskMenuItem.TaskMenuItemType.lookup(type));
        taskMenuItem.setTitle(title);
    }

    /**
     * Constructs a task flow DynamicTaskItemImpl from a title only; the id is the title without spaces.
     */
    public DynamicTaskItemImpl(DynamicContentHandler dynamicContentHandler, String title,
                               TaskMenuModel model) {
        // The id is the title with spaces removed, e.g. "Sales Reports" gives id "SalesReports"
        // and type TASKFLOW. The title must be non-null.
        this(dynamicContentHandler, title.replaceAll(" ", ""), "taskflow", title, model);
    }

    @Override
    public boolean isFolder() {
        return TaskItem.super.isFolder();
    }

    @Override
    public boolean isTaskFlow() {
        return TaskItem.super.isTaskFlow();
    }

    @Override
    public boolean isExternalLink() {
        return TaskItem.super.isExternalLink();
    }

    @Override
    public boolean isSeparator() {
        return TaskItem.super.isSeparator();
    }

    @Override
    public boolean isPopup() {
        // Requires a task flow or external link whose target text equals "_popup" in any case.
        return (isTaskFlow() || isExternalLink()) && getTarget() != null &&
               TaskMenuItem.TaskMenuTarget.POPUP.toString().equalsIgnoreCase(getTarget());
    }

    @Override
    public String getId() {
        return this.taskMenuItem.getId();
    }

    @Override
    public String getType() {
        // The wrapped item must have a non-null type; otherwise toString throws
        // NullPointerException.
        return this.taskMenuItem.getType().toString();
    }

    @Override
    public List<TaskItem> getChildren() {
        if (!isLoaded()) {
            children = new ArrayList<>();
            List<TaskMenuItem> taskMenuItemList = null;
            try {
                // The handler receives the wrapped data item, not this wrapper.
                taskMenuItemList = getDynamicContentHandler().getChildren(getTaskMenuItem());
            } catch (Exception e) {
                if (LOG.isSevere()) {
                    LOG.severe("Exception occured retrieving dynamic taskItems for " + getTitle() + " using " +
                               getDynamicContentHandler().getClass().getName(), e);
                }
                // A failing handler yields one disabled entry titled from the
                // DYNAMIC_TASK_ITEM_ERROR resource. The menu then shows an error row instead of
                // the exception propagating.
                taskMenuItemList = new ArrayList<>();
                TaskMenuItem errorItem = new TaskMenuItem();
                errorItem.setTitle(ResourceUtils.getString("DYNAMIC_TASK_ITEM_ERROR"));
                errorItem.setDisabled(true);
                taskMenuItemList.add(errorItem);
            }
            // A null or empty result leaves the item with no children.
            if (taskMenuItemList != null && !taskMenuItemList.isEmpty()) {
                for (TaskMenuItem taskMenuItem : taskMenuItemList) {
                    // Each child shares this handler and model, so its own children load lazily
                    // through the same handler.
                    DynamicTaskItemImpl tskItem = new DynamicTaskItemImpl(this.dynamicContentHandler, taskMenuItem, getTaskMenuModel());
                    // Hidden or unpermitted children are dropped here and never enter the cache.
                    if (tskItem.isVisible()) {
                        addChild(tskItem);
                    }
                }
            }
            // Set even after a failure, so the error entry stays cached and the handler is not
            // retried until the flag is reset.
            setLoaded(true);
        }
        return children;
    }

    @Override
    public TaskItem addChild(TaskItem taskItem) {
        // Also links the child back to this item and returns this, which allows chained adds.
        getCachedChildren().add(taskItem);
        taskItem.setParent(this);

        return this;
    }

    @Override
    public boolean hasChildren() {
        // Reads only the cache, so before the first getChildren call this is false unless children
        // were added or set directly. A null list set through setChildren counts as having none.
        return getCachedChildren() != null && getCachedChildren().size() > 0;
    }


    /**
     * Returns the internally cached children without loading them from the handler.
     *
     * @return the list of cached TaskItem children. The default value is an empty list.
     */
    public List<TaskItem> getCachedChildren() {
        return children;
    }

    @Override
    public String getTitle() {

        // Returns the string form of the resolved expression value, or null when resolution yields
        // null.
        return  ADFFacesUtil.resolveExpressionValue(taskMenuItem.getTitle()) == null ? null:ADFFacesUtil.resolveExpressionValue(taskMenuItem.getTitle()).toString();
    }

    @Override
    public String getUniqueTitle() {
        // Computed on the first call from the interface default and kept, so a later title change
        // does not alter it.
        if (uniqueTitle == null) {
            uniqueTitle = TaskItem.super.getUniqueTitle();
        }
        return uniqueTitle;
    }

    /**
     * Check if dynamic content needs to be displayed
     */
    private boolean isTaskMenuItemVisible() {
        return this.taskMenuItem.isVisible();
    }

    @Override
    public boolean isVisible() {
        // The item's own visible flag must be true. A task flow with a non-empty URL must also
        // pass RetailSecurityContext.checkTaskFlowPermission for that URL. Items without a URL, or
        // that are not task flows, depend only on the flag.
        boolean isVisible = true;
        if (!isTaskMenuItemVisible()) {
            isVisible = false;
        } else {
            String urlValue = getUrl().getValue();
            if (urlValue != null && !urlValue.isEmpty() && isTaskFlow() && !RetailSecurityContext.checkTaskFlowPermission(urlValue)) {
                isVisible = false;
            }
        }
        return isVisible;
    }

    @Override
    public List<Parameter> getParameters() {
        return this.taskMenuItem.getParameters();
    }

    @Override
    public List<Attribute> getAttributes() {
        return this.taskMenuItem.getAttributes();
    }

    @Override
    public Url getUrl() {
        // Builds a new Url on each call; its value is null when the item has no URL.
        String urlStr = this.taskMenuItem.getUrl();
        Url url = new Url();
        url.setValue(urlStr);
        return url;
    }

    @Override
    public String getKeysList() {
        // Dynamic items supply no keys list.
        return null;
    }

    @Override
    public String getAccessKey() {
        return this.taskMenuItem.getAccessKey();
    }

    @Override
    public String getShortDesc() {
        return ADFFacesUtil.resolveExpressionValue(this.taskMenuItem.getShortDesc()) == null ? null:ADFFacesUtil.resolveExpressionValue(this.taskMenuItem.getShortDesc()).toString();
    }

    @Override
    public boolean isDisabled() {
        return this.taskMenuItem.isDisabled();
    }

    @Override
    public void setParent(TaskItem parent) {
        this.parent = parent;
    }

    @Override
    public TaskItem getParent() {
        return parent;
    }

    @Override
    public String generateAttributeList() {
        // getAttributes never returns null, so with no attributes this returns an empty string.
        if (getAttributes() != null) {
            StringBuffer attributeList = new StringBuffer();
            for (Attribute attribute : getAttributes()) {
                // Any attribute whose id already occurs as text in the list built so far is
                // skipped, so a repeated id is emitted once.
                if (attribute != null && attributeList.indexOf(attribute.getAttributeId()) == -1) {
                    attributeList.append(NavigationUtils.buildNameValuePair(attribute.getAttributeId(), attribute.getValue()));
                }
            }
            return attributeList.toString();
        }
        return null;
    }

    @Override
    public void setTaskMenuModel(TaskMenuModel taskMenuModel) {
        this.taskMenuModel = taskMenuModel;
    }

    @Override
    public TaskMenuModel getTaskMenuModel() {
        return this.taskMenuModel;
    }

    public void setChildren(List<TaskItem> children) {
        this.children = children;
    }

    public boolean isDefaultContent() {
        // Always false for dynamic items.
        return false;
    }

    @Override
    public String getTarget() {
        // Gives the string form such as "_popup", or null when no target is set.
        return this.taskMenuItem.getTarget() == null ? null : this.taskMenuItem.getTarget().toString();
    }

    public void setRequestParameters(Map requestParameters) {
        this.requestParameters = requestParameters;
    }

    public Map getRequestParameters() {
        return requestParameters;
    }

    public void setDynamicContentHandler(DynamicContentHandler dynamicContentHandler) {
        this.dynamicContentHandler = dynamicContentHandler;
    }

    public DynamicContentHandler getDynamicContentHandler() {
        return dynamicContentHandler;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setTaskMenuItem(TaskMenuItem taskMenuItem) {
        this.taskMenuItem = taskMenuItem;
    }

    public TaskMenuItem getTaskMenuItem() {
        return taskMenuItem;
    }

    /**
     * Copies the target into a "Target" attribute so that it appears in generateAttributeList.
     * setAttribute leaves an existing Target value in place.
     */
    private void populateTaskItemAttributes() {
        if (getTarget() != null) {
            this.taskMenuItem.setAttribute("Target", getTarget());
        }

    }
}
