/*
 * Holds the shared string names for the page-pattern buttons, tree state attributes and popups
 * inside the table and tree components. Each of the thirteen buttons gets four entries in the same
 * order: a popup id, a handler method name, an action name and an action-listener name. The ids
 * near the end are relative to the enclosing declarative component, and PatternsUtil turns them
 * into full client ids. All fields of an interface are implicitly public, static and final, so
 * each value is a compile-time constant.
 */
package oracle.retail.apps.framework.uicomponents.util;

public interface PatternsConstants {
    
    /**
     * PatternsUtil.getIconUri resolves a skin selector string like these to an image URI and
     * returns null when the current skin defines no icon for it.
     */
    public static final String NEXT_ICON = "APnxi";
    public static final String PREVIOUS_ICON = "APpri";
      
    /**
     * The popup, method, action and listener groups list the buttons in one shared order, so a new
     * button needs an entry in all four groups.
     */
    public static final String SAVE_POPUP_ID = "savePopupId";
    public static final String SUBMIT_POPUP_ID = "submitPopupId";
    public static final String CANCEL_POPUP_ID = "cancelPopupId";
    public static final String BACK_POPUP_ID = "backPopupId";
    public static final String CONTINUE_POPUP_ID = "continuePopupId";
    public static final String SAVE_AND_CREATE_ANOTHER_POPUP_ID = "saveAndCreateAnotherPopupId";
    public static final String REVERT_POPUP_ID = "revertPopupId";
    public static final String SAVE_AND_NEXT_POPUP_ID = "saveAndNextPopupId";
    public static final String SAVE_AND_CONTINUE_POPUP_ID = "saveAndContinuePopupId";
    public static final String SAVE_AND_CLOSE_POPUP_ID = "saveAndClosePopupId";
    public static final String CREATE_ANOTHER_POPUP_ID = "createAnotherPopupId";
    public static final String PREVIOUS_POPUP_ID = "previousPopupId";
    public static final String NEXT_POPUP_ID = "nextPopupId";

    /**
     * Each handler name is "process" followed by the button name in upper camel case, for example
     * processSaveAndClose.
     */
    public static final String SAVE_METHOD = "processSave";
    public static final String SUBMIT_METHOD = "processSubmit";
    public static final String CANCEL_METHOD = "processCancel";
    public static final String BACK_METHOD = "processBack";
    public static final String CONTINUE_METHOD = "processContinue";
    public static final String SAVE_AND_CREATE_ANOTHER_METHOD = "processSaveAndCreateAnother";
    public static final String REVERT_METHOD = "processRevert";
    public static final String SAVE_AND_NEXT_METHOD = "processSaveAndNext";
    public static final String SAVE_AND_CONTINUE_METHOD = "processSaveAndContinue";
    public static final String SAVE_AND_CLOSE_METHOD = "processSaveAndClose";
    public static final String CREATE_ANOTHER_METHOD = "processCreateAnother";
    public static final String PREVIOUS_METHOD = "processPrevious";
    public static final String NEXT_METHOD = "processNext";

    public static final String SAVE_ACTION = "saveAction";
    public static final String SUBMIT_ACTION = "submitAction";
    public static final String CANCEL_ACTION = "cancelAction";
    public static final String BACK_ACTION = "backAction";
    public static final String CONTINUE_ACTION = "continueAction";
    public static final String SAVE_AND_CREATE_ANOTHER_ACTION = "saveAndCreateAnotherAction";
    public static final String REVERT_ACTION = "revertAction";
    public static final String SAVE_AND_NEXT_ACTION = "saveAndNextAction";
    public static final String SAVE_AND_CONTINUE_ACTION = "saveAndContinueAction";
    public static final String SAVE_AND_CLOSE_ACTION = "saveAndCloseAction";
    public static final String CREATE_ANOTHER_ACTION = "createAnotherAction";
    public static final String PREVIOUS_ACTION = "previousAction";
    public static final String NEXT_ACTION = "nextAction";

    /**
     * Each listener name is the matching action name with "Listener" appended, so a rename must
     * change both groups together.
     */
    public static final String SAVE_ACTION_LISTENER = "saveActionListener";
    public static final String SUBMIT_ACTION_LISTENER = "submitActionListener";
    public static final String CANCEL_ACTION_LISTENER = "cancelActionListener";
    public static final String BACK_ACTION_LISTENER = "backActionListener";
    public static final String CONTINUE_ACTION_LISTENER = "continueActionListener";
    public static final String SAVE_AND_CREATE_ANOTHER_ACTION_LISTENER = "saveAndCreateAnotherActionListener";
    public static final String REVERT_ACTION_LISTENER = "revertActionListener";
    public static final String SAVE_AND_NEXT_ACTION_LISTENER = "saveAndNextActionListener";
    public static final String SAVE_AND_CONTINUE_ACTION_LISTENER = "saveAndContinueActionListener";
    public static final String SAVE_AND_CLOSE_ACTION_LISTENER = "saveAndCloseActionListener";
    public static final String CREATE_ANOTHER_ACTION_LISTENER = "createAnotherActionListener";
    public static final String PREVIOUS_ACTION_LISTENER = "previousActionListener";
    public static final String NEXT_ACTION_LISTENER = "nextActionListener";
    
    /**
     * Appending these suffixes to a lower-case button name gives the group values: "save" plus
     * ACTION is "saveAction", and "save" plus ACTION_LISTENER is "saveActionListener".
     */
    public static final String ACTION = "Action";
    public static final String ACTION_LISTENER = "ActionListener";

    public static final String APPSTREE_NODE_SELECTED = "appsTreeNodeSelected";
    public static final String APPSTREE_NODE_DEPTH = "appsTreeNodeDepth";
    
    /**
     * This id already contains the table prefix and separator. Passing it to
     * getComponentAbsoluteId therefore gives the same result as passing "ATdp" to
     * getAppsTableChildComponentAbsoluteId.
     */
    public static final String APPSTABLE_CONFIRM_DELETE_DIALOG_POPUP_ID="_ATp:ATdp";
    
    /**
     * getAppsTreeChildComponentAbsoluteId inserts this segment between the client id and the child
     * id. For a client id "r1:c1" and child "ATRdp", it yields "r1:c1:_ATTp:ATRdp".
     */
    public static final String APPSTREETABLE_ID = "_ATTp";
    public static final String SEPERATOR= ":";
    /**
     * The prefix and separator are written here as literal text, so changing APPSTREETABLE_ID or
     * SEPERATOR does not update this value.
     */
    public static final String APPSTREETABLE_CONFIRM_DELETE_DIALOG_POPUP_ID="_ATTp:ATRdp";
    
    /**
     * The table id and the tree id below share the same child segment and differ only in the
     * "_ATp" or "_ATTp" prefix.
     */
    public static final String CREATE_NOTIIFCATION_TABLE_POPUP_ID = "_ATp:createNotPop";

    public static final String CREATE_NOTIIFCATION_TREE_POPUP_ID = "_ATTp:createNotPop";
    
    }
