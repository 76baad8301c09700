/*
 * Adds, deletes, duplicates and looks up rows of an ADF rich table whose value is a collection
 * model wrapping a JUCtrlHierBinding over a view object. Each public method takes the table, reads
 * its selected row keys or its iterator binding, and reaches the Business Components row through
 * the table's JUCtrlHierNodeBinding row data or through action bindings built on the iterator
 * binding. The delete and duplicate methods move the table's row key while they work and put the
 * earlier key back in a finally block; getCurrentRow leaves the table on the first selected key.
 * Failures are logged and then either passed to the current binding container's reportException,
 * when they carry a message, or shown as a generic error FacesMessage. A missing selection in
 * delete or duplicate, or a multiple selection in duplicate, produces a warning message. The class
 * keeps no per-call state, and callers share the single instance from getInstance.
 */
package oracle.retail.apps.framework.uicomponents.handler;

import java.io.Serializable;
import java.util.Iterator;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.view.rich.component.UIXTable;
import oracle.jbo.AttributeDef;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.jbo.uicli.binding.JUCtrlActionBinding;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.jbo.uicli.binding.JUIteratorBinding;
import oracle.retail.apps.framework.uicomponents.util.MessagesUtil;
import oracle.retail.apps.framework.uicomponents.util.PatternsUtil;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * The Class AppsTableEventHandler.
 */
public final class AppsTableEventHandler implements Serializable {

	private static final long serialVersionUID = 1L;
	/** The Constant LOGGER. */
	private static final ADFLogger LOGGER = ADFLogger
			.createADFLogger(AppsTableEventHandler.class);
	/** The table event handler. */
	private static AppsTableEventHandler tableEventHandler = null;
	/**
	 * Resource keys looked up through MessagesUtil for the generic error shown when a caught
	 * exception has a null or empty message; the same pair serves every method.
	 */
	private static final String EXCEPTION_FROM_USER_CODE = "EXCEPTION_FROM_USER_CODE";
	private static final String EXCEPTION_FROM_USER_CODE_DESC = "EXCEPTION_FROM_USER_CODE_DESC";

	/**
	 * Instantiates a new apps table event handler.
	 */
	private AppsTableEventHandler() {

	}

	/**
	 * Method to return single instance of the class, creating it if its null.
	 * 
	 * @return the shared instance
	 */
	public static AppsTableEventHandler getInstance() {
		// The instance is created on the first call, and every later call returns that same
		// object.
		if (tableEventHandler == null) {
			tableEventHandler = new AppsTableEventHandler();
		}

		return tableEventHandler;
	}

	/**
	 * Creates a CreateInsert action binding on the iterator binding of the
	 * <code>Table</code> and executes it. For master or EFF view objects the
	 * new row is given the new row state.
	 * 
	 * @param table
	 *            the table
	 * @return the created row, or null if none was created
	 */
	public Row processCreate(UIXTable table) {
		if (LOGGER.isFiner()) {
			LOGGER.finer("entering processCreate()");
		}

		Row row = null;
		try {
			// A null table value skips creation and returns null; a value of another type fails
			// the cast and is handled by the catch block below.
			CollectionModel cModel = (CollectionModel) table.getValue();
			if (cModel != null) {
				JUCtrlHierBinding wrappedData = (JUCtrlHierBinding) cModel
						.getWrappedData();
				JUIteratorBinding iterBinding = wrappedData
						.getIteratorBinding();
				// The action binding has no owning control and works on the table's own iterator
				// binding; doIt inserts a new row and makes it current there, which is why the row
				// is read back from the iterator's current row afterwards.
				JUCtrlActionBinding createInsertAction = new JUCtrlActionBinding(
						null, iterBinding,
						JUCtrlActionBinding.ACTION_CREATE_INSERT_ROW);
				if (LOGGER.isFine()) {
					LOGGER.fine("in processCreate()::calling createInsertAction.doIt()");
				}
				createInsertAction.doIt();
				row = iterBinding.getCurrentRow();
				ViewObject vo = iterBinding.getViewObject();
				// The new-row state is changed only when the view object property FND_ACFF_Master
				// equals exactly "true" or FND_ACFF_Type equals exactly "EFF"; the comparisons are
				// case-sensitive, so a value of "TRUE" leaves the row's state unchanged.
				if ((row != null && vo != null)
						&& ("true".equals(vo
								.getProperty("FND_ACFF_Master") )
								|| "EFF".equals(vo .getProperty("FND_ACFF_Type")) )) {
					row.setNewRowState(Row.STATUS_INITIALIZED);
				}
			}
		} catch (Exception e) {
			// An exception with a real message goes to the binding container, so ADF's own error
			// handling displays it. A null or empty message gets the generic error instead. If the
			// failure happens after the current row is read, that row is still returned.
			String message = e.getMessage();
			LOGGER.severe(e);
			FacesMessage facesMessage = null;
			FacesContext context = FacesContext.getCurrentInstance();
			FacesMessage.Severity severity = FacesMessage.SEVERITY_ERROR;
			if (message != null && !"".equals(message)) {
				BindingContext bc = BindingContext.getCurrent();
				if (bc != null) {
					DCBindingContainer c = (DCBindingContainer) bc
							.getCurrentBindingsEntry();
					if (c != null) {
						c.reportException(e);
					}
				}
			} else {
				facesMessage = new FacesMessage(severity,
						MessagesUtil
								.getResourceMessage(EXCEPTION_FROM_USER_CODE),
						MessagesUtil
								.getResourceMessage(EXCEPTION_FROM_USER_CODE_DESC));
				// A null client id makes this a global message rather than one attached to a
				// component.
				context.addMessage(null, facesMessage);
			}
		}

		if (LOGGER.isFiner()) {
			LOGGER.finer("exiting processCreate()::returning row object");
		}
		return row;
	}

	/** Gets the selected row(s) of the <code>Table</code> and deletes it/them.
	 * @param table the table
	 */
	public void processDelete(UIXTable table) {

		if (LOGGER.isFiner()) {
			LOGGER.finer("entering processDelete()");
		}
		FacesContext context = FacesContext.getCurrentInstance();

		FacesMessage facesMessage = null;
		boolean rowSelected = false;
		int size = 0;
		boolean multiSelect = false;

		// Holds the table's row key from before the delete so the finally block can restore it; a
		// null key is not restored.
		Object oldRowKey = null;

		try {
			oldRowKey = table.getRowKey();

			// A selection of size 0 gives the warning branch, size 1 the single-row branch and any
			// larger size the multi-row branch.
			RowKeySet selectedRowKeys = table.getSelectedRowKeys();
			if (selectedRowKeys != null) {
				size = selectedRowKeys.size();
				if (size > 0) {
					rowSelected = true;
				}

				if (size > 1) {
					multiSelect = true;
				}
			}

			if (LOGGER.isFinest()) {
				LOGGER.finest("in processDelete()::rowSelected-" + rowSelected);
			}

			if (rowSelected) {
				Iterator iter = selectedRowKeys.iterator();

				if (multiSelect) {
					int tempIndex = -1;

					// Each selected key in turn positions the table, and the row under that key is
					// removed directly. tempIndex keeps the table index of the last key visited,
					// taken before that row was removed. Exceptions here are not caught locally;
					// they reach the caller after the finally block runs.
					while (iter.hasNext()) {
						table.setRowKey(iter.next());
						JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) table
								.getRowData();
						tempIndex = table.getRowIndex();
						Row tempRow = rowData.getRow();
						tempRow.remove();
					}
					// The key now at one past the last visited index is added to the selection.
					// For example, if the last row visited was at index 4, the key at index 5 is
					// read, the index is cleared to -1, and that key joins the selection.
					table.setRowIndex(tempIndex + 1);
					Object tempRowkey = table.getRowKey();
					table.setRowIndex(-1);
					selectedRowKeys.add(tempRowkey);
				}

				else {
					int rowIndex = -1;

					try {
						if (iter != null) {
							if (iter.hasNext()) {
								// The table is positioned on the only selected key. If no row data
								// exists there, the fallback below removes whatever row is current
								// on the iterator binding.
								table.setRowKey(iter.next());
							}
						}
						JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) table
								.getRowData();
						if (rowData != null) {
							RowSetIterator rowIterator = rowData
									.getParentRowSetIterator();
							if (LOGGER.isFine()) {
								LOGGER.fine("in processDelete()::calling rowIterator.removeCurrentRow()");
							}
							// Removes the row that is current on the node binding's parent row set
							// iterator.
							rowIterator.removeCurrentRow();
						} else {
							CollectionModel cModel = (CollectionModel) table
									.getValue();
							JUCtrlHierBinding wrappedData = (JUCtrlHierBinding) cModel
									.getWrappedData();
							JUIteratorBinding iterBinding = wrappedData
									.getIteratorBinding();
							if (LOGGER.isFine()) {
								LOGGER.fine("in processDelete()::calling removeAction.doIt()");
							}
							JUCtrlActionBinding removeAction = new JUCtrlActionBinding(
									null, iterBinding,
									JUCtrlActionBinding.ACTION_REMOVE_CURRENT_ROW);
							removeAction.doIt();
						}
					} catch (Exception e) {
						// Errors from the single-row delete are reported in the same way as in
						// processCreate and are not rethrown.
						String message = e.getMessage();
						LOGGER.severe(e);
						FacesMessage.Severity severity = FacesMessage.SEVERITY_ERROR;
						if (message != null && !"".equals(message)) {
							BindingContext bc = BindingContext.getCurrent();
							if (bc != null) {
								DCBindingContainer c = (DCBindingContainer) bc
										.getCurrentBindingsEntry();
								if (c != null) {
									c.reportException(e);
								}
							}
						} else {
							facesMessage = new FacesMessage(
									severity,
									MessagesUtil .getResourceMessage(EXCEPTION_FROM_USER_CODE),
									MessagesUtil .getResourceMessage(EXCEPTION_FROM_USER_CODE_DESC));
							context.addMessage(null, facesMessage);
						}
					}
					// rowIndex is still -1 here, so this clears the table's row position before
					// the finally block restores the saved key.
					table.setRowIndex(rowIndex);
					Boolean lastRow = false;
					if (table.getRowCount() == 0) {
						lastRow = true;
					}
				}
			} else {
				if (LOGGER.isFine()) {
					LOGGER.fine("in processDelete()::no row selected to delete");
				}
				// Reached when the selection set is null or empty; the user gets a warning rather
				// than an error.
				FacesMessage.Severity severity = FacesMessage.SEVERITY_WARN;
				facesMessage = new FacesMessage(severity,
						MessagesUtil
								.getResourceMessage("NO_ROW_SELECTED"),
						MessagesUtil
								.getResourceMessage("NO_ROW_SELECTED_FOR_DELETE"));
				context.addMessage(null, facesMessage);
			}
		} finally {
			// Restores the row key after every path, including one that throws, so the table's
			// rendering position is the same as before the call.
			if (oldRowKey != null)
				table.setRowKey(oldRowKey);
		}

		if (LOGGER.isFiner()) {
			LOGGER.finer("exiting processDelete()");
		}
	}

	/**
	 * The basic logic for duplicate row is as follows:<br>
	 * <Ul>
	 * <li>Get the rowkeys currently selected and get the iterator
	 * <li>If exactly one row is selected, set the table's row key to it
	 * <li>Set the selected row as current row on its parent
	 * <code>RowSetIterator</code> and move to the next row
	 * <li>perform rowIterator.createRow() to create the new row
	 * <li>copy each attribute of the view object from the current row to the
	 * new row, skipping primary key, non-updateable, history, unique key and
	 * change indicator columns as well as nested row sets
	 * <li>call rowIterator.insertRow() on the newly created row and make it the
	 * current row
	 * <li>If several rows or no row are selected, add a warning message
	 * </ul>
	 * 
	 * @param table
	 *            the table
	 * @return the duplicated row, or null if none was created
	 */
	public Row processDuplicate(UIXTable table) {
		if (LOGGER.isFiner()) {
			LOGGER.finer("entering processDuplicate()");
		}

		FacesMessage facesMessage = null;
		FacesContext context = null;
		FacesMessage.Severity severity;
		boolean rowSelected = false, multiSelect = false;
		Object oldRowKey = null;
		Row row = null;

		try {
			oldRowKey = table.getRowKey();

			// Get the rowkeys currently selected and get the iterator
			RowKeySet selectedRowKeys = table.getSelectedRowKeys();
			// Only the first key from the set's iterator positions the table. With several keys,
			// multiSelect is set and the branch below only warns; the finally block still undoes
			// the positioning.
			if (selectedRowKeys != null) {
				if (selectedRowKeys.size() > 0) {
					Iterator iter = selectedRowKeys.iterator();
					if (iter != null) {
						if (iter.hasNext()) {
							table.setRowKey(iter.next());
							rowSelected = true;
						}
					}
				}
				if (selectedRowKeys.size() > 1) {
					multiSelect = true;
				}
			}
			if (LOGGER.isFinest()) {
				LOGGER.finest("in processDuplicate()::rowSelected-"
						+ rowSelected);
			}
			if (rowSelected && !multiSelect) {
				if (LOGGER.isFine()) {
					LOGGER.fine("in processDuplicate()::calling table.getRowData()");
				}
				JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) table
						.getRowData();
				// The row under the selected key must be a ViewRowImpl; its view object supplies
				// the attribute definitions used for the copy.
				ViewRowImpl currentRow = (ViewRowImpl) rowData.getRow();
				RowSetIterator rowIterator = rowData
						.getParentRowSetIterator();
				if (currentRow != null) {
					ViewObject vo = currentRow.getViewObject();
					AttributeDef[] attrDefs = vo.getAttributeDefs();
					if (LOGGER.isFine()) {
						LOGGER.fine("in processDuplicate()::calling rowIterator.setCurrentRow() on currentRow");
					}
					// Make the selected row the current row of its parent
					// iterator

					rowIterator.setCurrentRow(currentRow);
					// Moves currency one row past the selected row. Because insertRow places a row
					// before the current one, the copy lands directly after the original.
					rowIterator.next();

					try {
						if (LOGGER.isFine()) {
							LOGGER.fine("in processDuplicate()::calling rowIterator.createRow()");
						}
						// createRow builds a row that is not yet in the row set; it is inserted
						// only after its attributes are copied.
						row = rowIterator.createRow();
					} catch (Exception e) {
						String message = e.getMessage();
						LOGGER.severe(e);
						severity = FacesMessage.SEVERITY_ERROR;
						if (message != null && !"".equals(message)) {
							BindingContext bc = BindingContext.getCurrent();
							if (bc != null) {
								DCBindingContainer c = (DCBindingContainer) bc
										.getCurrentBindingsEntry();
								if (c != null) {
									c.reportException(e);
								}
							}
						} else {
							context = FacesContext.getCurrentInstance();
							facesMessage = new FacesMessage(
									severity,
									MessagesUtil .getResourceMessage(EXCEPTION_FROM_USER_CODE),
									MessagesUtil .getResourceMessage(EXCEPTION_FROM_USER_CODE_DESC));
							context.addMessage(null, facesMessage);
						}
					}
					// When createRow failed, the method returns null here; the finally block still
					// restores the table's row key.
					if (row == null) {
						return null;
					}
					if (LOGGER.isFine()) {
						LOGGER.fine("in processDuplicate()::executing for loop to set attributes of duplicate row");
					}
					// Duplicate the row
					for (int i = 0; i < attrDefs.length; i++) {
						byte updateableFlag = attrDefs[i].getUpdateableFlag();
						boolean isPrimaryKey = attrDefs[i].isPrimaryKey();
						boolean isHistoryColumn = PatternsUtil .isHistoryColumn((AttributeDefImpl) attrDefs[i]);
						boolean isUniqueKeyColumn = PatternsUtil .isUniqueKeyColumn((AttributeDefImpl) attrDefs[i]);
						boolean isChangeColumnIndicator = PatternsUtil .isChangeIndicatorColumn((AttributeDefImpl) attrDefs[i]);

						if (!isPrimaryKey
								&& updateableFlag != AttributeDef.READONLY
								&& !isHistoryColumn && !isUniqueKeyColumn
								&& !isChangeColumnIndicator) {
							String attributeName = attrDefs[i].getName();
							Object attrValue = currentRow
									.getAttribute(attributeName);
							if (!(attrValue instanceof ViewRowSetImpl)) {
								row.setAttribute(attributeName,
										currentRow.getAttribute(attributeName));
							}
						}
					}
					try {
						if (LOGGER.isFine()) {
							LOGGER.fine("in processDuplicate()::calling rowIterator.insertRow()");
						}
						// added the new row using the iterator and set the new
						// row to be the current row
						rowIterator.insertRow(row);
						rowIterator.setCurrentRow(row);
					} catch (Exception e) {
						String message = e.getMessage();
						LOGGER.severe(e);
						severity = FacesMessage.SEVERITY_ERROR;
						if (message != null && !"".equals(message)) {
							BindingContext bc = BindingContext.getCurrent();
							if (bc != null) {
								DCBindingContainer c = (DCBindingContainer) bc
										.getCurrentBindingsEntry();
								if (c != null) {
									c.reportException(e);
								}
							}
						} else {
							context = FacesContext.getCurrentInstance();
							facesMessage = new FacesMessage(
									severity,
									MessagesUtil .getResourceMessage(EXCEPTION_FROM_USER_CODE),
									MessagesUtil .getResourceMessage(EXCEPTION_FROM_USER_CODE_DESC));
							context.addMessage(null, facesMessage);
						}
					}
				}
			} else {
				// Warnings separate a multiple selection from no selection, each using its own
				// pair of resource keys.
				if (multiSelect) {
					if (LOGGER.isFine()) {
						LOGGER.fine("in processDuplicate()::multiple rows selected to duplicate");
					}
					context = FacesContext.getCurrentInstance();
					severity = FacesMessage.SEVERITY_WARN;
					facesMessage = new FacesMessage(
							severity,
							MessagesUtil .getResourceMessage("MULTIPLE_ROWS_SELECTED"),
							MessagesUtil .getResourceMessage("MULTIPLE_ROWS_SELECTED_FOR_DUPLICATE"));
					context.addMessage(null, facesMessage);
				} else {
					if (LOGGER.isFine()) {
						LOGGER.fine("in processDuplicate()::no row selected to duplicate");
					}
					context = FacesContext.getCurrentInstance();
					severity = FacesMessage.SEVERITY_WARN;
					facesMessage = new FacesMessage(
							severity,
							MessagesUtil .getResourceMessage("NO_ROW_SELECTED"),
							MessagesUtil .getResourceMessage("NO_ROW_SELECTED_FOR_DUPLICATE"));

					context.addMessage(null, facesMessage);
				}
			}
		} finally {
			if (oldRowKey != null)
				table.setRowKey(oldRowKey);
		}

		if (LOGGER.isFiner()) {
			LOGGER.finer("exiting processDuplicate()::returning row object");
		}
		// Returns null when only a warning was raised; otherwise returns the new row.
		return row;
	}

	/**
	 * Gets the first selected row of the table.
	 * 
	 * @param table
	 *            the table
	 * 
	 * @return the selected row, or null if no row is selected
	 */
	public Row getCurrentRow(UIXTable table) {
		if (LOGGER.isFiner()) {
			LOGGER.finer("entering getCurrentRow()");
		}

		Row row = null;
		boolean rowSelected = false;
		int size = 0;
		// A null or empty selection leaves row null, so the method returns null.
		RowKeySet selectedRowKeys = table.getSelectedRowKeys();
		if (selectedRowKeys != null) {
			size = selectedRowKeys.size();
			if (size > 0) {
				rowSelected = true;
			}
		}
		if (rowSelected) {
			Iterator iter = selectedRowKeys.iterator();

			if (iter != null) {
				// Uses the first key from the set's iterator and leaves the table positioned on
				// it; nothing restores the earlier row key.
				table.setRowKey(iter.next());
				JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) table
						.getRowData();
				row = rowData.getRow();
			}
		}

		if (LOGGER.isFiner()) {
			LOGGER.finer("exiting getCurrentRow()");
		}

		return row;
	}
}
