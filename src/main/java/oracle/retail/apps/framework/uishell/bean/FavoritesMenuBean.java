/*
 * Backs the favorites menu in the UI shell. It reads the user's favorites from the shared
 * FavoritesModel, which it gets through RetailUiShellManager on every call rather than caching it.
 * It gives each favorite a title, access key and disabled state through lookup maps, and turns
 * clicks, drag-and-drop and move-up/down client events into model changes. Edit mode lives in the
 * model: turning it on takes a snapshot with createPreEditFavorites, which onRevert later
 * restores. Each handler that changes the model then adds the menu panel grid as a partial target
 * so the grid is redrawn.
 */
package oracle.retail.apps.framework.uishell.bean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.adf.share.logging.ADFLogger;
import oracle.adf.view.rich.component.rich.layout.RichPanelGridLayout;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.dnd.DnDAction;
import oracle.adf.view.rich.event.DropEvent;
import oracle.adf.view.rich.render.ClientEvent;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uishell.common.FavoritesModel;
import oracle.retail.apps.framework.uishell.common.RetailUiShellManager;
import oracle.retail.apps.framework.uishell.navigation.utils.NavigationUtils;
import oracle.retail.apps.framework.uishell.publicmodel.common.FavoriteItem;
import oracle.retail.apps.framework.uishell.taskmenu.TaskItem;

public class FavoritesMenuBean extends Object {

    private static final ADFLogger LOG = ADFLogger.createADFLogger(FavoritesMenuBean.class);

    /**
     * Titles longer than this are cut by getShortTitle and given a trailing ellipsis.
     */
    private static final int MAX_TASK_TITLE_LEN = 35;

    /**
     * Component binding set by the page. It is the partial target after every change, and it stays
     * null until the page sets it.
     */
    private RichPanelGridLayout faveMenuPanelGrid;

    protected RetailUiShellManager getUiShellManager() {
        return RetailUiShellManager.getInstance();
    }

    public List<FavoriteItem> getFavoriteTaskItems() {
        return getFavoritesModel().getUserFavoriteTaskItems();
    }

    public FavoritesModel getFavoritesModel() {
        return getUiShellManager().getFavoritesModel();
    }

    /**
     * The map's get is overridden, so the map stores nothing and each key lookup (as in an
     * expression like shortTitle[item]) computes its value on demand. A new map is built on every
     * call.
     */
    public HashMap<FavoriteItem, String> getShortTitle() {
        return new HashMap<FavoriteItem, String>() {
            @Override
            public String get(Object key) {
                FavoriteItem faveItem = (FavoriteItem)key;
                // A favorite with no matching task item has no title.
                TaskItem taskItem = getFavoritesModel().getTaskItemForFavoriteItem(faveItem);
                if (taskItem == null) {
                    return null;
                }
                String s = taskItem.getTitle();
                // Example: a 40-character title becomes its first 35 characters plus "...", 38
                // characters in all. A title of exactly 35 characters is returned unchanged.
                if (s.length() > MAX_TASK_TITLE_LEN) {
                    return s.substring(0, MAX_TASK_TITLE_LEN) + "...";
                }
                return s;
            }
        };
    }

    /**
     * Same on-demand lookup map as getShortTitle. It gives null when the favorite has no matching
     * task item.
     */
    public HashMap<FavoriteItem, String> getAccessKey() {
        return new HashMap<FavoriteItem, String>() {
            @Override
            public String get(Object key) {
                FavoriteItem faveItem = (FavoriteItem)key;
                TaskItem taskItem = getFavoritesModel().getTaskItemForFavoriteItem(faveItem);
                return taskItem == null ? null : taskItem.getAccessKey();
            }
        };
    }

    /**
     * On-demand lookup map. A null key gives FALSE. A task whose id is in its task menu model's
     * invalid id set gives TRUE even if the task itself is enabled.
     */
    public Map<FavoriteItem, Boolean> getDisabled() {
        return new HashMap<FavoriteItem, Boolean>() {
            @Override
            public Boolean get(Object key) {
                FavoriteItem faveItem = (FavoriteItem)key;
                if (faveItem != null) {
                    TaskItem taskItem = getFavoritesModel().getTaskItemForFavoriteItem(faveItem);
                    // Check if disabled and, if the menu is disabled due to
                    // invalid flows, then disable even though the task by itself
                    // might not be disabled.
                    if (taskItem != null 
                         && taskItem.getTaskMenuModel() != null
                             && taskItem.getTaskMenuModel().getInvalidTaskItemIds().contains(taskItem.getId())) { 
                        return Boolean.TRUE;
                    } else {
                        // Reached also when taskItem is null, since the else branch covers every
                        // failed condition above, so a favorite without a task item is reported
                        // as disabled.
                        return taskItem == null || taskItem.isDisabled();
                    }
                }
                return Boolean.FALSE;
            }
        };
    }    


    /**
     * Untruncated counterpart of getShortTitle. It gives null when no task item matches the
     * favorite.
     */
    public HashMap<FavoriteItem, String> getFullTitle() {
        return new HashMap<FavoriteItem, String>() {
            @Override
            public String get(Object key) {
                FavoriteItem faveItem = (FavoriteItem)key;
                TaskItem taskItem = getFavoritesModel().getTaskItemForFavoriteItem(faveItem);
                String s = taskItem == null ? null : taskItem.getTitle();
                return s;
            }
        };
    }

    /**
     * Reads the FavoriteItem stored as the "faveItem" attribute of the component that fired the
     * action. A missing attribute does nothing, so invokeTask's null assertion is never reached
     * from here.
     */
    public void processTask(ActionEvent actionEvent) {
        FavoriteItem taskItem = 
            (FavoriteItem)ADFFacesUtil.getComponentAttribute("faveItem",
                                                             actionEvent.getComponent());
        if (taskItem != null) {
            invokeTask(taskItem);
        }
    }

    /**
     * The snapshot is taken only when entering edit mode. Leaving through this toggle keeps the
     * edits, while onRevert discards them by restoring the snapshot.
     */
    public void toggleEditMode(ActionEvent actionEvent) {
        getFavoritesModel().setEditMode(!getFavoritesModel().isEditMode());
        if (this.isEditMode()) {
            getFavoritesModel().createPreEditFavorites();
        }
        ADFFacesUtil.getADFFacesContext().addPartialTarget(getFaveMenuPanelGrid());
    }

    private void invokeTask(FavoriteItem faveItem) {
        if (faveItem == null)
            throw new AssertionError("taskItem cannot be NULL");

        // The sidebar menu is asked to hide before the task's content is opened.
        getUiShellManager().requestHideSidebarMenuPanel();
        TaskItem taskItem = getFavoritesModel().getTaskItemForFavoriteItem(faveItem);
        NavigationUtils.openContent(taskItem);
    }

    /**
     * The drag source carries the moved favorite's id as a String, which is parsed into a Long.
     * Returning DnDAction.NONE reports that no data was transferred; the reorder is done in the
     * model instead.
     */
    public DnDAction onDropBeforeAFave(DropEvent dropEvent) {
        if (LOG.isInfo()) {
            LOG.info("\n\nDROPPED!\n\n");
        }

        String favItemBeingMovedAsString =
            (String)dropEvent.getTransferable().getData(String.class);
        // Long.valueOf throws NumberFormatException for a null or non-numeric payload.
        Long favItemBeingMoved = Long.valueOf(favItemBeingMovedAsString);

        //Get the favorite item on which the currently moved
        //should be dropped before.
        FavoriteItem favItemAfter =
            (FavoriteItem)dropEvent.getDropComponent().getAttributes().get("faveItem");

        // Dropping a favorite onto itself, or onto a component without a "faveItem" attribute,
        // leaves the order and the display untouched.
        if (favItemAfter != null && !favItemAfter.getFavItemId().equals(favItemBeingMoved)) {
            getFavoritesModel().moveFavoriteItemBefore(favItemBeingMoved,
                                                            favItemAfter.getFavItemId());
            ADFFacesUtil.getADFFacesContext().addPartialTarget(getFaveMenuPanelGrid());
        }
        return DnDAction.NONE;
    }


    /**
     * Method to handle the move up event
     */
    public void onMoveFaveOneLevelUpEvent(ClientEvent event) {
        if (LOG.isInfo()) {
            LOG.info("\n\nMoving Up!\n\n");
        }
        // The moved favorite's id comes from the client event's "currentFavId" parameter, sent as
        // a String and parsed the same way as in the drop handlers.
        String favItemBeingMovedAsString =
            (String)event.getParameters().get("currentFavId");
        Long favItemBeingMoved = Long.valueOf(favItemBeingMovedAsString);
        getFavoritesModel().moveFavoriteItemOneLevelUp(favItemBeingMoved);
        ADFFacesUtil.getADFFacesContext().addPartialTarget(getFaveMenuPanelGrid());
    }

    /**
     * Mirror of onMoveFaveOneLevelUpEvent: same "currentFavId" parameter, same parsing and same
     * partial refresh, but it asks the model to move the favorite down one place.
     */
    public void onMoveFaveOneLevelDown(ClientEvent event) {
        if (LOG.isInfo()) {
            LOG.info("\n\nMoving Down!\n\n");
        }
        String favItemBeingMovedAsString =
            (String)event.getParameters().get("currentFavId");
        Long favItemBeingMoved = Long.valueOf(favItemBeingMovedAsString);
        getFavoritesModel().moveFavoriteItemOneLevelDown(favItemBeingMoved);
        ADFFacesUtil.getADFFacesContext().addPartialTarget(getFaveMenuPanelGrid());
    }

    /**
     * Service to handle the movement at the end of the list. Only one
     * event will be generated at the last empty DIV as the target event
     * at the last drop location
     *
     * @param dropEvent
     * @return DnDAction.NONE.
     */
    public DnDAction onDropEndOfList(DropEvent dropEvent) {
        if (LOG.isInfo()) {
            LOG.info("\n\nDROPPED!\n\n");
        }
        String favItemBeingMovedAsString =
            (String)dropEvent.getTransferable().getData(String.class);
        Long favItemBeingMoved = Long.valueOf(favItemBeingMovedAsString);
        // A null "before" id is how this drop target asks the model for the end-of-list position.
        getFavoritesModel().moveFavoriteItemBefore(favItemBeingMoved, null);
        ADFFacesUtil.getADFFacesContext().addPartialTarget(getFaveMenuPanelGrid());
        return DnDAction.NONE;
    }

    public void setFaveMenuPanelGrid(RichPanelGridLayout faveMenuPanelGrid) {
        this.faveMenuPanelGrid = faveMenuPanelGrid;
    }

    public RichPanelGridLayout getFaveMenuPanelGrid() {
        return faveMenuPanelGrid;
    }

    /**
     * Despite its name, this handler removes the clicked favorite and then redraws the grid.
     * Nothing happens when the component carries no "faveItem".
     */
    public void onFaveLinkClick(ActionEvent actionEvent) {
        FavoriteItem faveItem =
            (FavoriteItem)ADFFacesUtil.getComponentAttribute("faveItem",
                                                             actionEvent.getComponent());
        if (faveItem != null) {
            getFavoritesModel().removeAsFavorite(faveItem);
            AdfFacesContext.getCurrentInstance().addPartialTarget(getFaveMenuPanelGrid());
        }
    }

    public boolean isEditMode() {
        return getFavoritesModel().isEditMode();
    }

    /**
     * Edit mode is switched off first, then the list is reset to the snapshot taken when edit mode
     * was entered.
     */
    public void onRevert(ActionEvent actionEvent) {
        getFavoritesModel().setEditMode(false);
        getFavoritesModel().restoreToPreEditFavorites();
        AdfFacesContext.getCurrentInstance().addPartialTarget(getFaveMenuPanelGrid());
    }
}
