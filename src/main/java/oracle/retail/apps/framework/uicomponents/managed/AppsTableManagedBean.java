package oracle.retail.apps.framework.uicomponents.managed;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.UIXTable;
import oracle.adf.view.rich.component.fragment.UIXDeclarativeComponent;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.jbo.Row;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUIteratorBinding;
import oracle.retail.apps.framework.uicomponents.handler.AppsTableEventHandler;
import oracle.retail.apps.framework.uicomponents.util.MessagesUtil;
import oracle.retail.apps.framework.uicomponents.util.PatternsUtil;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Provides programmatic hook points into the declarative base view component for Apps Table.
 * 
 */
public class AppsTableManagedBean
    implements Serializable {

  private static final long serialVersionUID = 3795574971158729326L;

  /**
   * Used to denote popup window for apps table actions.
   */
  private static final String SHOW_AS_PAGE = "page";

  /**
   * Used to denote for table actions for which the table will be refreshed.
   */
  private static final String SHOW_INLINE = "inline";

  /**
   * The type of individual create in the popup window.
   */
  private static final String CREATE_PATTERN_TYPE =
    "createPatternType";

  /**
   * UI Component id of actual embedded table.
   */
  private static final String EMBEDDED_TABLE_ID = "tableId";

  /**
   * The type of individual edit in the popup window.
   */
  private static final String EDIT_PATTERN_TYPE =
    "editPatternType";

  /**
   * The type of individual duplicate in the popup window.
   */
  private static final String DUP_PATTERN_TYPE =
    "duplicatePatternType";

  /**
   * Backing component for the Product table child component.
   * Reference via <composite:interface> object within the Page.
   * 
   * Initialize name and create corresponding getters and setters for this attribute.
   */
  protected transient RichDeclarativeComponent  applicationsTable;

  /**
   * The value is the name of the bind EL provided via applications' PageDef using
   * MethodAction to create a Savepoint.
   */
  protected String savePointCreateMethodBindName = null;

  /**
   * The value is the name of the bind EL provided via applications' PageDef using
   * MethodAction to restore to a Savepoint.
   */
  protected String savePointRestoreMethodBindName = null;

  /**
   * The action which must be invoked as action (not an action listener) method 
   * binding on a button within the popup cancel button. 
   * This method restores to a savepoint if one was created to handle the pop cancel event
   * (rollback any changes). 
   */
  @Deprecated
  public String popupSavePointRestoreCancelAction() {
    restoreToSavePoint();
    return null;
  }

  /**
   * The method which must be invoked as dialogCancelActionListener method binding on an popup partial component.
   * This method restores to a savepoint if one was created to handle the pop cancel event
   * (rollback any changes).
   * @param pce
   */
  @Deprecated
  public void popupSavePointRestoreCancelListener(PopupCanceledEvent pce) {
    restoreToSavePoint();
  }

  /**
   * The method which handles the cancel event from popup partial component. 
   * This method rollsback changes performed by create or  duplicate operation
   * for a single row.
   * 
   * This listener has to be hooked on the popup partial component dialogCancelActionListener.
   * 
   * @param pce
   */
  public void createOrDuplicatePopupCancelListener(PopupCanceledEvent pce) {
    // Table and iterator are looked up before checking state; a null table throws at the partial
    // target call.
    UIXTable table = getEmbeddedTable(this.applicationsTable);
    JUIteratorBinding iterBinding = getIteratorBinding();
    if (iterBinding != null) {
      ViewRowImpl currentRow = (ViewRowImpl)(iterBinding.getCurrentRow());
      // Only rows still new or initialized are removed, so cancelling after a row was posted
      // leaves it in place.
      if (currentRow.getNewRowState() == Row.STATUS_INITIALIZED ||
          currentRow.getNewRowState() == Row.STATUS_NEW) {
        currentRow.remove();
        // Clears selection so it does not point at the removed row.
        table.getSelectedRowKeys().clear();
      }
    }

    // Partial target table
    AdfFacesContext.getCurrentInstance().addPartialTarget(table);
  }

  /**
   * The method must be invoked as action (not an action listener) methodbinding on a button within the popup create button. 
   * This method creates a savepoint if one is necessary to handle the create and so on popup window,
   * before calling handleCreateAction() for real creation. 
   * The created savepoint is required to open and operate a create popup window.
   * 
   * @return
   */
  @Deprecated
  public String createWithSavePointAction() {
    // The savepoint is taken before the create so a later restore discards it.
    createSavePoint();
    return handleCreateAction();
  }

  /**
   * The method must be invoked as action (not an action listener) methodbinding on a button within the popup create button. 
   * This method creates a savepoint if one is necessary to handle the create popup window,
   * before calling handleEditAction() for real editing. 
   * The created savepoint is required to open and operate a edit popup window.
   * 
   * @return
   */
  @Deprecated
  public String editWithSavePointAction() {
    createSavePoint();
    return handleEditAction();
  }


  /**
   * Performs a delete action on the selected rows.
   */
  public String deleteAction() {
    UIXTable table = getEmbeddedTable(this.applicationsTable);
    AppsTableEventHandler handler = AppsTableEventHandler.getInstance();
    handler.processDelete(table);
    return null;
  }
  /**
   * It is used to perform duplicate action from main products page in apps table.
   * 
   * The method must be invoked as action (not an action listener) methodbinding on a button within the popup create button. 
   * This method creates a savepoint if one is necessary to handle the duplicate and so on popup window,
   * before calling handleDuplicateAction() for real creation. 
   * The created savepoint is required to open and operate a duplicate popup window.
   *  
   * @return
   */
  @Deprecated
  public String duplicateWithSavePointAction() {
    createSavePoint();
    return handleDuplicateAction();
  }

  /**
   *  Performs a create action (new instance) on the given embedded table.
   *  
   * @see {@link AppsTableEventHandler#processCreate(UIXTable)} for corresponding handling.
   */
  protected String handleCreateAction() {
    // get the attribute from instance of <asc:appsTable> tag
    String createPatternType =
      (String)PatternsUtil.getAttribute(this.CREATE_PATTERN_TYPE,
                                        applicationsTable);
    // if the attribute is not defined as SHOW_AS_PAGE
    if (createPatternType != null &&
        !SHOW_AS_PAGE.equals(createPatternType)) {
      // create new row and add it into the table
      UIXTable table = getEmbeddedTable(this.applicationsTable);
      Row row =
          AppsTableEventHandler.getInstance().processCreate(table);
      if (SHOW_INLINE.equals(createPatternType)) {
        setActiveAndCurrentRow((RichTable)table, row);
      }
    }
    return null;
  }

  /**
   * Performs an edit action on the given embedded table; warns the user
   * if no row is selected.
   */
  protected String handleEditAction() {
    // get the attribute from instance of <asc:appsTable> tag
    String editPatternType =
      (String)PatternsUtil.getAttribute(this.EDIT_PATTERN_TYPE,
                                        applicationsTable);
    // if the attribute is not defined as SHOW_AS_PAGE
    if (editPatternType != null &&
        !SHOW_AS_PAGE.equals(editPatternType)) {
      UIXTable table = getEmbeddedTable(this.applicationsTable);
      // No rows selected, so need to present message to the user saying that
      // no row selected, proper error msg to be displayed.
      if (!isRowSelected(table)) {
        FacesContext context = FacesContext.getCurrentInstance();
        FacesMessage.Severity severity = FacesMessage.SEVERITY_WARN;
        FacesMessage facesMessage =
          new FacesMessage(severity, MessagesUtil.getResourceMessage("NO_ROW_SELECTED"),
                           MessagesUtil.getResourceMessage("NO_ROW_SELECTED_FOR_EDIT"));
        context.addMessage(null, facesMessage);
      }
    }
    return null;
  }

  /**
   * Performs a duplicate action (populates duplicate of selected instance in table) on the given embedded table.
   * 
   * @see {@link AppsTableEventHandler#processDuplicate(UIXTable)} for corresponding handling.
   */
  protected String handleDuplicateAction() {
    // get the attribute from instance of <asc:appsTable> tag
    String duplicatePatternType =
      (String)PatternsUtil.getAttribute(this.DUP_PATTERN_TYPE,
                                        applicationsTable);
    // if the attribute is not defined as SHOW_AS_PAGE
    if (duplicatePatternType != null &&
        !SHOW_AS_PAGE.equals(duplicatePatternType)) {
      UIXTable table = getEmbeddedTable(this.applicationsTable);
      // Duplicates only with a selection; otherwise a warning is queued and no row is added.
      if (!isRowSelected(table)) {
        FacesContext context = FacesContext.getCurrentInstance();
        FacesMessage.Severity severity = FacesMessage.SEVERITY_WARN;
        FacesMessage facesMessage =
          new FacesMessage(severity, MessagesUtil.getResourceMessage("NO_ROW_SELECTED"),
                           MessagesUtil.getResourceMessage("NO_ROW_SELECTED_FOR_EDIT"));
        context.addMessage(null, facesMessage);
        return null;
      } else {
        Row row =
            AppsTableEventHandler.getInstance().processDuplicate(table);
        if (SHOW_INLINE.equals(duplicatePatternType)) {
          setActiveAndCurrentRow((RichTable)table, row);
        }
      }

    }
    return null;
  }

  /**
   * Sets the active and rowkey to the given row object in the table. No row (the handler
   * reported an error or warned instead) changes nothing.
   *  
   * @param table
   * @param row The instance of Row which should be made as active and current in the given table
   */
  protected void setActiveAndCurrentRow(RichTable table, Row row) {
    if (row == null) return;
    String editingMode = table.getEditingMode();
    // Only click-to-edit tables need the active row set for the row to open in edit mode.
    if ("clickToEdit".equals(editingMode)) {
      table.setActiveRowKey(Collections.singletonList(row.getKey()));
    }
    table.setRowKey(Collections.singletonList(row.getKey()));
    // Selection is cleared first so the given row becomes the single selected row.
    table.getSelectedRowKeys().clear();
    table.getSelectedRowKeys().add(Collections.singletonList(row.getKey()));
    // Partial target table
    AdfFacesContext.getCurrentInstance().addPartialTarget(table);
  }

  /**
   * Finds the {@link UIXTable} component child of component of type {@link UIXDeclarativeComponent} 
   * and returns it to the caller.
   * 
   * @param appTable
   * @return
   */
  protected UIXTable getEmbeddedTable(UIXDeclarativeComponent appTable) {
    UIXTable table = null;
    FacesContext facesContext = FacesContext.getCurrentInstance();
    String tableId =
      (String)PatternsUtil.getAttribute(this.EMBEDDED_TABLE_ID,
                                        appTable);
    // first try the absolute id of the table child component
    table =
        (UIXTable)facesContext.getViewRoot().findComponent(PatternsUtil.getAppsTableChildComponentAbsoluteId(appTable,
                                                                                                            tableId));
    if (table == null) {
      // else find it with the tableId attribute and it should be present for the child component.
      table =
          (UIXTable)PatternsUtil.findComponentById(appTable,
                                                   tableId);
    }
    return table;
  }

  /**
   * Checks if there are any selected rows present in the given table and
   * returns true if any are present. False otherwise.
   * 
   * @param table The UIXTable instance to be checked for selected rows.
   * 
   * @return true if any row is selected in the table, false otherwise.
   */
  protected boolean isRowSelected(UIXTable table) {
    RowKeySet selectedRowKeys = table.getSelectedRowKeys();
    // True only for a non-empty key set with an iterator that has at least one key.
    if (selectedRowKeys != null && !(selectedRowKeys.isEmpty())) {
      Iterator iter = selectedRowKeys.iterator();
      if (iter != null && iter.hasNext()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Creates save point by calling the execute method bind provided by application code.
   */
  @Deprecated
  protected void createSavePoint() {
    // Without a configured binding name no savepoint is created and no error is raised.
    if (savePointCreateMethodBindName != null) {
      // For a name X this invokes #{bindings.X.execute}.
      invokeEL(String.format("#{bindings.%s.execute}", savePointCreateMethodBindName),
               null, null);
    }
  }

  /**
   * Restores to save point by calling the execute method bind provided by application code.
   */
  @Deprecated
  protected void restoreToSavePoint() {
    if (savePointRestoreMethodBindName != null) {
      invokeEL(String.format("#{bindings.%s.execute}", savePointRestoreMethodBindName),
               null, null);
    }
  }

  /**
   * Invokes the expression by creation method expression object and calling invoke on it.
   * @param el method expression
   * @param paramTypes
   * @param params
   * @return
   */
  protected Object invokeEL(String el, Class[] paramTypes,
                            Object[] params) {
    FacesContext facesContext = FacesContext.getCurrentInstance();
    ELContext elContext = facesContext.getELContext();
    ExpressionFactory expressionFactory =
      facesContext.getApplication().getExpressionFactory();
    MethodExpression exp =
      expressionFactory.createMethodExpression(elContext, el, Object.class,
                                               paramTypes !=
                                               null ? paramTypes :
                                               new Class[0]);
    return exp.invoke(elContext,
                      params != null ? params : new Object[0]);
  }
  /**
   * Returns the instance of {@link JUIteratorBinding} which is bind to the apps table handled by this managed bean.
   *
   * @return
   */
  private JUIteratorBinding getIteratorBinding() {
    UIXTable table = getEmbeddedTable(this.applicationsTable);
    // A table without a collection model yields null, which callers treat as nothing to do.
    CollectionModel cModel = ((CollectionModel)table.getValue());
    JUIteratorBinding iterBinding = null;
    if (cModel != null) {
      JUCtrlHierBinding wrappedData =
        (JUCtrlHierBinding)cModel.getWrappedData();
      iterBinding = wrappedData.getIteratorBinding();
    }
    return iterBinding;
  }

  /*
   * Getter and Setter for applicationsTable bound to the composite component container 
   * of appsTable in page.
   */
  public void setApplicationsTable(RichDeclarativeComponent productsTable) {
    // Transient, so it is null after deserialization until the page binds it again.
    this.applicationsTable = productsTable;
  }

  public RichDeclarativeComponent getApplicationsTable() {
    return applicationsTable;
  }


  /**
   * Sets the name of the "execute" MethodActionDef bind used to create save points.
   * Set by injecting such name from UI (like jspx page) composite:interface component attribute.
   * 
   * @param savePointCreateMethodBindEL
   */
  public void setSavePointCreateMethodBindName(String savePointCreateMethodBindEL) {
    this.savePointCreateMethodBindName = savePointCreateMethodBindEL;
  }

  /**
   * The name of the "execute" MethodActionDef bind used to create save points.
   * 
   * @return The name of the MethodActionDef which will create Save Point
   */
  public String getSavePointCreateMethodBindName() {
    return savePointCreateMethodBindName;
  }

  /**
   * Sets the name of the "execute" MethodActionDef bind used to restore to created save points.
   * Set by injecting such name from UI (like jspx page) composite:interface component attribute.
   * 
   * @param savePointRestoreMethodBindEL
   */
  public void setSavePointRestoreMethodBindName(String savePointRestoreMethodBindEL) {
    this.savePointRestoreMethodBindName = savePointRestoreMethodBindEL;
  }

  /**
   * The name of the MethodActionDef bind used to restore to Save Point.
   * 
   * @return The name of the MethodActionDef used to restore to a Save Point
   */
  public String getSavePointRestoreMethodBindName() {
    return savePointRestoreMethodBindName;
  }

}
