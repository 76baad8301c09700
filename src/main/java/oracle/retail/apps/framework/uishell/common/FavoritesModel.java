package oracle.retail.apps.framework.uishell.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import oracle.adf.share.ADFContext;
import oracle.adf.share.logging.ADFLogger;
import oracle.binding.OperationBinding;
import oracle.retail.apps.framework.uishell.publicmodel.common.FavoriteItem;
import oracle.retail.apps.framework.uishell.taskmenu.TaskItem;
import oracle.retail.apps.framework.uishell.taskmenu.TaskMenuModel;

/**
 * This class represents a list of favorite items for a user. It provides
 * methods to keep track of favorite items.
 */
public class FavoritesModel implements Serializable {

  //-----------
  // INSTANCE VARIABLES
  //-----------
  private final static ADFLogger LOG = ADFLogger.createADFLogger(FavoritesModel.class);
  private static final long serialVersionUID = 1L;

  /**
   * Live, ordered list of the user's favorites. Its list order is the display order, and every
   * action renumbers sequence numbers from it before persisting.
   */
  private List<FavoriteItem> userFavoriteTaskItems = new ArrayList<FavoriteItem>();
  /**
   * Snapshot taken by createPreEditFavorites and replayed by restoreToPreEditFavorites. It holds
   * the same item objects as the live list, not copies.
   */
  private List<FavoriteItem> preEditFavoriteTaskItems = new ArrayList<FavoriteItem>();
  private boolean          editMode  = false;
  
  /**
   * Names of the operation bindings resolved through RetailUiShellManager. Each must match a
   * binding that the shell manager can find.
   */
  private static String UPDATE_FAVORITES = "updateFavorites";
  private static String DELETE_FAVORITE = "deleteFavorite";
  private static String ADD_FAVORITE = "addFavorite";
  private static String FETCH_FAVORITES = "fetchFavorites";
  private static String GET_NEXT_FAV_ITEM_ID = "getNextFavItemId";


  //-----------
  // CONSTRUCTORS
  //-----------
  
  public FavoritesModel(){
    
  }
  
  //-----------
  // CONFIGURATION METHODS
  //-----------    
  public List<FavoriteItem> getUserFavoriteTaskItems() {
    return userFavoriteTaskItems;
  }

  /**
   * Template for a change to the favorites list. doAction edits the live list, and if it returns
   * true the list is resequenced 1..n and the whole list is persisted through updateFavorites.
   */
  public abstract static class FavoritesModelAction {
    private FavoritesModel favoritesModel;
    
    /**
     * Return false when nothing changed, so the resequence and the update call are skipped. Return
     * true after any edit to the list.
     */
    protected abstract boolean doAction(List<FavoriteItem> favoriteTaskItems);
    
    public FavoritesModelAction(FavoritesModel model){
      favoritesModel = model;
    }
    
    public void executeAction(){
      // doAction() will tell us whether we are to proceed with doing actions in the
      // finally clause.
      boolean doUpdate = true;;
      try{
        doUpdate = doAction(favoritesModel.getUserFavoriteTaskItems());
      }
      finally{
        if(doUpdate){
          doSyncActions();
          // persist the latest sequence numbers for the items
          favoritesModel.updateFavorites(favoritesModel.getUserFavoriteTaskItems());
          if(LOG.isFine())
            LOG.fine(favoritesModel.toStringFavoritesList("After Update"));
        }
      }
    }
    
    protected void doSyncActions(){
      // Subclasses that override this should keep calling the resequence, or sequence numbers
      // drift from list order before the update.
      reSequenceFavoritesList();
    }

    private void reSequenceFavoritesList(){
      if(LOG.isFine())
        LOG.fine(favoritesModel.toStringFavoritesList("Showing list of favorites list BEFORE resequencing."));
      // Numbers are 1-based in list order. For example, a list of three items gets 1, 2, 3,
      // whatever numbers they held before.
      int seq = 1;
      for(FavoriteItem fave : favoritesModel.getUserFavoriteTaskItems()){
        fave.setSequenceNumber(seq);
        seq++;
      }
      if(LOG.isFine())
        LOG.fine(favoritesModel.toStringFavoritesList("Showing list of favorites list AFTER resequencing."));
    }
    
  }
  
  public boolean isUserFavorite(TaskItem taskItem) {
    return getFavoriteItemForTaskItem(taskItem) != null;
  }

  public FavoriteItem getFavoriteItemForTaskItem(TaskItem taskItem) {
    for(FavoriteItem favItem: getUserFavoriteTaskItems()) {
      if(doesTaskMatchFavorite(favItem, taskItem))
        return favItem;
    }
    
    return null;
  }

  
  public static boolean doesTaskMatchFavorite(FavoriteItem favItem, TaskItem taskItem) {
    // Compares by the composite "file|id" key, so the same task id in two menu files counts as two
    // different favorites.
    return getRefItemId(taskItem).equals(favItem.getRefItemId());
  }
  
  public void setUserFavoriteStatus(TaskItem taskItem, TaskMenuModel taskMenuModel, boolean favorite) {
    setUserFavoriteStatus(taskItem.getId(), taskMenuModel, favorite);
  }
  
  /**
   * gets the ref item id of the taskItem as the reference of an item in different taskmenumodel. In another words the logic used here is, the task item id 
   * will be unique within a particular task menu model. However, there may be multiple task menu model
   * in which the same menu item may be present. In order to make the reference unique, the xml filename which
   * contains the menu model is prepended to the task item id to make sure that we get a unique reference.
   * This is used as the ref item id of the favorite item.
   * @param item
   * @return
   */
  public static String getRefItemId(TaskItem item) {
    // For example, a file "menu.xml" and task id "t1" give "menu.xml|t1". A "|" inside either part
    // would break the split done by the two RefItemId parsers below.
    return item.getTaskMenuModel().getXmlFileName() + "|" + item.getId();
  }
  
  /**
   * Move favoriteItem specified by id {favItemIdToMove} to be before a favItem specified by id {favItemIdAfter} in the list.
   * @param favItemIdToMove
   * @param favItemIdAfter
   */
  public void moveFavoriteItemBefore(final Long favItemIdToMove, final Long favItemIdAfter) {

    new FavoritesModelAction(this){
      protected boolean doAction(List<FavoriteItem> favoriteTaskItems) {
        if(LOG.isFine()){
          LOG.fine("MOVING " + favItemIdToMove + " BEFORE " + favItemIdAfter);
          LOG.fine(toStringFavoritesList("List of favorites BEFORE doing anything"));
        }
        // Indices are looked up by favItemId. Two items sharing an id would match the first one
        // only.
        Integer itemIdIdxToMove = getFavoriteTaskItemIndexInList(favItemIdToMove);
        
        if(itemIdIdxToMove == null){
          LOG.warning("Item to move " + favItemIdToMove + " not found");
          return false;
        }
        
        if(LOG.isFine())
          LOG.fine("Identified item to move:  " + itemIdIdxToMove + ".  " + favItemIdToMove);
        
          if(favItemIdAfter != null) {
          // The item is removed before the target is looked up, so the target index is its
          // position in the shortened list. Inserting there places the moved item directly before
          // the target.
          FavoriteItem taskItemToMove = favoriteTaskItems.remove(itemIdIdxToMove.intValue());
          if(taskItemToMove != null && LOG.isFine()){
            LOG.fine("Successfully removed " + taskItemToMove.getFavItemId() + " from the favorites list.");
            LOG.fine(toStringFavoritesList("List of favorites without the item being moved."));
          }
          
          if(LOG.isFine())
            LOG.fine("Finding the index to insert the removed item.   Index is current position of " + favItemIdAfter);
          // If the target is the item being moved itself, it is no longer in the list, so the
          // lookup gives null and the item goes to the end.
          Integer itemIdAfterIdx = getFavoriteTaskItemIndexInList(favItemIdAfter);
          
          // If the position of favItemIdAfter cannot be found, the item is simply added at the end of the list.
          if(itemIdAfterIdx == null){
            LOG.warning("Position of " + favItemIdAfter + " not found.  Adding to the end.");
            favoriteTaskItems.add(taskItemToMove);
            return true;
          }
          
          if(LOG.isFine())
            LOG.fine("Identified position of " + favItemIdAfter + " as  " + itemIdAfterIdx);
          
          favoriteTaskItems.add(itemIdAfterIdx, taskItemToMove);
          
          if(LOG.isFine())
            LOG.fine(toStringFavoritesList("List of favorites AFTER INSERTION"));
        }
        else{
          if(LOG.isFine())
            LOG.fine("Moving " + favItemIdToMove + " to the end of the list.");
          
          // Move to the end of the list, if favItemIdAfter position was not passed.
          FavoriteItem taskItemToMove = favoriteTaskItems.remove(itemIdIdxToMove.intValue());
          favoriteTaskItems.add(taskItemToMove);
          
        }
        return true;

      }
      
    }.executeAction();
  }
  
   /**
    * Move favoriteItem specified by id {favItemIdToMove} to be one level before where it is.
    * @param favItemIdToMove
    */
   public void moveFavoriteItemOneLevelUp(Long favItemIdToMove) {
       // No previous item means the item is already first, and nothing happens. Moving before the
       // previous item swaps the two.
       FavoriteItem previousFavoriteItem = getPreviousFavoriteTaskItemInList(favItemIdToMove);
       if(previousFavoriteItem != null) {
         Long favItemIdAfter = previousFavoriteItem.getFavItemId();
         moveFavoriteItemBefore(favItemIdToMove, favItemIdAfter);
       }
       
   }
   
   /**
    * Move favoriteItem specified by id {favItemIdToMove} to be one level after where it is.
    * @param favItemIdToMove
    */
   public void moveFavoriteItemOneLevelDown(final Long favItemIdToMove) {

     new FavoritesModelAction(this) {
       protected boolean doAction(List<FavoriteItem> favoriteTaskItems) {
         if(LOG.isFine())
           LOG.fine(toStringFavoritesList("List of favorites BEFORE doing anything"));
         
         Integer itemIdIdxToMove = getFavoriteTaskItemIndexInList(favItemIdToMove);
         // Looked up before anything is removed, so this is the neighbour in the original order.
         FavoriteItem favItemAfter = getNextFavoriteTaskItemInList(favItemIdToMove);
         
         if(itemIdIdxToMove == null){
           LOG.warning("Item to move " + favItemIdToMove + " not found");
           return false;
         }
         
         if(LOG.isFine())
           LOG.fine("Identified item to move:  " + itemIdIdxToMove + ".  " + favItemIdToMove);
         
         // The index of the next item is taken before the item to move is removed, so inserting
         // the removed item at that index places it right after the next item.
         // ie we move item 2 one level down:
         //   1                  1
         //   2                  3          
         //   3 ====MOVE===>     2
         //   4                  4
         if(favItemAfter != null) {
           Long favItemIdAfter = getNextFavoriteTaskItemInList(favItemIdToMove).getFavItemId();
           // This index is taken before removal. After the removal, everything after the moved
           // item shifts left by one, so this index lands just after the next item. For example,
           // moving index 1 with the next item at 2 removes index 1 and inserts at 2.
           Integer itemIdAfterIdx = getFavoriteTaskItemIndexInList(favItemIdAfter);

           // Remove the item that needs to move
           FavoriteItem taskItemToMove = favoriteTaskItems.remove(itemIdIdxToMove.intValue());
           
           if(taskItemToMove != null && LOG.isFine()){
             LOG.fine("Successfully removed " + taskItemToMove.getFavItemId() + " from the favorites list.");
             LOG.fine(toStringFavoritesList("List of favorites without the item being moved."));
           }
          
           if(LOG.isFine())
             LOG.fine("Finding the index to insert the removed item.   Index is current position of " + favItemIdAfter);
          
           if(itemIdAfterIdx == null){
             LOG.warning("Position of " + favItemIdAfter + " not found.  Adding to the end.");
             favoriteTaskItems.add(taskItemToMove);
             return true;
           }
          
           if(LOG.isFine())
             LOG.fine("Identified position of " + favItemIdAfter + " as  " + itemIdAfterIdx);
          
           favoriteTaskItems.add(itemIdAfterIdx, taskItemToMove);
          
           if(LOG.isFine())
             LOG.fine(toStringFavoritesList("List of favorites AFTER INSERTION"));
          
         }
         else{
           if(LOG.isFine())
             LOG.fine("Moving " + favItemIdToMove + " to the end of the list.");
           
           // No next item, so the item goes to the end of the list.
           FavoriteItem taskItemToMove = favoriteTaskItems.remove(itemIdIdxToMove.intValue());
           favoriteTaskItems.add(taskItemToMove);
           
         }
         return true;
       }

     }.executeAction();

    
   }

   private String toStringFavoritesList(String msg) {
     StringBuffer sb = new StringBuffer(msg);
     sb.append("\n");
     for(int i=0;i<getUserFavoriteTaskItems().size();i++){
       FavoriteItem fave = getUserFavoriteTaskItems().get(i);
       sb.append(i);
       sb.append(".  ");
       sb.append(fave.getFavItemId());
       sb.append(" (");
       sb.append("seq#");
       sb.append(fave.getSequenceNumber());
       sb.append(", refId");
       sb.append(fave.getRefItemId());
       sb.append(")");
       sb.append("\n");
     }
     return sb.toString();
   }
   
   /**
    * Return the singleton instance of the RetailUiShellManager.
    * @return
    */
   public RetailUiShellManager getUiShellMgr() {
     return RetailUiShellManager.getInstance();
   }

  /**
   * Sets the favorite status for the given task item.
   * If favorite is true, adds the task item to the model; otherwise, 
   * removes the task item from the model.
   * @param taskItemId
   * @param taskMenuModel
   * @param favorite
   */
  public void setUserFavoriteStatus(final String taskItemId, final TaskMenuModel taskMenuModel, final boolean favorite) {
    new FavoritesModelAction(this){
      protected boolean doAction(List<FavoriteItem> favoriteTaskItems) {
        // An unknown task id aborts before any persistence call or update.
        TaskItem taskItem = taskMenuModel.findTaskItemById(taskItemId);
        if(taskItem == null)
          return false;
        
        if(favorite) {
          FavoriteItem favItem = new FavoriteItem();
          favItem.setApplicationCode(getApplicationCode());
          favItem.setUserId(getUserId());
          // The id comes from a separate binding call before the item is added. The starting
          // sequence number is size+1, and the resequence confirms it.
          favItem.setFavItemId(getNextFavItemId());
          favItem.setSequenceNumber(favoriteTaskItems.size() + 1);
          favItem.setRefItemId(getRefItemId(taskItem));
          // The item is added locally and persisted on its own, then the whole list is updated
          // again in executeAction.
          favoriteTaskItems.add(favItem);
          // persist the item
          addFavorites(favItem);
        }
        else{
          // Removal looks the item up by its ref id, then finds its index by favItemId. Either
          // lookup failing aborts with no persistence.
          FavoriteItem favItem = getFavoriteItemForTaskItem(taskItem);
          if(favItem == null){
            return false;
          }
          Integer favItemIndex = getFavoriteTaskItemIndexInList(favItem.getFavItemId());
          if(favItemIndex == null){
            return false;
          }
          
          favoriteTaskItems.remove(favItemIndex.intValue());
          // delete the persisted item
          deleteFavorite(favItem);
        }
        return true;
      }
      
    }.executeAction();
  }
  
  /**
   * Gets the TaskMenuModel file path from the given favorite item by parsing the refItemId
   * of the favorite item. This works because the refItemId of the favorite item is constructed
   * by concatenating the model file path and the task item id using a | in FavoritesModel::getRefItemId().
   * @param faveItem
   * @return
   */
  public static String getTaskMenuModelFilePathFromRefItemId(FavoriteItem faveItem) {
    StringTokenizer tokenizer = new StringTokenizer(faveItem.getRefItemId(), "|");
    // Returns the text before the first "|". Throws NoSuchElementException when the ref id is
    // empty or holds only delimiters.
    return tokenizer.nextToken();
  }
  
  /**
   * @see FavoritesModel::getTaskMenuModelFilePathFromRefItemId(favoriteItem);
   * @param faveItem
   * @return
   */
  public static String getTaskItemIdFromRefItemId(FavoriteItem faveItem) {
    StringTokenizer tokenizer = new StringTokenizer(faveItem.getRefItemId(), "|");
    tokenizer.nextToken();
    // Returns only the second token. An id containing "|" would be cut at that point, and a ref id
    // without a second token throws NoSuchElementException.
    return tokenizer.nextToken();
  }
  
  /**
   * returns the task item for the given FavoriteItem within the favorites model
   * @param faveItem
   * @return
   */
  public TaskItem getTaskItemForFavoriteItem(FavoriteItem faveItem) {
    String modelPath = getTaskMenuModelFilePathFromRefItemId(faveItem);
    String taskId = getTaskItemIdFromRefItemId(faveItem);
    // The model is resolved by file path through the shell manager. A null result would fail on
    // the next line.
    TaskMenuModel model = getUiShellMgr().getTaskMenuModel(modelPath);
    
    return model.findTaskItemById(taskId);
  }
  
  public Integer getFavoriteTaskItemIndexInList(Long favItemId) {
      // -1 is the not-found marker and is turned into null. Callers must null-check before calling
      // intValue.
      Integer itemIdx = -1;
      // Locate the favItemIdToMove in the list.
      for(int i=0;i<getUserFavoriteTaskItems().size();i++){
        FavoriteItem fave = getUserFavoriteTaskItems().get(i);
        // Assumes every item has a non-null favItemId. A null one throws here.
        if(fave.getFavItemId().equals(favItemId)){
          itemIdx = i;
          break;
        }
      }
      
      if(itemIdx == -1)
        return null;
      
      return itemIdx;
  }
  
  public FavoriteItem getNextFavoriteTaskItemInList(Long favItemId) {
      Integer itemIdx = -1;

      // Locate the current favItemId in the list.
      for(int i=0;i<getUserFavoriteTaskItems().size();i++){
        FavoriteItem fave = getUserFavoriteTaskItems().get(i);
        if(fave.getFavItemId().equals(favItemId)){
          itemIdx = i+1;
          break;
        }
      }
      
      // The index is already +1 here. A value equal to size means the match was the last item, so
      // there is no next item.
      if(itemIdx == -1 || itemIdx >= getUserFavoriteTaskItems().size())
        return null;
      
      return getUserFavoriteTaskItems().get(itemIdx);
   }
   
    public FavoriteItem getPreviousFavoriteTaskItemInList(Long favItemId) {
        Integer itemIdx = -1;

        // Locate the current favItemId in the list.
        for(int i=0;i<getUserFavoriteTaskItems().size();i++){
          FavoriteItem fave = getUserFavoriteTaskItems().get(i);
          if(fave.getFavItemId().equals(favItemId)){
            itemIdx = i-1;
            break;
          }
        }
        
        // The index is already -1 here, so a match at position 0 also gives -1 and returns null
        // for the first item. A missing id does the same.
        if(itemIdx == -1)
          return null;
        
        return getUserFavoriteTaskItems().get(itemIdx);
     }
  
  public void setEditMode(boolean editMode) {
    this.editMode = editMode;
  }

  public boolean isEditMode() {
    return editMode;
  }

  protected void setPreEditFavoriteTaskItems(List<FavoriteItem> preEditFavoriteTaskItems) {
    this.preEditFavoriteTaskItems = preEditFavoriteTaskItems;
  }

  protected List<FavoriteItem> getPreEditFavoriteTaskItems() {
    return preEditFavoriteTaskItems;
  }
  
  public void createPreEditFavorites(){
    // Copies the references, not the items. Later changes to an item's fields show in the snapshot
    // too.
    getPreEditFavoriteTaskItems().clear();
    for(FavoriteItem item : getUserFavoriteTaskItems())
      getPreEditFavoriteTaskItems().add(item);
  }
  
  /**
   * delete all favorite items of the current list and add all items from
   * the pre-edit list.
   */
  public void restoreToPreEditFavorites(){   
    new FavoritesModelAction(this){
      protected boolean doAction(List<FavoriteItem> favoriteTaskItems) {
        // delete all current items
        for(FavoriteItem item : getUserFavoriteTaskItems()) {
          deleteFavorite(item);
        }
        
        // clear current favorites list
        getUserFavoriteTaskItems().clear();
        
        // foreach item in pre-edit list, add item to the list and persist it
        for(FavoriteItem item : getPreEditFavoriteTaskItems()){
          getUserFavoriteTaskItems().add(item);
          addFavorites(item);
        }
        
        getPreEditFavoriteTaskItems().clear();
        
        return true;
      }
      
    }.executeAction();
  }

  // ----------------- BELOW ARE OPERATION BINDINGS WRAPPED IN JAVA METHODS ---------------------
  
  public List<FavoriteItem> fetchFavorites() {
    OperationBinding opBinding = getUiShellMgr().getUiShellOperationBinding(FETCH_FAVORITES);
    opBinding.getParamsMap().put("appCode", getApplicationCode());
    opBinding.getParamsMap().put("userId", getUserId());
    // The cast is unchecked. The binding's result is taken as the list of items for this
    // application code and user.
    List<FavoriteItem> favoriteItems = (List<FavoriteItem>)opBinding.execute();
    return favoriteItems;
  }
  
  public void updateFavorites(List<FavoriteItem> favoriteItems) {
    OperationBinding opBinding = getUiShellMgr().getUiShellOperationBinding(UPDATE_FAVORITES);
    // Sends the whole list, sequence numbers included. This is how reorders get persisted.
    opBinding.getParamsMap().put("favoriteItems", favoriteItems);
    opBinding.execute();
  }

  public void deleteFavorite(FavoriteItem favoriteItem) {
    OperationBinding opBinding = getUiShellMgr().getUiShellOperationBinding(DELETE_FAVORITE);
    opBinding.getParamsMap().put("favoriteItem", favoriteItem);
    opBinding.execute();
  }
  
  public void addFavorites(FavoriteItem favoriteItem) {
    OperationBinding opBinding = getUiShellMgr().getUiShellOperationBinding(ADD_FAVORITE);
    opBinding.getParamsMap().put("favoriteItem", favoriteItem);
    opBinding.execute();
  }  
  
  protected Long getNextFavItemId() {
    OperationBinding opBinding = getUiShellMgr().getUiShellOperationBinding(GET_NEXT_FAV_ITEM_ID);   
    Long favItemId = (Long) opBinding.execute();
    return favItemId;
  }

  protected String getApplicationCode() {
    return RetailUiShellManager.getInstance().getViewControllerProperties().getApplicationName();
  }
  
  protected String getUserId() {
    return ADFContext.getCurrent().getSecurityContext().getUserName();
  }

  public void removeAsFavorite(final FavoriteItem faveItem) {
    new FavoritesModelAction(this){
      protected boolean doAction(List<FavoriteItem> favoriteTaskItems) {
        Integer index = getFavoriteTaskItemIndexInList(faveItem.getFavItemId());
        
        if(index == null)
          return false;
        
        favoriteTaskItems.remove(index.intValue());
        deleteFavorite(faveItem);
        return true;
      }
    }.executeAction();
  }
}
