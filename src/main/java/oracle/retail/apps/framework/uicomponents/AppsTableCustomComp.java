/*
 * Base class for a declarative ADF table component with an actions toolbar for create, edit, view,
 * duplicate and delete, an editing-mode toggle, and two menus of named column sets. Each process
 * method uses a subclass action expression if one is set, else a listener expression, else
 * built-in row handling through AppsTableEventHandler, and some then open a popup whose id gets
 * the prefix "_ATp:". The inner table is looked up again on every call through getTable and
 * getTableId. Saved views and column views are parsed from "name={col,...};..." strings into
 * MultiView lists, cached per attribute string, and the first view is applied when the current
 * view is first asked for.
 */
package oracle.retail.apps.framework.uicomponents;

import java.awt.AWTKeyStroke;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.el.MethodExpression;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.xml.namespace.QName;

import oracle.adf.share.logging.ADFLogger;
import oracle.adf.view.rich.component.UIXTable;
import oracle.adf.view.rich.component.fragment.UIXDeclarativeComponent;
import oracle.adf.view.rich.component.rich.data.RichColumn;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;
import oracle.adf.view.rich.component.rich.nav.RichCommandMenuItem;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.jbo.Row;
import oracle.retail.apps.framework.mds.util.CustomizationUtil;
import oracle.retail.apps.framework.uicomponents.handler.AppsTableEventHandler;
import oracle.retail.apps.framework.uicomponents.multiview.MultiView;
import oracle.retail.apps.framework.uicomponents.multiview.MultiViewComponent;
import oracle.retail.apps.framework.uicomponents.multiview.ViewValidationException;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uicomponents.util.MessagesUtil;
import oracle.retail.apps.framework.uicomponents.util.PatternsUtil;

import org.apache.myfaces.trinidad.change.AttributeComponentChange;
import org.apache.myfaces.trinidad.change.ChangeManager;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.util.ComponentUtils;

public abstract class AppsTableCustomComp
  extends RichDeclarativeComponent implements MultiViewComponent, Serializable {
    private static final long serialVersionUID = 1L;
    private static final ADFLogger LOGGER = ADFLogger.createADFLogger(AppsTableCustomComp.class);
    /**
     * Each accelerator field is overwritten by its getter on every call, so it holds only the last
     * keystroke looked up and is never read back as a cache.
     */
    private AWTKeyStroke createMenuItemAcceleratorKeyStroke;
    private AWTKeyStroke duplicateMenuItemAcceleratorKeyStroke;
    private AWTKeyStroke editMenuItemAcceleratorKeyStroke;
    private AWTKeyStroke viewMenuItemAcceleratorKeyStroke;
    private AWTKeyStroke deleteMenuItemAcceleratorKeyStroke;
    private AWTKeyStroke exportToExcelMenuItemAcceleratorKeyStroke;
    /**
     * Parsed saved views, rebuilt by getSavedViewsValid whenever the savedViews string differs
     * from evaluatedSavedViewAttribute; setSavedViewList replaces the list without any parsing.
     */
    private List<MultiView> savedViewList = null;
    /**
     * Result of the last parse; it stays false after a syntax error until a different savedViews
     * string parses without error.
     */
    private boolean savedViewsValid = false;
    /**
     * The savedViews string that was last parsed, set in a finally block so the same bad string is
     * not parsed and logged again on every render; it is compared ignoring case.
     */
    private String evaluatedSavedViewAttribute = null;
    /**
     * Name of the saved view last applied; null makes getCurrentSavedView apply the first parsed
     * view.
     */
    private String currentSavedView = null;
    /**
     * These column view fields play the same roles as the saved view fields, for the columnViews
     * attribute, except that column views switch rendered instead of visible.
     */
    private List<MultiView> columnViewList = null;

    private boolean columnViewsValid = false;
    private String evaluatedColumnViewAttribute = null;
    private String currentColumnView = null;
    /**
     * Pattern type value that makes create, edit, view and duplicate open their popup after the
     * row work is done.
     */
    private String secwindow = "secondaryWindow";

    /**
     * Concrete subclasses supply these handlers and attribute getters; the process methods below
     * check whether the action and listener expression getters return null to decide which handler
     * runs.
     */
    public abstract void handleCreateActionListener(ActionEvent actionEvent);

    public abstract void handleDeleteActionListener(ActionEvent actionEvent);

    public abstract void handleEditActionListener(ActionEvent actionEvent);

    public abstract void handleViewActionListener(ActionEvent actionEvent);

    public abstract void handleDuplicateActionListener(ActionEvent actionEvent);

    public abstract void handleSavedViewsActionListener(ActionEvent actionEvent);

    public abstract void handleColumnViewsActionListener(ActionEvent actionEvent);

    public abstract String handleCreateAction();

    public abstract String handleEditAction();

    public abstract String handleViewAction();

    public abstract String handleDeleteAction();

    public abstract String handleDuplicateAction();

    public abstract MethodExpression getCreateActionListener();

    public abstract MethodExpression getEditActionListener();

    public abstract MethodExpression getViewActionListener();

    public abstract MethodExpression getDuplicateActionListener();

    public abstract MethodExpression getDeleteActionListener();

    public abstract MethodExpression getCreateAction();

    public abstract MethodExpression getEditAction();

    public abstract MethodExpression getViewAction();

    public abstract MethodExpression getDuplicateAction();

    public abstract MethodExpression getDeleteAction();

    public abstract String getDuplicatePatternType();

    public abstract String getCreatePatternType();

    public abstract String getEditPatternType();

    public abstract String getViewPatternType();

    public abstract String getCreatePopupId();

    public abstract String getEditPopupId();

    public abstract String getViewPopupId();

    public abstract String getDuplicatePopupId();

    public abstract String getTableId();

    public abstract Set getFeaturesOff();

    public abstract String getInlineStyle();

    public abstract String getStyleClass();

    public abstract Boolean getActionsMenuRendered();

    public abstract String getCreateText();

    public abstract Boolean getCreateEnabled();

    public abstract Boolean getCreateImmediate();

    public abstract Boolean getCreateDisabled();

    public abstract Boolean getCreatePartialSubmit();

    public abstract Object getCreatePartialTriggers();

    public abstract Object getTablePartialTriggers();

    public abstract String getDuplicateText();

    public abstract Boolean getDuplicateEnabled();

    public abstract Boolean getDuplicateImmediate();

    public abstract Boolean getDuplicateDisabled();

    public abstract Object getDuplicatePartialTriggers();

    public abstract String getEditText();

    public abstract Boolean getEditEnabled();

    public abstract Boolean getEditImmediate();

    public abstract Boolean getEditDisabled();

    public abstract Object getEditPartialTriggers();

    public abstract Object getViewPartialTriggers();

    public abstract String getDeleteText();

    public abstract Boolean getDeleteEnabled();

    public abstract Boolean getDeleteImmediate();

    public abstract Boolean getDeleteDisabled();

    public abstract Object getDeletePartialTriggers();

    public abstract Boolean getExportEnabled();

    public abstract Boolean getPrimaryToolbarRendered();

    public abstract Boolean getSecondaryToolbarRendered();

    public abstract Boolean getToggleEditRendered();

    /**
     * Both deleteListenerHandler and processDelete treat a null value as false, so deletes run
     * without a confirmation popup unless this returns true.
     */
    public abstract Boolean getConfirmDelete();

    /**
     * Expected as semicolon-separated entries of the form name={columnId, columnId}, for example
     * Basic={Id, Name};All={Id,Name,Price}; parsed by getSavedViewsValid.
     */
    public abstract String getSavedViews();
    
    public abstract String getColumnViews();

    /**
     * Calls the delete listener directly only when confirmation is off; with confirmDelete true
     * the listener runs later through confirmDeletePopupDialogListener and processDeleteConfirm
     * after the user confirms.
     */
    public void deleteListenerHandler(ActionEvent ae) {
      if (getDeleteActionListener() != null &&
        (getConfirmDelete() == null ? true : !getConfirmDelete().booleanValue())) {
        if (LOGGER.isFine()) {
          LOGGER.fine("in deleteListenerHandler()::calling this.handleDeleteActionListener()");
        }
        handleDeleteActionListener(ae);
      }
    }

    /**
     * Flips the inner table between clickToEdit and editAll and records the change; it does
     * nothing if getTable finds no table.
     */
    public void toggleEditActionListener(ActionEvent ae) {
      if (LOGGER.isFiner()) {
        LOGGER.finer("entering toggleEditActionListener()");
      }
      RichTable table = (RichTable)getTable((UIXDeclarativeComponent)this);
      if (table == null) {
        return;
      }

      String editingMode = table.getEditingMode();
      if (LOGGER.isFinest()) {
        LOGGER.finest("in toggleEditActionListener()::current editingMode-" + editingMode);
      }
      // Any mode other than clickToEdit, null included, becomes clickToEdit, so a table in editAll
      // or an unset mode switches to click-to-edit on the first toggle.
      if ("clickToEdit".equals(editingMode)) {
        editingMode = "editAll";
      } else {
        editingMode = "clickToEdit";
      }

      if (LOGGER.isFinest()) {
        LOGGER.finest("in toggleEditActionListener()::new editingMode-" + editingMode);
      }
      table.setEditingMode(editingMode);
      // Registering an AttributeComponentChange with the Trinidad change manager lets the new
      // editing mode be reapplied to the table on later requests, beyond the setEditingMode call
      // on the live component.
      AttributeComponentChange attrCompChange = new AttributeComponentChange("editingMode", editingMode);
      ChangeManager changeManager = RequestContext.getCurrentInstance().getChangeManager();
      changeManager.addComponentChange(FacesContext.getCurrentInstance(), table, attrCompChange);

      AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
      // The whole component is re-rendered, not only the table, so toolbar items bound to
      // getIsEditingModeAll show the new state.
      adfFacesContext.addPartialTarget(this);
      if (LOGGER.isFiner()) {
        LOGGER.finer("exiting toggleEditActionListener()");
      }
    }

    /**
     * Returns false when no table is found and true for every editing mode except clickToEdit,
     * including a null mode.
     */
    public boolean getIsEditingModeAll() {
      if (LOGGER.isFiner()) {
        LOGGER.finer("entering getIsEditingModeAll()");
      }
      boolean isEditingModeAll = true;
      RichTable table = (RichTable)getTable((UIXDeclarativeComponent)this);
      if (table == null) {
        return false;
      }

      String editingMode = table.getEditingMode();
      if ("clickToEdit".equals(editingMode)) {
        isEditingModeAll = false;
      } else {
        isEditingModeAll = true;
      }
      if (LOGGER.isFiner()) {
        LOGGER.finer("exiting getIsEditingModeAll()::returning value-" + isEditingModeAll);
      }
      return isEditingModeAll;
    }

    /**
     * Runs the create action if one is set, otherwise the built-in create unless a listener is
     * set, then opens the create popup for the secondaryWindow pattern; returns the action
     * outcome, or null on the other paths.
     */
    public String processCreate() {
      String createPattern = null;

      if (LOGGER.isFiner()) {
        LOGGER.finer("entering processCreate()");
      }
      if (getCreateAction() != null) {
        if (LOGGER.isFiner()) {
          LOGGER.finer("exiting processCreate()::returning handleCreateAction()");
        }
        createPattern = handleCreateAction();
      } else {
        // With only a listener expression set, no row is created here and this method does not
        // call the listener.
        if (getCreateActionListener() != null) {
        } else {
          if (LOGGER.isFine()) {
            LOGGER.fine("in processCreate()::calling processCreateInternal()");
          }
          processCreateInternal();
        }
      }

      // The popup step runs whichever branch ran above, so an action or listener path still opens
      // the popup when the pattern type is secondaryWindow and a popup id is set.
      String createPatternType = getCreatePatternType();
      // A null popup id stays null, which keeps the popup from opening; otherwise it becomes
      // "_ATp:" plus the id before it is resolved against this component.
      String createPopupId = appendTableID(getCreatePopupId());
      if (secwindow.equals(createPatternType) &&
          createPopupId != null) {
        if (LOGGER.isFine()) {
          LOGGER.fine("in processCreate()::calling ADFFacesUtil.showPopup() with createPopupId-" +
                      createPopupId);
        }
        ADFFacesUtil.showPopup(PatternsUtil.getComponentAbsoluteId(this, createPopupId));
      }
      return createPattern;
    }

    /**
     * Either opens the confirmation popup and returns null, or deletes at once through the action,
     * listener or built-in path.
     */
    public String processDelete() {
      if (LOGGER.isFiner()) {
        LOGGER.finer("entering processDelete()");
      }
      // With confirmation on nothing is deleted here; the fixed popup id "_ATp:ATdp" is also used
      // by confirmDeletePopupDialogListener to hide the same popup.
      if (getConfirmDelete() != null && getConfirmDelete()) {
        if (LOGGER.isFine()) {
          LOGGER.fine("in processDelete()::calling ADFFacesUtil.showPopup()");
        }
        ADFFacesUtil.showPopup(PatternsUtil.getComponentAbsoluteId(this, "_ATp:ATdp"));
      } else {
        // The action path returns its outcome straight away, so refreshTableComponent below runs
        // only for the listener and built-in paths.
        if (getDeleteAction() != null) {
          if (LOGGER.isFiner()) {
            LOGGER.finer("exiting processDelete()::returning handleDeleteAction()");
          }
          return handleDeleteAction();
        } else if (getDeleteActionListener() != null) {
        } else {
          if (LOGGER.isFine()) {
            LOGGER.fine("in processDelete()::calling processDeleteInternal()");
          }
          processDeleteInternal();
        }

        // The table is refreshed after a listener or built-in delete so removed rows disappear
        // without a full page reload.
        refreshTableComponent();
      }
      return null;
    }

    /**
     * Picks the duplicate action, the listener or the built-in duplicate, then opens the duplicate
     * popup only when a row counts as selected.
     */
    public String processDuplicate() {
      String duplicate = null;
      // Boolean.FALSE is unboxed to false; on the action path it becomes true only when the action
      // returns a non-null outcome.
      boolean rowSelected = Boolean.FALSE;

      if (LOGGER.isFiner()) {
        LOGGER.finer("entering processDuplicate()");
      }
      if (getDuplicateAction() != null) {
        if (LOGGER.isFiner()) {
          LOGGER.finer("exiting processDuplicate()::returning handleDuplicateAction()");
        }
        duplicate = handleDuplicateAction();
        if (duplicate != null) {
          rowSelected = Boolean.TRUE;
        }
      } else if (getDuplicateActionListener() != null) {
      } else {
        if (LOGGER.isFine()) {
          LOGGER.fine("in processDuplicate()::calling processDuplicateInternal()");
        }
        rowSelected = processDuplicateInternal();
      }

      // For example, with pattern type secondaryWindow, popup id "dupPopup" and a selected row,
      // the popup "_ATp:dupPopup" is shown; with no selected row the user only gets the warning
      // from processDuplicateInternal.
      if (rowSelected) {
        String duplicatePatternType = getDuplicatePatternType();
        String duplicatePopupId = appendTableID(getDuplicatePopupId());
        if (secwindow.equals(duplicatePatternType) &&
            duplicatePopupId != null) {
          if (LOGGER.isFine()) {
            LOGGER.fine("in processDuplicateInternal()::calling ADFFacesUtil.showPopup() with duplicatePopupId-" +
                        duplicatePopupId);
          }
          ADFFacesUtil.showPopup(PatternsUtil.getComponentAbsoluteId(this, duplicatePopupId));
        }
      }
      return duplicate;
    }

    /**
     * Same action, listener, built-in order as processDuplicate; the built-in path only checks the
     * selection, and a row counts as selected when the action returns non-null or
     * processEditInternal finds one.
     */
    public String processEdit() {
      String edit = null;
      boolean rowSelected = Boolean.FALSE;

      if (LOGGER.isFiner()) {
        LOGGER.finer("entering processEdit()");
      }
      if (getEditAction() != null) {
        if (LOGGER.isFiner()) {
          LOGGER.finer("exiting processEdit()::returning handleEditAction()");
        }
        edit = handleEditAction();
        if (edit != null) {
          rowSelected = Boolean.TRUE;
        }
      } else if (getEditActionListener() != null) {
      } else {
        if (LOGGER.isFine()) {
          LOGGER.fine("in processEdit()::calling processEditInternal()");
        }
        rowSelected = processEditInternal();
      }

      if (rowSelected) {
        String editPatternType = getEditPatternType();
        if (LOGGER.isFinest()) {
          LOGGER.finest("in processEditInternal()::editPatternType-" + editPatternType);
        }
        // A null pattern type skips the popup lookup entirely; any value other than
        // secondaryWindow also leaves the popup closed.
        if (editPatternType != null) {
          String editPopupId = appendTableID(getEditPopupId());
          if (secwindow.equals(editPatternType) &&
              editPopupId != null) {
            if (LOGGER.isFine()) {
              LOGGER.fine("in processEditInternal()::calling ADFFacesUtil.showPopup() with editPopupId-" +
                          editPopupId);
            }
            ADFFacesUtil.showPopup(PatternsUtil.getComponentAbsoluteId(this, editPopupId));
          }
        }
      }
      return edit;
    }

    /**
     * Mirrors processEdit for viewing: the outcome comes from the view action, and the popup opens
     * only when a row counts as selected and the pattern type is secondaryWindow.
     */
    public String processView() {
      String view = null;
      boolean rowSelected = Boolean.FALSE;

      if (LOGGER.isFiner()) {
        LOGGER.finer("entering processView()");
      }
      if (getViewAction() != null) {
        if (LOGGER.isFiner()) {
          LOGGER.finer("exiting processView()::returning handleViewAction()");
        }
        view = handleViewAction();
        if (view != null) {
          rowSelected = Boolean.TRUE;
        }
      } else if (getViewActionListener() != null) {
      } else {
        if (LOGGER.isFine()) {
          LOGGER.fine("in processView()::calling processViewInternal()");
        }
        rowSelected = processViewInternal();
      }

      if (rowSelected) {
        String viewPatternType = getViewPatternType();
        if (LOGGER.isFinest()) {
          LOGGER.finest("in processViewInternal()::viewPatternType-" + viewPatternType);
        }
        if (viewPatternType != null) {
          String viewPopupId = appendTableID(getViewPopupId());
          if (secwindow.equals(viewPatternType) &&
              viewPopupId != null) {
            if (LOGGER.isFine()) {
              LOGGER.fine("in processViewInternal()::calling ADFFacesUtil.showPopup() with viewPopupId-" +
                          viewPopupId);
            }
            ADFFacesUtil.showPopup(PatternsUtil.getComponentAbsoluteId(this, viewPopupId));
          }
        }
      }
      return view;
    }

    /**
     * Handles both buttons of the delete confirmation popup and always hides the popup afterwards.
     */
    public void confirmDeletePopupDialogListener(ActionEvent actionEvent) {
      if (LOGGER.isFiner()) {
        LOGGER.finer("entering confirmDeletePopupDialogListener()");
      }
      UIComponent source = (UIComponent)actionEvent.getSource();
      String buttonId = source.getId();

      if (LOGGER.isFinest()) {
        LOGGER.finest("in confirmDeletePopupDialogListener()::buttonId-" +
                      buttonId);
      }
      // Only a button whose id is "confirm" deletes; any other button just closes the popup. The
      // outcome returned by processDeleteConfirm is not used.
      if (buttonId.equals("confirm")) {
        if (LOGGER.isFine()) {
          LOGGER.fine("in confirmDeletePopupDialogListener()::calling processDeleteConfirm()");
        }
        processDeleteConfirm(actionEvent);
        refreshTableComponent();
      }
      // The popup is hidden on both paths, using the same fixed id that processDelete used to show
      // it.
      ADFFacesUtil.hidePopup(PatternsUtil.getComponentAbsoluteId(this, "_ATp:ATdp"));
      if (LOGGER.isFiner()) {
        LOGGER.finer("exiting confirmDeletePopupDialogListener()");
      }
    }

    /**
     * Shared by the delete paths to re-render the inner table after rows change.
     */
    protected void refreshTableComponent() {
      UIXTable table = getTable((UIXDeclarativeComponent)this);
      ADFFacesUtil.refreshComponents(table);
    }

    /**
     * Each of these trigger getters normalizes one partialTriggers attribute through
     * getConvertedTriggers so the page can bind a String array.
     */
    public String[] getConvertedCreateTriggers() {
      if (LOGGER.isFiner()) {
        LOGGER.finer("entering getConvertedCreateTriggers()");
      }
      Object triggers = getCreatePartialTriggers();
      return getConvertedTriggers(triggers);
    }

    public String[] getConvertedEditTriggers() {
      if (LOGGER.isFiner()) {
        LOGGER.finer("entering getConvertedEditTriggers()");
      }
      Object triggers = getEditPartialTriggers();
      return getConvertedTriggers(triggers);
    }

    public String[] getConvertedViewTriggers() {
      if (LOGGER.isFiner()) {
        LOGGER.finer("entering getConvertedViewTriggers()");
      }
      Object triggers = getViewPartialTriggers();
      return getConvertedTriggers(triggers);
    }

    public String[] getConvertedDuplicateTriggers() {
      if (LOGGER.isFiner()) {
        LOGGER.finer("entering getConvertedDuplicateTriggers()");
      }
      Object triggers = getDuplicatePartialTriggers();
      return getConvertedTriggers(triggers);
    }

    public String[] getConvertedDeleteTriggers() {
      if (LOGGER.isFiner()) {
        LOGGER.finer("entering getConvertedDeleteTriggers()");
      }
      Object triggers = getDeletePartialTriggers();
      return getConvertedTriggers(triggers);
    }

    /**
     * Triggers for the table itself, converted the same way as the per-action triggers.
     */
    public String[] getConvertedTableTriggers() {
      if (LOGGER.isFiner()) {
        LOGGER.finer("entering getConvertedTableTriggers()");
      }
      Object triggers = getTablePartialTriggers();
      return getConvertedTriggers(triggers);
    }

    /**
     * Null or blank input gives an empty array and a String array is returned as is; anything else
     * is trimmed and split on runs of whitespace, so " t1   t2 " gives ["t1", "t2"].
     */
    private String[] getConvertedTriggers(Object triggers) {
      if (triggers == null) {
        return new String[0];
      } else if (triggers instanceof String[]) {
        return (String[])triggers;
      } else if (triggers.toString().trim().length() == 0) {
        return new String[0];
      } else {
        return triggers.toString().trim().split("\\s+");
      }
    }

    /**
     * Concatenates create, delete, edit, duplicate and view triggers in that order without
     * removing duplicates; for example create "t1 t2", delete null and edit ["t1"] give ["t1",
     * "t2", "t1"].
     */
    public String[] getConvertedPrimaryToolbarTriggers() {
      if (LOGGER.isFiner()) {
        LOGGER.finer("entering getConvertedPrimaryToolbarTriggers()");
      }
      String[] primaryToolbarTriggers = new String[0];
      try {
        String[] createTriggers = getConvertedCreateTriggers();
        String[] deleteTriggers = getConvertedDeleteTriggers();
        String[] editTriggers = getConvertedEditTriggers();
        String[] duplicateTriggers = getConvertedDuplicateTriggers();
        String[] viewTriggers = getConvertedViewTriggers();
        List<String> tempList = new ArrayList<String>(Arrays.asList(primaryToolbarTriggers));

        if (createTriggers.length > 0) {
          tempList.addAll(Arrays.asList(createTriggers));
        }
        if (deleteTriggers.length > 0) {
          tempList.addAll(Arrays.asList(deleteTriggers));
        }
        if (editTriggers.length > 0) {
          tempList.addAll(Arrays.asList(editTriggers));
        }
        if (duplicateTriggers.length > 0) {
          tempList.addAll(Arrays.asList(duplicateTriggers));
        }
        if (viewTriggers.length > 0) {
          tempList.addAll(Arrays.asList(viewTriggers));
        }
        if (tempList.size() > 0) {
          primaryToolbarTriggers = (String[])tempList.toArray(new String[0]);
        }
      } catch (Exception e) {
        if (LOGGER.isWarning())
          LOGGER.warning("in getConvertedPrimaryToolbarTriggers():Exception - " + e);
      }
      return primaryToolbarTriggers;
    }

    /**
     * For example "editPopup" becomes "_ATp:editPopup"; callers check for null to decide whether a
     * popup exists.
     */
    private String appendTableID(String pPopupID) {

      if (pPopupID != null) {
        return ("_ATp:" + pPopupID);
      } else {
        return null;
      }
    }

    /**
     * For the page pattern, or no pattern, no row is created here; for other patterns the handler
     * creates a row, which then becomes current and selected.
     */
    private void processCreateInternal() {
      if (LOGGER.isFinest()) {
        LOGGER.finest("entering processCreateInternal()");
      }
      String createPatternType = getCreatePatternType();
      if (LOGGER.isFinest()) {
        LOGGER.finest("in processCreateInternal()::createPatternType-" + createPatternType);
      }
      if (createPatternType == null ||
          "page".equals(createPatternType)) {
      } else {
        UIXTable table = getTable((UIXDeclarativeComponent)this);
        // The handler may return null, in which case setActiveAndCurrentRow leaves the table
        // unchanged.
        Row row = AppsTableEventHandler.getInstance().processCreate(table);
        setActiveAndCurrentRow((RichTable)table, row);
      }
      if (LOGGER.isFinest()) {
        LOGGER.finest("exiting processCreateInternal()");
      }
    }

    /**
     * Sets the active row only in clickToEdit mode. The new row becomes both the current row and
     * the only selected row. No row (the handler warned instead) changes nothing.
     */
    private void setActiveAndCurrentRow(RichTable table, Row row) {
      if (row == null) return;
      String editingMode = table.getEditingMode();
      if ("clickToEdit".equals(editingMode)) {
        // Both the active row key and the selection use a single-element list holding the row key,
        // as the table expects row keys in that form.
        table.setActiveRowKey(Collections.singletonList(row.getKey()));
      }
      table.setRowKey(Collections.singletonList(row.getKey()));
      // Clearing first drops any earlier selection, so even a multi-select table ends up with
      // exactly the new row selected.
      table.getSelectedRowKeys().clear();
      table.getSelectedRowKeys().add(Collections.singletonList(row.getKey()));
      AdfFacesContext.getCurrentInstance().addPartialTarget((UIComponent)table);
    }

    /**
     * The selection is not checked here; AppsTableEventHandler.processDelete gets the table, and
     * nothing is returned to the caller.
     */
    private void processDeleteInternal() {
      if (LOGGER.isFinest()) {
        LOGGER.finest("entering processDeleteInternal()");
      }
      UIXTable table = getTable((UIXDeclarativeComponent)this);
      AppsTableEventHandler.getInstance().processDelete(table);
      if (LOGGER.isFinest()) {
        LOGGER.finest("exiting processDeleteInternal()");
      }
    }

    /**
     * Returns true only when the pattern type is neither null nor page and the table has at least
     * one selected row; in that case the handler duplicates and the copy becomes the current and
     * selected row.
     */
    private boolean processDuplicateInternal() {
      boolean rowSelected = false;

      if (LOGGER.isFinest()) {
        LOGGER.finest("entering processDuplicateInternal()");
      }
      String duplicatePatternType = getDuplicatePatternType();
      if (LOGGER.isFinest()) {
        LOGGER.finest("in processDuplicateInternal()::duplicatePatternType-" +
                      duplicatePatternType);
      }
      // For the page pattern, or no pattern, it returns false without touching the table, so
      // processDuplicate opens no popup.
      if (duplicatePatternType == null ||
          "page".equals(duplicatePatternType)) {
      } else {
        UIXTable table = getTable((UIXDeclarativeComponent)this);
        Row row = null;
        RowKeySet selectedRowKeys = table.getSelectedRowKeys();
        if (selectedRowKeys != null &&
            !selectedRowKeys.isEmpty()) {
          Iterator iter = selectedRowKeys.iterator();
          if (iter != null &&
              iter.hasNext()) {
            rowSelected = true;
          }
        }
        if (rowSelected) {
          row = AppsTableEventHandler.getInstance().processDuplicate(table);
          setActiveAndCurrentRow((RichTable)table, row);
        } else {
          if (LOGGER.isFine()) {
            LOGGER.fine("in processDuplicateInternal()::no row selected to duplicate");
          }
          // A null client id adds the warning as a global message rather than one tied to a
          // component.
          FacesContext context = FacesContext.getCurrentInstance();
          FacesMessage.Severity severity = FacesMessage.SEVERITY_WARN;
          FacesMessage facesMessage =
            new FacesMessage(severity, MessagesUtil.getResourceMessage("NO_ROW_SELECTED"),
                             MessagesUtil.getResourceMessage("NO_ROW_SELECTED_FOR_DUPLICATE"));
          context.addMessage(null, facesMessage);
        }
      }
      if (LOGGER.isFinest()) {
        LOGGER.finest("exiting processDuplicateInternal()");
      }
      return rowSelected;
    }

    /**
     * Only checks the selection and adds warnings; the returned flag tells processEdit whether to
     * open the edit popup.
     */
    private boolean processEditInternal() {
      if (LOGGER.isFinest()) {
        LOGGER.finest("entering processEditInternal()");
      }
      UIXTable table = getTable((UIXDeclarativeComponent)this);
      boolean rowSelected = false;
      boolean multiSelect = false;
      RowKeySet selectedRowKeys = table.getSelectedRowKeys();
      if (selectedRowKeys != null &&
          !selectedRowKeys.isEmpty()) {
        if (selectedRowKeys.size() > 0) {
          rowSelected = true;
        }

        // Selecting several rows still returns true, so with three rows selected the user gets the
        // multiple-rows warning and the edit popup still opens.
        if (selectedRowKeys.size() > 1) {
          multiSelect = true;
        }
      }
      if (!rowSelected) {
        if (LOGGER.isFine()) {
          LOGGER.fine("in processEditInternal()::no row selected to edit");
        }
        // The message has NO_ROW_SELECTED as summary and NO_ROW_SELECTED_FOR_EDIT as detail, both
        // looked up through MessagesUtil.
        FacesContext context = FacesContext.getCurrentInstance();
        FacesMessage.Severity severity = FacesMessage.SEVERITY_WARN;
        FacesMessage facesMessage =
          new FacesMessage(severity, MessagesUtil.getResourceMessage("NO_ROW_SELECTED"),
                           MessagesUtil.getResourceMessage("NO_ROW_SELECTED_FOR_EDIT"));
        context.addMessage(null, facesMessage);
      } else {
        if (multiSelect) {
          if (LOGGER.isFine()) {
            LOGGER.fine("in processEditInternal()::multiple rows selected to edit");
          }
          FacesContext context = FacesContext.getCurrentInstance();
          FacesMessage.Severity severity = FacesMessage.SEVERITY_WARN;
          FacesMessage facesMessage =
            new FacesMessage(severity, MessagesUtil.getResourceMessage("MULTIPLE_ROWS_SELECTED"),
                             MessagesUtil.getResourceMessage("MULTIPLE_ROWS_SELECTED_FOR_EDIT"));
          context.addMessage(null, facesMessage);
        }
      }
      if (LOGGER.isFinest()) {
        LOGGER.finest("exiting processEditInternal()");
      }
      return rowSelected;
    }

    /**
     * Same selection check as processEditInternal: no row gives a warning and false, several rows
     * give a warning but still true.
     */
    private boolean processViewInternal() {


      if (LOGGER.isFinest()) {
        LOGGER.finest("entering processViewInternal()");
      }
      UIXTable table = getTable((UIXDeclarativeComponent)this);
      boolean rowSelected = false;
      boolean multiSelect = false;
      RowKeySet selectedRowKeys = table.getSelectedRowKeys();
      if (selectedRowKeys != null &&
          !selectedRowKeys.isEmpty()) {
        if (selectedRowKeys.size() > 0) {
          rowSelected = true;
        }

        if (selectedRowKeys.size() > 1) {
          multiSelect = true;
        }
      }
      if (!rowSelected) {
        if (LOGGER.isFine()) {
          LOGGER.fine("in processViewInternal()::no row selected to view");
        }
        FacesContext context = FacesContext.getCurrentInstance();
        FacesMessage.Severity severity = FacesMessage.SEVERITY_WARN;
        // Unlike the edit messages, summary and detail here use the same resource key.
        FacesMessage facesMessage =
          new FacesMessage(severity, MessagesUtil.getResourceMessage("NO_ROW_SELECTED"),
                           MessagesUtil.getResourceMessage("NO_ROW_SELECTED"));
        context.addMessage(null, facesMessage);
      } else {
        if (multiSelect) {
          if (LOGGER.isFine()) {
            LOGGER.fine("in processViewInternal()::multiple rows selected to view");
          }
          FacesContext context = FacesContext.getCurrentInstance();
          FacesMessage.Severity severity = FacesMessage.SEVERITY_WARN;
          FacesMessage facesMessage =
            new FacesMessage(severity, MessagesUtil.getResourceMessage("MULTIPLE_ROWS_SELECTED"),
                             MessagesUtil.getResourceMessage("MULTIPLE_ROWS_SELECTED"));
          context.addMessage(null, facesMessage);
        }
      }
      if (LOGGER.isFinest()) {
        LOGGER.finest("exiting processViewInternal()");
      }
      return rowSelected;
    }

    /**
     * Runs the delete action, the delete listener or the built-in delete once the user has confirmed.
     * @param actionEvent
     */
    private String processDeleteConfirm(ActionEvent actionEvent) {
      if (LOGGER.isFinest()) {
        LOGGER.finest("entering processDeleteConfirm()");
      }
      // When called from confirmDeletePopupDialogListener, the listener receives that popup's
      // button event, not the event from the toolbar delete item.
      if (getDeleteAction() != null) {
        if (LOGGER.isFinest()) {
          LOGGER.finest("exiting processDeleteConfirm()::returning handleDeleteAction()");
        }
        return handleDeleteAction();
      } else if (getDeleteActionListener() != null) {
        if (LOGGER.isFine()) {
          LOGGER.fine("in processDeleteConfirm()::calling handleDeleteActionListener()");
        }
        handleDeleteActionListener(actionEvent);
      } else {
        if (LOGGER.isFine()) {
          LOGGER.fine("in processDeleteConfirm()::calling processDeleteInternal()");
        }
        processDeleteInternal();
      }
      return null;
    }

    /**
     * Returns UIXTable instance
     */
    private UIXTable getTable(UIXDeclarativeComponent appTable) {
      if (LOGGER.isFinest()) {
        LOGGER.finest("entering _getTable()");
      }
      UIXTable table = null;
      FacesContext facesContext = FacesContext.getCurrentInstance();

      String tableId = getTableId();
      if (LOGGER.isFinest()) {
        LOGGER.finest("in _getTable()::tableId-" + tableId);
      }
      // The first lookup resolves the table id into an absolute id from the view root; if that
      // finds nothing, ADFFacesUtil searches from this component, and null is returned if both
      // fail.
      table =
          (UIXTable)facesContext.getViewRoot().findComponent(PatternsUtil.getAppsTableChildComponentAbsoluteId(appTable,
                                                                                                               tableId));
      if (table == null) {
        if (LOGGER.isFine()) {
          LOGGER.fine("in _getTable()::finding table using PatternsUtil.findComponentById()");
        }
        table = (UIXTable)ADFFacesUtil.findUIComponent(appTable, tableId);
      }
      if (LOGGER.isFinest()) {
        LOGGER.finest("exiting _getTable()::returning table object");
      }
      return table;
    }

    /**
     * Returns Create menu item's keystroke.
     */
    public AWTKeyStroke getCreateMenuItemAcceleratorKeyStroke() {
      // Each accelerator getter reads the keystroke for its fixed key through ADFFacesUtil every
      // time it is called.
      createMenuItemAcceleratorKeyStroke = ADFFacesUtil.getAcceleratorKeyStroke("createMenuItemAccelerator");
      return createMenuItemAcceleratorKeyStroke;
    }

    /**
     * Returns Duplicate menu item's keystroke.
     */
    public AWTKeyStroke getDuplicateMenuItemAcceleratorKeyStroke() {
      duplicateMenuItemAcceleratorKeyStroke =
          ADFFacesUtil.getAcceleratorKeyStroke("duplicateMenuItemAccelerator");
      return duplicateMenuItemAcceleratorKeyStroke;
    }

    /**
     * Returns Edit menu item's keystroke.
     */
    public AWTKeyStroke getEditMenuItemAcceleratorKeyStroke() {
      editMenuItemAcceleratorKeyStroke = ADFFacesUtil.getAcceleratorKeyStroke("editMenuItemAccelerator");
      return editMenuItemAcceleratorKeyStroke;
    }

    /**
     * Returns View menu item's keystroke
     */
    public AWTKeyStroke getViewMenuItemAcceleratorKeyStroke() {
      viewMenuItemAcceleratorKeyStroke = ADFFacesUtil.getAcceleratorKeyStroke("viewMenuItemAccelerator");
      return viewMenuItemAcceleratorKeyStroke;
    }

    /**
     * Returns Delete menu item's keystroke.
     */
    public AWTKeyStroke getDeleteMenuItemAcceleratorKeyStroke() {
      deleteMenuItemAcceleratorKeyStroke = ADFFacesUtil.getAcceleratorKeyStroke("deleteMenuItemAccelerator");
      return deleteMenuItemAcceleratorKeyStroke;
    }

    /**
     * Returns Export to Excel menu item's keystroke.
     */
    public AWTKeyStroke getExportToExcelMenuItemAcceleratorKeyStroke() {
      exportToExcelMenuItemAcceleratorKeyStroke =
          ADFFacesUtil.getAcceleratorKeyStroke("exportToExcelMenuItemAccelerator");
      return exportToExcelMenuItemAcceleratorKeyStroke;
    }
  
    /**
     * Replacing the list here does not reset evaluatedSavedViewAttribute, so a later
     * getSavedViewsValid call only overwrites it when the savedViews string has changed.
     */
    public void setSavedViewList(List<MultiView> savedViewList) {
      this.savedViewList = savedViewList;
    }

    public List<MultiView> getSavedViewList() {
      return savedViewList;
    }

    public boolean getSavedViewsValid() {
      if (LOGGER.isFinest()) {
        LOGGER.finest("entering getSavedViewsValid()");
      }

      // A null or blank string sets the flag to false but leaves the last parsed list and
      // evaluated string untouched.
      String savedViews = getSavedViews();
      if (savedViews != null && 
          !savedViews.trim().isEmpty()) {
          
          // Parsing runs only when the string differs from the last evaluated one ignoring case,
          // so a change only in letter case keeps the earlier list.
          if (!savedViews.isEmpty() && (evaluatedSavedViewAttribute == null || !evaluatedSavedViewAttribute.equalsIgnoreCase(savedViews))) {
              try {
                  savedViewsValid = false;
                  // The list is replaced before parsing, so after an error it holds only the views
                  // parsed before the bad entry while the flag stays false.
                  savedViewList = new ArrayList<MultiView>();
                  StringTokenizer multiViewTokens = new StringTokenizer(savedViews, ";");
                  int viewsToRender = 0;
                  int passedViews = 0;
                  for (; multiViewTokens.hasMoreElements();) {
                      String token = multiViewTokens.nextToken();
                      // The greedy pattern needs at least one character before "=" and inside the
                      // braces; "Basic={Id, Name}" gives name "Basic" and columns ["Id", "Name"]
                      // after trimming.
                      Pattern pattern = Pattern.compile("(.+)=\\{(.+)\\}");
                      Matcher matcher = pattern.matcher(token);
                      viewsToRender++;
                      if (matcher.find()) {
                          MultiView multiView = new MultiView(this);
                          multiView.setSavedViewName(matcher.group(1).trim());
                          // A name of only spaces, as in " ={Id}", trims to empty and fails the
                          // whole definition.
                          if (multiView.getSavedViewName().isEmpty()) throw new ViewValidationException("Please validate your savedViews syntax");
                          String[] columns = matcher.group(2).split(",");
                          for (int i = 0; i < columns.length; i++) {
                              columns[i] = columns[i].trim();
                          }
                          multiView.setSavedViewColumns(Arrays.asList(columns));
                          savedViewList.add(multiView);
                          passedViews++;
                      } else if (token != null && token.contains("=")) {
                          // "Basic={}" matches neither pattern, so it raises the missing-columns
                          // error; "={Id}" matches "=\{.+\}" and falls through to the general
                          // syntax error.
                          if (!token.matches("=\\{.+\\}")) throw new ViewValidationException("Please ensure all views have columns");
                          throw new ViewValidationException("Please validate your savedViews syntax");
                      } else {
                          // An entry with no "=", such as "Basic", is a syntax error, and one bad
                          // entry stops parsing of all later entries.
                          throw new ViewValidationException("Please validate your savedViews syntax");
                      }
                  }
                  // For "Basic={Id};All={Id,Price}" both counts reach 2 and the flag becomes true.
                  if (passedViews == viewsToRender) {
                      savedViewsValid = true;
                  }
              } catch (ViewValidationException ve) {
                  LOGGER.severe("MULTIVIEW: Invalid savedViews definition", ve);
              } catch (Exception e) {
                  LOGGER.severe("MULTIVIEW: Invalid savedViews definition",
                                new ViewValidationException("Invalid savedViews definition", e));
              } finally {
                  // Recording the string even after a failure means the same invalid definition is
                  // not parsed again until the attribute changes.
                  evaluatedSavedViewAttribute = savedViews;
              }
          }
      } else {
          savedViewsValid = false;
      }
      
      if (LOGGER.isFinest()) {
        LOGGER.finest("exiting getSavedViewValid()");
      }
      return savedViewsValid;
    }

    @Override
    public void activateSavedView(ActionEvent event, MultiView multiView) {
        
        if (LOGGER.isFinest()) {
            LOGGER.finest("entering activateSavedView()");
        }
        // Column ids in the view are matched against each RichColumn's id; only direct RichColumn
        // children of the table are checked.
        List<String> columnList = multiView.getSavedViewColumns();
        UIXTable table = getTable((UIXDeclarativeComponent)this);
        // The page document location is needed to look up customizations stored against each
        // column.
        String pagePath = ComponentUtils.getDocumentLocationForComponent(FacesContext.getCurrentInstance(), table);
        for (UIComponent column : table.getChildren()) {
            if (column instanceof RichColumn) {
                RichColumn richColumn = (RichColumn)column;
                String columnId = richColumn.getId();
                QName visibleQName = new QName("visible");
                // A column whose visible attribute already has a customization keeps the user's
                // choice; only columns without one follow the view's column list.
                boolean customized = CustomizationUtil.existsTipCustomizedAttribute(pagePath, columnId, visibleQName);
                if (!customized) {
                    if (!columnList.contains(richColumn.getId())) {
                        richColumn.setVisible(false);
                    } else {
                        richColumn.setVisible(true);
                    }
                }
            }
        }


        // The name is recorded even when every column was skipped because of customizations.
        setCurrentSavedView(multiView.getSavedViewName());
        
        // A null event comes from getCurrentSavedView or resetSavedViewListener, which apply a
        // view without calling the subclass listener; a real event must come from a
        // RichCommandMenuItem, which gets a viewName attribute before the listener runs.
        if (event != null) {
            RichCommandMenuItem commandMenuItem = (RichCommandMenuItem)event.getSource();
            commandMenuItem.getAttributes().put("viewName", multiView.getSavedViewName());
            handleSavedViewsActionListener(event);
        }
      
        AdfFacesContext.getCurrentInstance().addPartialTarget(this);
        
        if (LOGGER.isFinest()) {
            LOGGER.finest("exiting activateSavedView()");
        }
    }

    public void setCurrentSavedView(String currentSavedView) {
        this.currentSavedView = currentSavedView;
    }

    /**
     * The first time a current view is asked for, with valid saved views, the first parsed view is
     * applied so the table starts in a defined column layout.
     */
    public String getCurrentSavedView() {
      if (getSavedViewsValid() && currentSavedView == null) {
          List<MultiView> multiViewListForCurrentView = getSavedViewList();
          if (multiViewListForCurrentView != null && !multiViewListForCurrentView.isEmpty()) {
              MultiView savedView = multiViewListForCurrentView.get(0);
              List<String> viewColumns = savedView.getSavedViewColumns();
              if (viewColumns != null) {
                activateSavedView(null, savedView);
              }
            }
      }
      return currentSavedView;
    }

    /**
     * Removes the visible customization from every column, then reapplies the current saved view
     * so visibility follows its column list again.
     */
    public void resetSavedViewListener(ActionEvent actionEvent) {
      if (LOGGER.isFinest()) {
        LOGGER.finest("entering resetSavedViewListener()");
      }
      UIXTable table = getTable((UIXDeclarativeComponent)this);
      String pagePath = ComponentUtils.getDocumentLocationForComponent(FacesContext.getCurrentInstance(), table);
        for (UIComponent column : table.getChildren()) {
            if (column instanceof RichColumn) {
                RichColumn richColumn = (RichColumn)column;
                String columnId = richColumn.getId();
                QName visibleQName = new QName("visible");
                CustomizationUtil.deleteTipAttributeCust(pagePath, columnId, visibleQName);
            }
        }
        // This loop expects the list to be parsed already; getCurrentSavedView inside it may
        // itself apply the first view when none is current.
        List<MultiView> multiViewListForCurrentView = getSavedViewList();
        for (MultiView view : multiViewListForCurrentView) {
            String selectedView = getCurrentSavedView();
            if (selectedView != null && selectedView.equals(view.getSavedViewName())) {
                List<String> viewColumns = view.getSavedViewColumns();
                if (viewColumns != null) {
                    activateSavedView(null, view);
                }
              }
        }
        
        AdfFacesContext.getCurrentInstance().addPartialTarget(this);
        if (LOGGER.isFinest()) {
        LOGGER.finest("exiting resetMultiViewListener()");
        }
    }

    /**
     * Returns null when no saved view is current, so no radio icon is shown; otherwise the on icon
     * marks the view whose name equals the current one and the off icon marks all others.
     */
    @Override
    public String getSavedViewIcon(MultiView multiView) {
      String multiViewIcon = null;
      String currentViewName = getCurrentSavedView();
      if (currentViewName != null) {
        if (currentViewName.equals(multiView.getSavedViewName())) {
          multiViewIcon = "/raf/retail-core/images/menu_radio_icon_on.png";
        } else
          multiViewIcon = "/raf/retail-core/images/menu_radio_icon_off.png";
      }
      return multiViewIcon;
    }

  public void setColumnViewList(List<MultiView> columnViewList) {
    this.columnViewList = columnViewList;
  }

  public List<MultiView> getColumnViewList() {
    return columnViewList;
  }
  
  /**
   * Parses columnViews with the same grammar, caching and error handling as getSavedViewsValid,
   * storing names and columns through the column view setters.
   */
  public boolean getColumnViewsValid() {
    if (LOGGER.isFinest()) {
      LOGGER.finest("entering getColumnViewsValid()");
    }

    String columnViews = getColumnViews();
    if (columnViews != null && 
        !columnViews.trim().isEmpty()) {

      if (!columnViews.isEmpty() && 
          (evaluatedColumnViewAttribute == null || !evaluatedColumnViewAttribute.equalsIgnoreCase(columnViews))) {
        try {
          columnViewsValid = false;
          columnViewList = new ArrayList<MultiView>();
          StringTokenizer multiViewTokens = new StringTokenizer(columnViews, ";");
          int viewsToRender = 0;
          int passedViews = 0;
          for (; multiViewTokens.hasMoreElements(); ) {
            String token = multiViewTokens.nextToken();
            Pattern pattern = Pattern.compile("(.+)=\\{(.+)\\}");
            Matcher matcher = pattern.matcher(token);
            viewsToRender++;
            if (matcher.find()) {
              MultiView multiView = new MultiView(this);
              multiView.setColumnViewName(matcher.group(1).trim());
              if (multiView.getColumnViewName().isEmpty()) throw new ViewValidationException("Please validate your columnViews syntax");
              String[] columns = matcher.group(2).split(",");
              for (int i = 0; i < columns.length; i++) {
                columns[i] = columns[i].trim();
              }
              multiView.setColumnViewColumns(Arrays.asList(columns));
              columnViewList.add(multiView);
              passedViews++;
            } else if (token != null && token.contains("=")) {
              if (!token.matches("=\\{.+\\}")) throw new ViewValidationException("Please ensure all views have columns");
              throw new ViewValidationException("Please validate your columnViews syntax");
              } else {
                throw new ViewValidationException("Please validate your columnViews syntax");
                }
              }
              if (passedViews == viewsToRender) {
                columnViewsValid = true;
              }
            } catch (ViewValidationException ve) {
              LOGGER.severe("MULTIVIEW: Invalid columnViews definition", ve);
              } catch (Exception e) {
                LOGGER.severe("MULTIVIEW: Invalid columnViews definition",
                new ViewValidationException("Invalid columnViews definition", e));
                } finally {
                // Set even on failure, so an invalid columnViews string is parsed and logged once
                // until it changes.
                evaluatedColumnViewAttribute = columnViews;
                }
                }
                } else {
                columnViewsValid = false;
                }

                if (LOGGER.isFinest()) {
                LOGGER.finest("exiting getColumnViewValid()");
                }
                return columnViewsValid;
                }

                @Override
                public void activateColumnView(ActionEvent event, MultiView multiView) {
                    if (LOGGER.isFinest()) {
                      LOGGER.finest("entering activateColumnView()");
                      }
                    List<String> columnList = multiView.getColumnViewColumns();
                    UIXTable table = getTable((UIXDeclarativeComponent)this);
                    for (UIComponent column : table.getChildren()) {
                      if (column instanceof RichColumn) {
                        RichColumn richColumn = (RichColumn)column;
                        // Columns outside the view's list are not rendered at all, and no
                        // customization check applies here, unlike activateSavedView.
                        if (!columnList.contains(richColumn.getId())) {
                          richColumn.setRendered(false);
                            } else {
                              richColumn.setRendered(true);
                            }
                        }
                        }


                        setCurrentColumnView(multiView.getColumnViewName());

                        // As with saved views, only a menu event stores viewName on its
                        // RichCommandMenuItem and calls the subclass listener.
                        if (event != null) {
                          RichCommandMenuItem commandMenuItem = (RichCommandMenuItem)event.getSource();
                          commandMenuItem.getAttributes().put("viewName", multiView.getColumnViewName());
                        handleColumnViewsActionListener(event);
                        }

                          AdfFacesContext.getCurrentInstance().addPartialTarget(this);

                          if (LOGGER.isFinest()) {
                            LOGGER.finest("exiting activateColumnView()");
                            }
                            }

                            public void setCurrentColumnView(String currentColumnView) {
                              this.currentColumnView = currentColumnView;
                              }

                              /**
                               * Applies the first parsed column view on first access when the
                               * column views are valid and none is current yet.
                               */
                              public String getCurrentColumnView() {
                                if (getColumnViewsValid() && currentColumnView == null) {
                                  List<MultiView> multiViewListForCurrentView = getColumnViewList();
                                  if (multiViewListForCurrentView != null && !multiViewListForCurrentView.isEmpty()) {
                                    MultiView columnView = multiViewListForCurrentView.get(0);
                                    List<String> viewColumns = columnView.getColumnViewColumns();
                                    if (viewColumns != null) {
                                      activateColumnView(null, columnView);
                                      }
                                      }
                                      }
                                      return currentColumnView;
                                      }

                                      /**
                                       * Gives the on icon for the current column view, the off
                                       * icon for others, and null when no column view is current.
                                       */
                                      @Override
                                      public String getColumnViewIcon(MultiView multiView) {
                                        String multiViewIcon = null;
                                        String currentColumnViewName = getCurrentColumnView();
                                        if (currentColumnViewName != null) {
                                          if (currentColumnViewName.equals(multiView.getColumnViewName())) {
                                            multiViewIcon = "/raf/retail-core/images/menu_radio_icon_on.png";
                                            } else
                                        multiViewIcon = "/raf/retail-core/images/menu_radio_icon_off.png";
                                        }
                                        return multiViewIcon;
                                        }
    /**
     * Always returns true; the two getters are called only for their side effect of applying the
     * default column view and then the default saved view before the panel renders.
     */
    public boolean isPanelCollectionRendered() {
        getCurrentColumnView();
        getCurrentSavedView();
        return true;
    }
}
