/*
 * Creates, duplicates and deletes rows behind an ADF hierarchical tree component, and works out UI
 * state from the tree's selection. Most operations first move the tree's current row to the first
 * selected row key, or to row 0. They then read the JUCtrlHierNodeBinding at that position and
 * work through its row set iterator, its type binding and an optional target iterator. Create and
 * duplicate insert the new row, make it current, replace the selection with the new node's key
 * path and, when a target iterator resolves, move that iterator to the new row. Shared state lives
 * outside the class: the tree's selected and disclosed row key sets, its current row position, and
 * a page flow scope flag named from the tree's client id. Failures from row creation, and from
 * removal in processMultipleDelete, are logged and turned into faces messages instead of being
 * thrown.
 */
package oracle.retail.apps.framework.uicomponents.handler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.view.rich.component.fragment.UIXDeclarativeComponent;
import oracle.adf.view.rich.component.rich.nav.RichButton;
import oracle.adf.view.rich.component.rich.nav.RichCommandMenuItem;
import oracle.jbo.AttributeDef;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.jbo.uicli.binding.JUCtrlHierTypeBinding;
import oracle.jbo.uicli.binding.JUIteratorBinding;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uicomponents.util.MessagesUtil;
import oracle.retail.apps.framework.uicomponents.util.PatternsUtil;

import org.apache.myfaces.trinidad.component.UIXTree;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * This class represents event handler functionality for ApplicationTree.
 */
public final class AppsTreeEventHandler implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Logger instance
	 */
	private static final ADFLogger LOGGER = ADFLogger
			.createADFLogger(AppsTreeEventHandler.class);

	/**
	 * AppsTreeEventHandler instance
	 */
	private static AppsTreeEventHandler treeEventHandler;

	/**
	 * Constructor
	 * 
	 */
	private AppsTreeEventHandler() {
	}

	/**
	 * 
	 * This method returns the TreeEventHandler object.<br>
	 * 
	 * @return treeEventHandler
	 */
	public static AppsTreeEventHandler getInstance() {
		// Lazily creates a single shared instance on the first call. The class has only static
		// fields, so every call works only on the tree, bindings and scopes it reaches, and the
		// same object serves every caller.
		if (treeEventHandler == null) {
			treeEventHandler = new AppsTreeEventHandler();
		}
		return treeEventHandler;
	}

	/**
	 * This method creates a row in ViewObject that is bound to UITree
	 * Component.
	 * 
	 * @param tree
	 * @return created row
	 */
	@SuppressWarnings("rawtypes")
	public Row processCreate(UIXTree tree) {
		// Works in three stages: position the tree on a row, pick the row set iterator the new row
		// belongs in, then create, insert and select the row. A selected node that has children,
		// or a childless top-level node, gets the row among its children; any other selected node
		// gets it as a sibling. With no selection the row goes beside row 0, and with an empty
		// tree it goes into the binding's top-level iterator.
		if (LOGGER.isFiner()) {
			LOGGER.finer("entering processCreate()");
		}
		RowSetIterator rowIterator = null;
		Row row = null;
		FacesContext ctx = FacesContext.getCurrentInstance();
		RequestContext reqContext = RequestContext.getCurrentInstance();
		@SuppressWarnings("unchecked")
		Map<String, Object> pageFlowScopeMap = reqContext.getPageFlowScope();
		boolean nodeSelected = false;

		// Only the first key of the selection is used. Any other selected keys are dropped when
		// the selection is later replaced with the new row's key path.
		RowKeySet selectedRowKeys = tree.getSelectedRowKeys();
		// Set current row from tree selection.
		if (selectedRowKeys != null) {
			Iterator iter = selectedRowKeys.iterator();
			if (iter != null && iter.hasNext()) {
				Object rowKey = iter.next();
				tree.setRowKey(rowKey);
				nodeSelected = true;
				// Mark in page flow scope that a tree node is selected.
				StringBuffer paramKey = new StringBuffer(tree.getClientId(ctx))
						.append("_").append("appsTreeNodeSelected");
				if (LOGGER.isFine()) {
					LOGGER.fine("in processCreate()::storing details in pageFlowScope:paramKey-"
							+ paramKey.toString() + ":value-Y");
				}
				// The flag key is the tree's client id plus "_appsTreeNodeSelected", so the client
				// id "pt1:tree" gives "pt1:tree_appsTreeNodeSelected". This class only ever writes
				// "Y" to it.
				pageFlowScopeMap.put(paramKey.toString(), "Y");
			} else {
				// An empty selection falls back to the tree's first row, so rowData below is that
				// row, or null when the tree has no rows at all.
				tree.setRowIndex(0);
			}
		} else {
			tree.setRowIndex(0);
		}
		// rowData is null only when the tree has no row at its current position, and that sends
		// control to the empty-tree branch at the end.
		JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) tree
				.getRowData();

		if (rowData != null) {
			if (LOGGER.isFine()) {
				LOGGER.fine("in processCreate()::non empty tree flow");
			}
			ArrayList childrenNodes = rowData.getChildren();
			
			DCIteratorBinding target = null;
			boolean isEmptyParentNode = false;

			// Example: a selected top-level node (depth 0) whose getChildren() returns null counts
			// as an empty parent. The same node at depth 1, or a node whose child list is non-null
			// but empty, does not count, and the new row is then added beside that node instead.
			isEmptyParentNode = nodeSelected && childrenNodes == null
					&& tree.getDepth() == 0;
			if (LOGGER.isFinest()) {
				LOGGER.finest("in processCreate()::isEmptyParentNode-"
						+ isEmptyParentNode);
			}
			// When the selected node has children, the new row is created
			// at the level of its first child.
			if (nodeSelected && childrenNodes != null
					&& childrenNodes.size() > 0) {
				rowData = (JUCtrlHierNodeBinding) childrenNodes
						.get(0);
			}
			if (rowData != null) {

				JUCtrlHierTypeBinding hierTypeBinding = null;
				if (isEmptyParentNode) {
					if (LOGGER.isFine()) {
						LOGGER.fine("in processCreate()::empty parent node, "
								+ "getting hierTypeBinding thru "
								+ "rowData.HierBindings().getTypeBindings()");
					}
					JUCtrlHierTypeBinding[] typeBindings = rowData
							.getHierBinding().getTypeBindings();
					int childIndex = tree.getDepth() + 1;
					// isEmptyParentNode implies depth 0, so childIndex is always 1 and the type
					// binding is taken from index 1 of the hierarchy binding's list. That list
					// must therefore hold at least two entries on this path.
					hierTypeBinding = typeBindings[childIndex];
				} else {
					if (LOGGER.isFine()) {
						LOGGER.fine("in processCreate()::child node exists, "
								+ "getting hierTypeBinding thru "
								+ "rowData.getHierTypeBinding()");
					}
					// Here rowData is the selected node's first child, the selected node itself,
					// or row 0, so its own type binding describes the kind of row being created.
					hierTypeBinding = rowData.getHierTypeBinding();
				}

				String expr = hierTypeBinding.getTargetIterator();
				if (LOGGER.isFinest()) {
					LOGGER.finest("in processCreate()::target iterator-" + expr);
				}
				// The target iterator of the node type, if any, is resolved
				// so the new row can be made current in it.

				if (expr != null) {
					// The expression is resolved against the node's binding container. Only a
					// DCIteratorBinding result is used; any other value leaves target null, and
					// the final sync step is skipped.
					Object val = rowData.getBindingContainer().evaluateParameter(
                            expr, false);

					if (val instanceof DCIteratorBinding) {
						target = (DCIteratorBinding) val;
						if (LOGGER.isFine()) {
							LOGGER.fine("in processCreate()::calling getViewObject() on DCIteratorBinding object to get ViewObject");
						}
						ViewObject targetVo = target.getViewObject();
						// Association consistency is turned on for the target's view object, so
						// rows created through another row set over the same entities can appear
						// in it.
						targetVo.setAssociationConsistent(true);
					}

				}
				if (isEmptyParentNode) {
					if (LOGGER.isFine()) {
						LOGGER.fine("in processCreate()::empty parent node, "
								+ "getting row iterator thru rowData"
								+ ".getChildIteratorBinding().getRowSetIterator()");
					}
					// For an empty parent, the node's child iterator binding supplies the row set
					// that will hold its first child.
					rowIterator = rowData.getChildIteratorBinding()
							.getRowSetIterator();
				} else {
					if (LOGGER.isFine()) {
						LOGGER.fine("in processCreate()::child node exists, "
								+ "getting row iterator thru rowData"
								+ ".getParentRowSetIterator()");
					}
					// Otherwise the new row joins the row set that holds rowData and its siblings.
					// reset() moves that iterator back before its first row ahead of the creation.
					rowIterator = rowData.getParentRowSetIterator();
					rowIterator.reset();
				}
				try {
					if (LOGGER.isFine()) {
						LOGGER.fine("in processCreate()::calling rowIterator.createRow()");
					}
					row = rowIterator.createRow();
				} catch (Exception e) {
					// exception thrown from user code has been caught to show
					// user-friendly error msg.
					String message = e.getMessage();
					LOGGER.severe(e);
					FacesContext context = FacesContext.getCurrentInstance();

					FacesMessage.Severity severity = FacesMessage.SEVERITY_ERROR;
					// A null or empty message gets the generic EXCEPTION_FROM_USER_CODE resource
					// message. Any other message is passed to the current binding container's
					// reportException. With no binding context or no container, the error is only
					// logged. Either way row stays null and the method returns null next.
					if (message == null || "".equals(message)) {
						FacesMessage facesMessage = new FacesMessage(severity,
								MessagesUtil
										.getResourceMessage("EXCEPTION_FROM_USER_CODE"),
								MessagesUtil
										.getResourceMessage("EXCEPTION_FROM_USER_CODE_DESC"));
						context.addMessage(null, facesMessage);
					} else {
						BindingContext bc = BindingContext.getCurrent();
						if (bc !=null) {
							DCBindingContainer c = (DCBindingContainer) bc
								.getCurrentBindingsEntry();
							if (c !=null) {
								c.reportException(e);
							}
						}
					}
				}
				if (row == null) {
					return null;
				}
				// insertRow followed by setCurrentRow makes the new row the iterator's current
				// row, and that row's index is used next to find the matching tree node.
				rowIterator.insertRow(row);
				rowIterator.setCurrentRow(row);
				// The selection is replaced by the new node's key path, so after the call only the
				// new node is selected.
				selectedRowKeys.clear();
				int rowIndex = rowIterator.getCurrentRowIndex();
				List<JUCtrlHierNodeBinding> kids = null;
				if (isEmptyParentNode) {
					kids = rowData.getChildren();
				} else {
					kids = rowData.getParent().getChildren();
				}
				// This lookup assumes the node list is in the same order as the iterator's rows.
				// For an empty parent the list comes from the node itself; otherwise it comes from
				// rowData's parent, the level the row was inserted into. Example: a row inserted
				// at index 2 selects the third child node.
				JUCtrlHierNodeBinding treeNode = kids.get(rowIndex);
				List<Key> rowKey = treeNode.getKeyPath();
				selectedRowKeys.add(rowKey);

				if (nodeSelected) {
					if (LOGGER.isFine()) {
						LOGGER.fine("in processCreate()::logic to expand the parent node");
					}
					// The new node's parent is disclosed if it is not already, so the new row
					// shows in the tree. Without a selected node the row sits beside a top-level
					// row and nothing is expanded.
					Object parentRowKey = tree.getContainerRowKey(rowKey);
					RowKeySet expandedRowKeys = tree.getDisclosedRowKeys();
					Iterator expandIter = expandedRowKeys.iterator();
					boolean parentExpanded = false;
					if (expandIter != null && expandIter.hasNext()) {
						while (expandIter.hasNext()) {
							Object expandedRowKey = expandIter.next();
							if (expandedRowKey.equals(parentRowKey)) {
								parentExpanded = true;
							}
						}
					}
					if (!parentExpanded) {
						expandedRowKeys.add(parentRowKey);
					}
				}

				if (target != null) {
					if (LOGGER.isFine()) {
						LOGGER.fine("in processCreate()::calling target.setCurrentRowWithKey()");
					}
					// The target iterator is moved to the new row by the string form of its key,
					// so anything bound to that iterator follows the tree to the new row.
					target.setCurrentRowWithKey(row.getKey().toStringFormat(
							true));
				}
			}
		} else {
			if (LOGGER.isFine()) {
				LOGGER.fine("in processCreate()::empty tree flow");
			}
			// Empty-tree path: the tree's value must be a CollectionModel wrapping a
			// JUCtrlHierBinding, and the new row goes into that binding's top-level iterator. With
			// no model, rowIterator stays null and null is returned without creating anything.
			// Selection and disclosure are not touched on this path.
			CollectionModel cModel = (CollectionModel) tree.getValue();
			if (cModel != null) {
				JUCtrlHierBinding wrappedData = (JUCtrlHierBinding) cModel
						.getWrappedData();
				JUIteratorBinding iterBinding = wrappedData.getIteratorBinding();
				if (LOGGER.isFine()) {
					LOGGER.fine("in processCreate()::calling iterBinding.getRowSetIterator()");
				}
				rowIterator = iterBinding.getRowSetIterator();
			}
			if (rowIterator != null) {
				try {
					if (LOGGER.isFine()) {
						LOGGER.fine("in processCreate()::calling rowIterator.createRow()");
					}
					row = rowIterator.createRow();
				} catch (Exception e) {
					// exception thrown from user code has been caught to show
					// user-friendly error msg.
					String message = e.getMessage();
					LOGGER.severe(e);
					FacesContext context = FacesContext.getCurrentInstance();

					FacesMessage.Severity severity = FacesMessage.SEVERITY_ERROR;
					if (message == null || "".equals(message)) {
						FacesMessage facesMessage = new FacesMessage(severity,
								MessagesUtil
										.getResourceMessage("EXCEPTION_FROM_USER_CODE"),
								MessagesUtil
										.getResourceMessage("EXCEPTION_FROM_USER_CODE_DESC"));
						context.addMessage(null, facesMessage);
					} else {
						BindingContext bc = BindingContext.getCurrent();
						if (bc !=null) {
							DCBindingContainer c = (DCBindingContainer) bc
								.getCurrentBindingsEntry();
							if (c !=null) {
								c.reportException(e);
							}
						}
					}
				}
				if (row == null) {
					return null;
				}
				rowIterator.insertRow(row);
				rowIterator.setCurrentRow(row);
			}
		}
		if (LOGGER.isFiner()) {
			LOGGER.finer("exiting processCreate()::returning row object");
		}
		return row;
	}
	
	/**
	 * This method creates a row in the tree with default values 
	 * for the given row attributes.
	 * 
	 * @param tree tree on which create action created
	 * @param attributeNames attribute name
	 * @param attributeValues attribute values
	 * @return Row object
	 */
	@SuppressWarnings("rawtypes")
	public Row processCreate(UIXTree tree, String[] attributeNames,
			Object[] attributeValues) {
		// Follows the same steps as processCreate(UIXTree). The one addition is that, after
		// createRow, setDefaultRowAttribute copies the given name/value pairs into the new row
		// before it is inserted into the iterator and the tree.
		if (LOGGER.isFiner()) {
			LOGGER.finer("entering processCreate()");
		}
		RowSetIterator rowIterator = null;
		Row row = null;
		FacesContext ctx = FacesContext.getCurrentInstance();
		RequestContext reqContext = RequestContext.getCurrentInstance();
		@SuppressWarnings("unchecked")
		Map<String, Object> pageFlowScopeMap = reqContext.getPageFlowScope();
		boolean nodeSelected = false;

		RowKeySet selectedRowKeys = tree.getSelectedRowKeys();
		// Set current row from tree selection.
		if (selectedRowKeys != null) {
			Iterator iter = selectedRowKeys.iterator();
			if (iter != null && iter.hasNext()) {
				Object rowKey = iter.next();
				tree.setRowKey(rowKey);
				nodeSelected = true;
				// Mark in page flow scope that a tree node is selected.
				StringBuffer paramKey = new StringBuffer(tree.getClientId(ctx))
						.append("_").append("appsTreeNodeSelected");
				if (LOGGER.isFine()) {
					LOGGER.fine("in processCreate()::storing details in pageFlowScope:paramKey-"
							+ paramKey.toString() + ":value-Y");
				}
				pageFlowScopeMap.put(paramKey.toString(), "Y");
			} else {
				tree.setRowIndex(0);
			}
		} else {
			tree.setRowIndex(0);
		}
		
		JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) tree
				.getRowData();

		if (rowData != null) {
			if (LOGGER.isFine()) {
				LOGGER.fine("in processCreate()::non empty tree flow");
			}
			ArrayList childrenNodes = rowData.getChildren();

			DCIteratorBinding target = null;
			boolean isEmptyParentNode = false;

			// Same empty-parent rule as in the first overload: the node is selected, its child
			// list is null and it sits at depth 0.
			isEmptyParentNode = nodeSelected && childrenNodes == null
					&& tree.getDepth() == 0;
			if (LOGGER.isFinest()) {
				LOGGER.finest("in processCreate()::isEmptyParentNode-"
						+ isEmptyParentNode);
			}
			// When the selected node has children, the new row is created
			// at the level of its first child.
			if (nodeSelected && childrenNodes != null
					&& childrenNodes.size() > 0) {
				rowData = (JUCtrlHierNodeBinding) childrenNodes
						.get(0);
			}

			if (rowData != null) {
				JUCtrlHierTypeBinding hierTypeBinding = null;
				if (isEmptyParentNode) {
					if (LOGGER.isFine()) {
						LOGGER.fine("in processCreate()::empty parent node, "
								+ "getting hierTypeBinding thru "
								+ "rowData.HierBindings().getTypeBindings()");
					}
					JUCtrlHierTypeBinding[] typeBindings = rowData
							.getHierBinding().getTypeBindings();
					int childIndex = tree.getDepth() + 1;
					// As above, childIndex is always 1 here, so the hierarchy binding needs at
					// least two type bindings.
					hierTypeBinding = typeBindings[childIndex];
				} else {
					if (LOGGER.isFine()) {
						LOGGER.fine("in processCreate()::child node exists, "
								+ "getting hierTypeBinding thru "
								+ "rowData.getHierTypeBinding()");
					}
					hierTypeBinding = rowData.getHierTypeBinding();
				}

				String expr = hierTypeBinding.getTargetIterator();
				if (LOGGER.isFinest()) {
					LOGGER.finest("in processCreate()::target iterator-" + expr);
				}
				// The target iterator of the node type, if any, is resolved
				// so the new row can be made current in it.

				if (expr != null) {
					Object val = rowData.getBindingContainer().evaluateParameter(
                            expr, false);

					if (val instanceof DCIteratorBinding) {
						target = (DCIteratorBinding) val;
						if (LOGGER.isFine()) {
							LOGGER.fine("in processCreate()::calling getViewObject() on DCIteratorBinding object to get ViewObject");
						}
						ViewObject targetVo = target.getViewObject();
						targetVo.setAssociationConsistent(true);
					}

				}
				if (isEmptyParentNode) {
					if (LOGGER.isFine()) {
						LOGGER.fine("in processCreate()::empty parent node, "
								+ "getting row iterator thru rowData"
								+ ".getChildIteratorBinding().getRowSetIterator()");
					}
					rowIterator = rowData.getChildIteratorBinding()
							.getRowSetIterator();
				} else {
					if (LOGGER.isFine()) {
						LOGGER.fine("in processCreate()::child node exists, "
								+ "getting row iterator thru rowData"
								+ ".getParentRowSetIterator()");
					}
					// The sibling row set is reset before creation, exactly as in the overload
					// without defaults.
					rowIterator = rowData.getParentRowSetIterator();
					rowIterator.reset();
				}
				try {
					if (LOGGER.isFine()) {
						LOGGER.fine("in processCreate()::calling rowIterator.createRow()");
					}
					row = rowIterator.createRow();
					// If setDefaultRowAttribute throws, row already holds the created row, so
					// control passes through the catch and the row is still inserted. It then
					// carries only the attributes set before the failure.
					row = setDefaultRowAttribute(row, attributeNames,
							attributeValues);
				} catch (Exception e) {
					// exception thrown from user code has been caught to show
					// user-friendly error msg.
					String message = e.getMessage();
					LOGGER.severe(e);
					FacesContext context = FacesContext.getCurrentInstance();

					FacesMessage.Severity severity = FacesMessage.SEVERITY_ERROR;
					if (message == null || "".equals(message)) {
						FacesMessage facesMessage = new FacesMessage(severity,
								MessagesUtil
										.getResourceMessage("EXCEPTION_FROM_USER_CODE"),
								MessagesUtil
										.getResourceMessage("EXCEPTION_FROM_USER_CODE_DESC"));
						context.addMessage(null, facesMessage);
					} else {
						BindingContext bc = BindingContext.getCurrent();
						if (bc !=null) {
							DCBindingContainer c = (DCBindingContainer) bc
								.getCurrentBindingsEntry();
							if (c !=null) {
								c.reportException(e);
							}
						}
					}
				}
				// If createRow threw, row is still null here and nothing is inserted; the
				// error message has already been queued above.
				if (row == null) {
					return null;
				}
				rowIterator.insertRow(row);
				rowIterator.setCurrentRow(row);
				// The selection is replaced with the new node's key path, which is found by the
				// iterator's current index in the same way as in the first overload.
				selectedRowKeys.clear();
				int rowIndex = rowIterator.getCurrentRowIndex();
				List<JUCtrlHierNodeBinding> kids = null;
				if (isEmptyParentNode) {
					kids = rowData.getChildren();
				} else {
					kids = rowData.getParent().getChildren();
				}
				JUCtrlHierNodeBinding treeNode = kids.get(rowIndex);
				List<Key> rowKey = treeNode.getKeyPath();
				selectedRowKeys.add(rowKey);

				if (nodeSelected) {
					if (LOGGER.isFine()) {
						LOGGER.fine("in processCreate()::logic to expand the parent node");
					}
					Object parentRowKey = tree.getContainerRowKey(rowKey);
					RowKeySet expandedRowKeys = tree.getDisclosedRowKeys();
					Iterator expandIter = expandedRowKeys.iterator();
					boolean parentExpanded = false;
					if (expandIter != null && expandIter.hasNext()) {
						while (expandIter.hasNext()) {
							Object expandedRowKey = expandIter.next();
							if (expandedRowKey.equals(parentRowKey)) {
								parentExpanded = true;
							}
						}
					}
					if (!parentExpanded) {
						expandedRowKeys.add(parentRowKey);
					}
				}

				if (target != null) {
					if (LOGGER.isFine()) {
						LOGGER.fine("in processCreate()::calling target.setCurrentRowWithKey()");
					}
					target.setCurrentRowWithKey(row.getKey().toStringFormat(
							true));
				}
			}
		} else {
			if (LOGGER.isFine()) {
				LOGGER.fine("in processCreate()::empty tree flow");
			}
			// Empty-tree path, as in the first overload; the default attributes are applied here
			// too before insertion.
			CollectionModel cModel = (CollectionModel) tree.getValue();
			if (cModel != null) {
				JUCtrlHierBinding wrappedData = (JUCtrlHierBinding) cModel
						.getWrappedData();
				JUIteratorBinding iterBinding = wrappedData.getIteratorBinding();
				if (LOGGER.isFine()) {
					LOGGER.fine("in processCreate()::calling iterBinding.getRowSetIterator()");
				}
				rowIterator = iterBinding.getRowSetIterator();
			}
			if (rowIterator != null) {
				try {
					if (LOGGER.isFine()) {
						LOGGER.fine("in processCreate()::calling rowIterator.createRow()");
					}
					row = rowIterator.createRow();
					row = setDefaultRowAttribute(row, attributeNames,
							attributeValues);
				} catch (Exception e) {
					// exception thrown from user code has been caught to show
					// user-friendly error msg.
					String message = e.getMessage();
					LOGGER.severe(e);
					FacesContext context = FacesContext.getCurrentInstance();

					FacesMessage.Severity severity = FacesMessage.SEVERITY_ERROR;
					if (message == null || "".equals(message)) {
						FacesMessage facesMessage = new FacesMessage(severity,
								MessagesUtil
										.getResourceMessage("EXCEPTION_FROM_USER_CODE"),
								MessagesUtil
										.getResourceMessage("EXCEPTION_FROM_USER_CODE_DESC"));
						context.addMessage(null, facesMessage);
					} else {
						BindingContext bc = BindingContext.getCurrent();
						if (bc !=null) {
							DCBindingContainer c = (DCBindingContainer) bc
								.getCurrentBindingsEntry();
							if (c !=null) {
								c.reportException(e);
							}
						}
					}
				}
				if (row == null) {
					return null;
				}
				rowIterator.insertRow(row);
				rowIterator.setCurrentRow(row);
			}
		}
		if (LOGGER.isFiner()) {
			LOGGER.finer("exiting processCreate()::returning row object");
		}
		return row;
	}
	
	/**
	 * This method sets default attribute of the newly created row
	 * 
	 * @param row newly created row
	 * @param attributeNames attribute name
	 * @param attributeValues attribute value
	 * @return Row object
	 */
	private Row setDefaultRowAttribute(final Row row, String[] attributeNames,
			Object[] attributeValues) {
		// Names are matched exactly against the row's attribute names, and names the row lacks are
		// skipped without notice. attributeValues is read at the same index, so it must be at
		// least as long as attributeNames. Example: names {"A","X"} and values {1,2} on a row that
		// has only A sets A to 1 and ignores X. The same row object is returned.
		String[] rowAttrNames = row.getAttributeNames();
		List<String> rowAttrlist = Arrays.asList(rowAttrNames);
		if (attributeNames.length > 0) {
			for (int attrIndex = 0; attrIndex < attributeNames.length; attrIndex++) {
				if (rowAttrlist.contains(attributeNames[attrIndex])) {
					row.setAttribute(attributeNames[attrIndex],
							attributeValues[attrIndex]);
				}
			}
		}
		return row;
	}

	/**
	 * This method returns an array of attribute values at the provided rowkey.
	 * 
	 * @param tree
	 * @param rowKey
	 * @param attributeNames
	 * @return array of attribute values
	 */
	public Object[] getAttributeValues(UIXTree tree, List rowKey,
			String[] attributeNames) {
		// Looks the node up by its key path in the tree's hierarchy binding and reads each named
		// attribute. The result lines up index for index with attributeNames. The key path must
		// match a node, because nodeBinding is used without a null check.
		Object[] attributeValues = new Object[attributeNames.length];
		JUCtrlHierBinding treeTableBinding = null;
		treeTableBinding = (JUCtrlHierBinding) ((CollectionModel) tree
				.getValue()).getWrappedData();
		JUCtrlHierNodeBinding nodeBinding = treeTableBinding
				.findNodeByKeyPath(rowKey);
		for (int attrIndex = 0; attrIndex < attributeNames.length; attrIndex++) {
			attributeValues[attrIndex] = nodeBinding
					.getAttribute(attributeNames[attrIndex]);
		}
		return attributeValues;
	}
	
	/**
	 * Finds the node for the key path in the tree's hierarchy binding and returns the structure
	 * definition name of that node's type binding. Returns null when no node matches the key or
	 * the node has no type binding.
	 */
	public String getStructureDefName(UIXTree tree, List key) {
		JUCtrlHierBinding treeTableBinding = null;
        String nodeStuctureDefname = null;
		treeTableBinding = (JUCtrlHierBinding) ((CollectionModel) tree
				.getValue()).getWrappedData();
		JUCtrlHierNodeBinding nodeBinding = treeTableBinding
				.findNodeByKeyPath(key);
		if (nodeBinding != null) {
			if(nodeBinding.getHierTypeBinding()!=null){
            nodeStuctureDefname = nodeBinding.getHierTypeBinding().getStructureDefName();
			}
		}
		return nodeStuctureDefname;
	}
	
	/**
	 * This method returns true if the current tree row exists and has
	 * no child nodes.
	 * 
	 * @param tree TreeComponent being used
	 * @return Boolean
	 */
	public Boolean isEmptyParentNode(UIXTree tree) {
		// Reads the tree's current row as the caller left it, so setRowKey or setRowIndex must
		// come first. Returns true only when that node's child list is null. An empty but non-null
		// list, or no row at all, gives false. The log text names processCreate.
		boolean isEmptyParentNode = false;
		JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) tree
				.getRowData();

		if (rowData != null) {
			if (LOGGER.isFine()) {
				LOGGER.fine("in processCreate()::non empty tree flow");
			}
			ArrayList childrenNodes = rowData.getChildren();
			isEmptyParentNode = (childrenNodes == null);
		}
		return isEmptyParentNode;
	}
	
	/**
	 * This method returns the rowkey path of a provided row in UITree.
	 * 
	 * @param tree
	 * @param key
	 * @return key path of the row
	 */
	public List<Key> getKeyPath(UIXTree tree, Key key) {
		List<Key> keyPath = null;
		// Searches the tree binding from its root node down, and returns null when no node's row
		// has the given key.
		CollectionModel model = (CollectionModel) tree.getValue();
		JUCtrlHierBinding treeBinding = (JUCtrlHierBinding) model.getWrappedData();
		JUCtrlHierNodeBinding nodeBinding = treeBinding.getRootNodeBinding();
		keyPath = findKeyPath(nodeBinding, key, true);
		return keyPath;
	}

	/**
	 * This method returns the keypath of tree node corresponding to key passed
	 * 
	 * @param nodeBinding
	 * @param key
	 * @param isRootNode
	 * @return
	 */
	@SuppressWarnings("rawtypes")
	private List<Key> findKeyPath(JUCtrlHierNodeBinding nodeBinding, Key key,
			Boolean isRootNode) {
		List<Key> keyPath = null;
		List<JUCtrlHierNodeBinding> childNodes = null;
		// Searches depth-first in child order. The root is never compared, only searched below,
		// and the first node whose row key equals key wins; with duplicate keys, the earliest
		// match in that order is returned. Example: for root, then A(k1), then B(k2) under A, key
		// k2 checks A, then B, and returns B's key path.
		if (!isRootNode && key.equals(nodeBinding.getRow().getKey())) {
			keyPath = nodeBinding.getKeyPath();
		} else if (nodeBinding.getChildren() != null) {
			childNodes = nodeBinding.getChildren();
			Iterator iterator = childNodes.iterator();
			while (iterator.hasNext()) {
				JUCtrlHierNodeBinding childNode = (JUCtrlHierNodeBinding) iterator
						.next();
				keyPath = findKeyPath(childNode, key, false);
				if (keyPath != null)
					break;
			}
		}
		return keyPath;
	}

	/**
	 * This method is called on processing delete(remove) of a row stored in tree
	 * component.
	 * 
	 * @param tree
	 */
	@SuppressWarnings("rawtypes")
	public void processDelete(UIXTree tree) {
		// Removes the row of every selected node, looking up each key path in the tree's hierarchy
		// binding and skipping keys with no matching node. Exceptions from removal are not caught
		// here and leave the method before the flag below is written. The selection set itself is
		// not cleared.
		Iterator iter = tree.getSelectedRowKeys().iterator();
		JUCtrlHierBinding treeBinding = (JUCtrlHierBinding) ((CollectionModel) tree
				.getValue()).getWrappedData();
		while (iter.hasNext()) {
			JUCtrlHierNodeBinding node = treeBinding
					.findNodeByKeyPath((List) iter.next());
			if (node != null) {
				node.getRow().remove();
			}
		}

		FacesContext context = FacesContext.getCurrentInstance();
		RequestContext reqContext = RequestContext.getCurrentInstance();
		@SuppressWarnings("unchecked")
		Map<String, Object> pageFlowScopeMap = reqContext.getPageFlowScope();
		StringBuffer paramKey = new StringBuffer(tree.getClientId(context))
				.append("_").append("appsTreeNodeSelected");
		if (LOGGER.isFine()) {
			LOGGER.fine("in processDelete()::storing details in pageFlowScope:paramKey-"
					+ paramKey.toString() + ":value-Y");
		}
		// The flag is written even when nothing was selected or found.
		pageFlowScopeMap.put(paramKey.toString(), "Y");
	}
	
	/**
	 * This method removes all selected rows from the tree.
	 * 
	 * @param tree tree on which this operation is desired
	 */
	@SuppressWarnings("rawtypes")
	public void processMultipleDelete(UIXTree tree) {
		// Each selected key is made the tree's current row and passed to removeTreeNode. That
		// method catches and reports its own failures, so one failing removal does not stop the
		// rest. With a null or empty selection, only a NO_NODE_SELECTED warning is queued.
		if (LOGGER.isFiner()) {
			LOGGER.finer("entering processDelete()");
		}
		boolean nodeSelected = false;
		FacesContext context = FacesContext.getCurrentInstance();
		RequestContext reqContext = RequestContext.getCurrentInstance();
		@SuppressWarnings("unchecked")
		Map<String, Object> pageFlowScopeMap = reqContext.getPageFlowScope();

		RowKeySet selectedRowKeys = tree.getSelectedRowKeys();
		// Set current row from tree selection.
		if (selectedRowKeys != null) {
			Iterator iter = selectedRowKeys.iterator();
			while (iter != null && iter.hasNext()
					) {
				Object key = iter.next();
				tree.setRowKey(key);
				nodeSelected = true;
				// Mark in page flow scope that a tree node is selected.
				StringBuffer paramKey = new StringBuffer(tree.getClientId(context))
						.append("_").append("appsTreeNodeSelected");
				if (LOGGER.isFine()) {
					LOGGER.fine("in processDelete()::storing details in pageFlowScope:paramKey-"
							+ paramKey.toString() + ":value-Y");
				}
				pageFlowScopeMap.put(paramKey.toString(), "Y");
				// removeTreeNode returns the same tree it was given, and the next key sets its own
				// row key anyway.
				tree=removeTreeNode(tree);
			}
		}

		if (!nodeSelected) {
			if (LOGGER.isFine()) {
				LOGGER.fine("in processDelete()::no node selected to delete");
			}
			FacesMessage.Severity severity = FacesMessage.SEVERITY_WARN;
			FacesMessage facesMessage = new FacesMessage(severity, MessagesUtil
					.getResourceMessage("NO_NODE_SELECTED"), MessagesUtil
					.getResourceMessage("NO_NODE_SELECTED_FOR_DELETE"));
			context.addMessage(null, facesMessage);
		}
		if (LOGGER.isFiner()) {
			LOGGER.finer("exiting processDelete()");
		}
	}
	
	/**
	 * This method removes the current row from the tree
	 * 
	 * @param tree tree from which the row is removed
	 * @return UIXTree UIXTree after removing row object from the tree
	 */
	private UIXTree removeTreeNode(UIXTree tree) {
		FacesContext context = FacesContext.getCurrentInstance();
		JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) tree
				.getRowData();
		// Removes the row behind the tree's current position. With no row there, it returns
		// without touching anything.
		if (rowData == null) {
			return tree;
		}
		Row currentRow = rowData.getRow();
		try {
			if (LOGGER.isFine()) {
				LOGGER.fine("in processDelete()::calling currentRow.remove()");
			}
			currentRow.remove();
		} catch (Exception e) {
			// exception thrown from user code has been caught to show
			// user-friendly error msg.
			String message = e.getMessage();
			LOGGER.severe(e);
			FacesMessage.Severity severity = FacesMessage.SEVERITY_ERROR;
			// Error reporting follows the same split as in processCreate: a generic resource
			// message for an empty message, otherwise reportException on the current binding
			// container.
			if (message == null || "".equals(message)) {
				FacesMessage facesMessage = new FacesMessage(severity,
						MessagesUtil
								.getResourceMessage("EXCEPTION_FROM_USER_CODE"),
						MessagesUtil
								.getResourceMessage("EXCEPTION_FROM_USER_CODE_DESC"));
				context.addMessage(null, facesMessage);
			} else {
				BindingContext bc = BindingContext.getCurrent();
				if (bc !=null) {
					DCBindingContainer c = (DCBindingContainer) bc
						.getCurrentBindingsEntry();
					if (c !=null) {
						c.reportException(e);
					}
				}
			}
		}
		
		// After the removal, the tree's current row index is set to 1 before returning. Callers
		// set their own row key before each removal, so this position is only what remains after
		// the last one.
		tree.setRowIndex(1);
		
		return tree;
	}

	/**
	 * This method is called on processing duplicate action of a row stored in
	 * tree component.
	 * 
	 * @param tree
	 * @return duplicated row
	 */
	@SuppressWarnings("rawtypes")
	public Row processDuplicate(UIXTree tree) {
		if (LOGGER.isFiner()) {
			LOGGER.finer("entering processDuplicate()");
		}
		// The tree must sit inside a UIXDeclarativeComponent, whose duplicatePatternType attribute
		// decides whether a target iterator is synced. Without that component, the method returns
		// null before reading the selection.
		UIXDeclarativeComponent appTree = (UIXDeclarativeComponent) ADFFacesUtil
				.findParentUIComponentByType(tree,
						UIXDeclarativeComponent.class);
		if (appTree == null) {
			if (LOGGER.isFiner()) {
				LOGGER.finer("exiting processDuplicate()::returning null as appTree is null");
			}
			return null;
		}
		String duplicatePatternType = PatternsUtil.getAttribute(
				"duplicatePatternType", appTree);
		RowKeySet selectedRowKeys = tree.getSelectedRowKeys();
		boolean nodeSelected = false;
		Row row = null;
		FacesContext context = FacesContext.getCurrentInstance();
		RequestContext reqContext = RequestContext.getCurrentInstance();
		@SuppressWarnings("unchecked")
		Map<String, Object> pageFlowScopeMap = reqContext.getPageFlowScope();
		if (selectedRowKeys != null) {
			Iterator iter = selectedRowKeys.iterator();
			if (iter != null && iter.hasNext()) {
				// Only the first selected key is duplicated, and the rest of the selection is
				// replaced later by the copy's key path.
				tree.setRowKey(iter.next());
				nodeSelected = true;
				// Mark in page flow scope that a tree node is selected.
				StringBuffer paramKey = new StringBuffer(tree.getClientId(context))
						.append("_").append("appsTreeNodeSelected");
				if (LOGGER.isFine()) {
					LOGGER.fine("in processDuplicate()::storing details in pageFlowScope:paramKey-"
							+ paramKey.toString() + ":value-Y");
				}
				pageFlowScopeMap.put(paramKey.toString(), "Y");
			}
		}
		if (LOGGER.isFinest()) {
			LOGGER.finest("in processDuplicate()::duplicatePatternType-"
					+ duplicatePatternType + ":nodeSelected-" + nodeSelected);
		}
		if (nodeSelected) {
			JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) tree
					.getRowData();
			if (rowData != null) {
				// The source row must be a ViewRowImpl, because its view object's attribute
				// definitions drive the copy loop. A null row ends the method with a null result
				// and no message.
				ViewRowImpl currentRow = (ViewRowImpl) rowData.getRow();
				if (currentRow != null) {
					ViewObject vo = currentRow.getViewObject();
					AttributeDef[] attrDefs = vo.getAttributeDefs();

					DCIteratorBinding target = null;
					// The node's target iterator is resolved, and later moved to the copy, only
					// for the "secondaryWindow" pattern.
					if ("secondaryWindow".equals(duplicatePatternType)) {
						// The target iterator of the node type, if any, is
						// resolved so the duplicated row can be made current
						// in it.
						JUCtrlHierTypeBinding hierTypeBinding = rowData
								.getHierTypeBinding();
						if (LOGGER.isFine()) {
							LOGGER.fine("in processDuplicate()::calling hierTypeBinding.getTargetIterator()");
						}
						String expr = hierTypeBinding.getTargetIterator();
						if (LOGGER.isFinest()) {
							LOGGER.finest("in processDuplicate()::target iterator-"
									+ expr);
						}
						if (expr != null) {
                            Object val = rowData.getBindingContainer()
                                    .evaluateParameter(expr, false);

                            if (val instanceof DCIteratorBinding) {
                                target = (DCIteratorBinding) val;
                                if (LOGGER.isFine()) {
                                    LOGGER.fine("in processDuplicate()::calling getViewObject() on DCIteratorBinding object to get ViewObject");
                                }
                                ViewObject targetVo = target.getViewObject();
                                targetVo.setAssociationConsistent(true);
                            }

                        }
					}
					RowSetIterator rowIterator = rowData
							.getParentRowSetIterator();
					// The copy is created in the source row's own row set, as a sibling, after the
					// source row is made current in it.
					rowIterator.setCurrentRow(currentRow);
					try {
						if (LOGGER.isFine()) {
							LOGGER.fine("in processDuplicate()::calling rowIterator.createRow()");
						}
						row = rowIterator.createRow();
					} catch (Exception e) {
						// exception thrown from user code has been caught to
						// show user-friendly error msg.
						String message = e.getMessage();
						LOGGER.severe(e);
						FacesMessage.Severity severity = FacesMessage.SEVERITY_ERROR;
						if (message == null || "".equals(message)) {
							FacesMessage facesMessage = new FacesMessage(
									severity,
									MessagesUtil
											.getResourceMessage("EXCEPTION_FROM_USER_CODE"),
									MessagesUtil
											.getResourceMessage("EXCEPTION_FROM_USER_CODE_DESC"));
							context.addMessage(null, facesMessage);
						} else {
							BindingContext bc = BindingContext.getCurrent();
							if (bc !=null) {
								DCBindingContainer c = (DCBindingContainer) bc
									.getCurrentBindingsEntry();
								if (c !=null) {
									c.reportException(e);
								}
							}
						}
					}
					if (row == null) {
						return null;
					}
					if (LOGGER.isFine()) {
						LOGGER.fine("in processDuplicate()::executing for loop to set attributes of duplicate row");
					}
					// An attribute is copied only when it is not a primary key, not read-only, and
					// not a history, unique-key or change-indicator column as PatternsUtil judges
					// it. Values that are a ViewRowSetImpl are also skipped. Example: with Id
					// (key), Name (updateable) and a detail row set, only Name is copied, and the
					// other columns keep whatever createRow gave them.
					for (int i = 0; i < attrDefs.length; i++) {
						byte updateableFlag = attrDefs[i].getUpdateableFlag();
						boolean isPrimaryKey = attrDefs[i].isPrimaryKey();
						boolean isHistoryColumn = PatternsUtil
								.isHistoryColumn((AttributeDefImpl) attrDefs[i]);
						boolean isUniqueKeyColumn = PatternsUtil
								.isUniqueKeyColumn((AttributeDefImpl) attrDefs[i]);
						boolean isChangeColumnIndicator = PatternsUtil
								.isChangeIndicatorColumn((AttributeDefImpl) attrDefs[i]);
						if (!isPrimaryKey
								&& updateableFlag != AttributeDef.READONLY
								&& !isHistoryColumn && !isUniqueKeyColumn
								&& !isChangeColumnIndicator) {
							String attributeName = attrDefs[i].getName();
							Object attrValue = currentRow
									.getAttribute(attributeName);
							if (!(attrValue instanceof ViewRowSetImpl)) {
								row.setAttribute(attributeName, currentRow
										.getAttribute(attributeName));
							}
						}
					}
					if (LOGGER.isFine()) {
						LOGGER.fine("in processDuplicate()::calling rowIterator.insertRow()");
					}
					rowIterator.insertRow(row);
					rowIterator.setCurrentRow(row);
					if ("secondaryWindow".equals(duplicatePatternType)
							&& target != null) {
						if (LOGGER.isFine()) {
							LOGGER.fine("in processDuplicate()::calling target.setCurrentRowWithKey()");
						}
						target.setCurrentRowWithKey(row.getKey()
								.toStringFormat(true));
					}
					// As in processCreate, the copy's node is found by the iterator's current
					// index among the parent node's children and becomes the only selection.
					// Unlike processCreate, no parent node is disclosed here.
					selectedRowKeys.clear();
					int rowIndex = rowIterator.getCurrentRowIndex();

					List<JUCtrlHierNodeBinding> kids = rowData.getParent()
							.getChildren();

					JUCtrlHierNodeBinding treeNode = kids.get(rowIndex);
					List<Key> rowKey = treeNode.getKeyPath();
					selectedRowKeys.add(rowKey);
				}

			} else {
				if (LOGGER.isFine()) {
					LOGGER.fine("in processDuplicate()::cannot duplicate from empty row");
				}

				// Reached when a key was selected but the tree has no row data at that key.
				FacesMessage.Severity severity = FacesMessage.SEVERITY_WARN;
				FacesMessage facesMessage = new FacesMessage(severity,
						MessagesUtil.getResourceMessage("NO_NODE_SELECTED"),
						MessagesUtil
								.getResourceMessage("NO_NODE_SELECTED_FOR_DUPLICATE"));
				context.addMessage(null, facesMessage);
			}
		} else {
			if (LOGGER.isFine()) {
				LOGGER.fine("in processDuplicate()::no node selected to duplicate");
			}

			FacesMessage.Severity severity = FacesMessage.SEVERITY_WARN;
			FacesMessage facesMessage = new FacesMessage(severity, MessagesUtil
					.getResourceMessage("NO_NODE_SELECTED"), MessagesUtil
					.getResourceMessage("NO_NODE_SELECTED_FOR_DUPLICATE"));
			context.addMessage(null, facesMessage);
		}
		if (LOGGER.isFiner()) {
			LOGGER.finer("exiting processDuplicate()::returning row object");
		}
		return row;
	}

	/**
	 * This method returns the targetiterator binding name of the selected tree
	 * node. This value is used as switcher's facetname in edit/duplicate
	 * flyouts.
	 * 
	 * @param tree
	 * @return String
	 */
	@SuppressWarnings("rawtypes")
	public String getEditDuplicateSwitcherValue(UIXTree tree) {
		if (LOGGER.isFiner()) {
			LOGGER.finer("entering getEditDuplicateSwitcherValue()");
		}
		String switcherValue = null;
		RowKeySet selectedRowKeys = tree.getSelectedRowKeys();
		if (selectedRowKeys != null) {
			Iterator iter = selectedRowKeys.iterator();
			// Uses only the first selected key and never falls back to row 0, so with no selection
			// the result is null.
			if (iter.hasNext()) {
				Object rowKey = iter.next();
				tree.setRowKey(rowKey);
				JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) tree
						.getRowData();
				if (rowData != null) {
					if (LOGGER.isFine()) {
						LOGGER.fine("in getEditDuplicateSwitcherValue()::calling rowData.getHierTypeBinding()");
					}
					JUCtrlHierTypeBinding hierTypeBinding = rowData
							.getHierTypeBinding();

					String expr = hierTypeBinding.getTargetIterator();
					if (LOGGER.isFinest()) {
						LOGGER.finest("in getEditDuplicateSwitcherValue()::target iterator-"
								+ expr);
					}
					// The switcher value is the target iterator expression
					// without its trailing "Iterator".

					if (expr != null) {
						// expr must contain "Iterator", because lastIndexOf returns -1 otherwise
						// and substring(0, -1) throws. Cutting at the last occurrence means
						// "EmpIterator" gives "Emp" and "ItemIteratorIterator" gives
						// "ItemIterator".
						int index = expr.lastIndexOf("Iterator");
						switcherValue = expr.substring(0, index);
					}
				}
			}
		}
		if (LOGGER.isFiner()) {
			LOGGER.finer("exiting getEditDuplicateSwitcherValue()::returning value "
					+ switcherValue);
		}
		return switcherValue;
	}

	/**
	 * This method returns the targetiterator binding name of the selected tree
	 * node. This value is used as switcher's facetname in create flyout.
	 * 
	 * @param tree
	 * @return String
	 */
	@SuppressWarnings("rawtypes")
	public String getCreateSwitcherValue(UIXTree tree) {
		if (LOGGER.isFiner()) {
			LOGGER.finer("entering getCreateSwitcherValue()");
		}
		String switcherValue = null;
		// Picks the node much as processCreate does: the first selected node, or its first child
		// when it has children, or row 0 when the selection is null. Unlike processCreate, an
		// empty but non-null selection leaves the tree's existing current row in place. A
		// childless selected node also yields its own type binding rather than the one at index 1.
		RowKeySet selectedRowKeys = tree.getSelectedRowKeys();
		boolean nodeSelected = false;
		// Set current row from tree selection.
		if (selectedRowKeys != null) {
			Iterator iter = selectedRowKeys.iterator();
			if (iter != null && iter.hasNext()) {
				Object rowKey = iter.next();
				tree.setRowKey(rowKey);
				nodeSelected = true;
			}
		} else {
			tree.setRowIndex(0);
		}
		JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) tree
				.getRowData();
		// rowData can be null here, for example on an empty tree, and the result then stays null.
		ArrayList childrenNodes = rowData != null ? rowData.getChildren() : null;

		// When the selected node has children, the switcher value is taken
		// from its first child.
		if (nodeSelected && childrenNodes != null && childrenNodes.size() > 0) {
			rowData = (JUCtrlHierNodeBinding) childrenNodes.get(0);
		}
		if (rowData != null) {
			if (LOGGER.isFine()) {
				LOGGER.fine("in getCreateSwitcherValue()::calling rowData.getHierTypeBinding()");
			}
			JUCtrlHierTypeBinding hierTypeBinding = rowData
					.getHierTypeBinding();

			String expr = hierTypeBinding.getTargetIterator();
			if (LOGGER.isFinest()) {
				LOGGER.finest("in getCreateSwitcherValue()::target iterator-"
						+ expr);
			}
			// The switcher value is the target iterator expression without
			// its trailing "Iterator".

			if (expr != null) {
				// Same suffix cut as in getEditDuplicateSwitcherValue, with the same need for
				// "Iterator" to appear in expr.
				int index = expr.lastIndexOf("Iterator");
				switcherValue = expr.substring(0, index);
			}
		}

		if (LOGGER.isFiner()) {
			LOGGER.finer("exiting getCreateSwitcherValue()::returning value "
					+ switcherValue);
		}
		return switcherValue;
	}

	/**
	 * This method sets disabled property for create, edit and duplicate actions
	 * from common menu.  This method also add the toolbar button and menu item
	 * of the actions to be disabled as partial target for re-render.
	 * 
	 * @param appTree
	 * @param tree
	 * @param depth
	 */
	public void setActionsDisabled(UIXDeclarativeComponent appTree, UIXTree tree, final int depth) {
		if (LOGGER.isFiner()) {
			LOGGER.finer("entering setActionsDisabled()::parameter depth-"
					+ depth);
		}
		// Each action is judged on its own attributes with the same depth, so one action can end
		// up disabled while another stays as it was.
		setActionDisabled(appTree, tree, depth, "create");
		setActionDisabled(appTree, tree, depth, "edit");
		setActionDisabled(appTree, tree, depth, "duplicate");
		if (LOGGER.isFiner()) {
			LOGGER.finer("exiting setActionsDisabled()");
		}
	}
	
	/**
	 * This method sets disabled property for specified action and
	 * add the corresponding toolbar button and menu item as partial
	 * target.
	 * 
	 * @param appTree
	 * @param tree
	 * @param depth
	 * @param butonName
	 */
	private void setActionDisabled(UIXDeclarativeComponent appTree, UIXTree tree, final int depth, String butonName) {
		if (LOGGER.isFinest()) {
			LOGGER.finest("entering setActionDisabled()::parameter butonName-"
					+ butonName + ":depth-" + depth);
		}
		RequestContext reqContext = RequestContext.getCurrentInstance();
		// Component ids and attribute names are built from the action name. For "edit" they are
		// "_ATTp:edit", "_ATTp:editMenuItem", "editPopupId", "editDisabled" and "editPatternType".
		StringBuffer buttonRelativeId = new StringBuffer("_ATTp:").append(
				butonName);
		RichButton toolbarButton = (RichButton) appTree
				.findComponent(buttonRelativeId.toString());
		StringBuffer menuItemRelativeId = new StringBuffer("_ATTp:").append(
				butonName).append("MenuItem");
		RichCommandMenuItem menuItem = (RichCommandMenuItem) appTree
				.findComponent(menuItemRelativeId.toString());
		StringBuffer butconPopupAttrName = new StringBuffer(butonName)
				.append("PopupId");
		String popupId = PatternsUtil.getAttribute(butconPopupAttrName
				.toString(), appTree);

		StringBuffer butconDisabledAttrName = new StringBuffer(butonName)
				.append("Disabled");
		Map attrs = appTree.getAttributes();
		Boolean butconDisabled = (Boolean) attrs.get(butconDisabledAttrName
				.toString());

		StringBuffer patternTypeAttrName = new StringBuffer(butonName).append(
				"PatternType");
		String patternType = PatternsUtil.getAttribute(patternTypeAttrName
				.toString(), appTree);

		// Acts only for the secondaryWindow pattern, when a popup id list is set and no Disabled
		// attribute is given. A Disabled value of true or false leaves both components alone. This
		// method only ever disables and never re-enables, and both components must be found under
		// appTree whenever a disable happens.
		if ("secondaryWindow".equals(patternType) && popupId != null
				&& butconDisabled == null) {
			// The limit -1 keeps trailing empty entries, so "p0," has two entries and depth 1
			// reads an empty one.
			String[] parsePopupId = popupId.split(",", -1);
			int count = 0;
			while (count < parsePopupId.length) {
				// Only the entry at position depth is inspected; empty fields are kept, so for
				// "a,,b" depth 1 reads the empty entry and the actions are disabled.
				if (count == depth) {
					String nodePopupId = parsePopupId[count];
					if (nodePopupId == null || "".equals(nodePopupId)) {
						toolbarButton.setDisabled(true);
						menuItem.setDisabled(true);
						reqContext.addPartialTarget(toolbarButton);
						reqContext.addPartialTarget(menuItem);
					}
				}
				count++;
			}
			// After the loop, count equals the number of entries, so this disables when depth is
			// at or past the end of the list. Example: "p0,p1" with depth 2 gives count 2 and
			// disables; with depth 1 the entry "p1" is non-empty and nothing changes.
			if (count == depth || count < depth) {
				if (LOGGER.isFine()) {
					LOGGER.fine("in setActionDisabled()::disabling toolbar button & menu item");
				}
				toolbarButton.setDisabled(true);
				menuItem.setDisabled(true);
				reqContext.addPartialTarget(toolbarButton);
				reqContext.addPartialTarget(menuItem);
			}

		}
		if (LOGGER.isFinest()) {
			LOGGER.finest("exiting setActionDisabled()");
		}
	}
	
	/**
	 * This method returns the current object of the selected row in 
	 * the tree.
	 * 
	 * @param tree the tree component to use
	 * @return Row instance
	 */
	@SuppressWarnings("rawtypes")
	public Row getCurrentRow(UIXTree tree) {
		if (LOGGER.isFiner()) {
			LOGGER.finer("entering getCurrentRow()");
		}
		UIXDeclarativeComponent appTree = (UIXDeclarativeComponent) ADFFacesUtil
				.findParentUIComponentByType(tree,
						UIXDeclarativeComponent.class);
		// Returns null when the tree has no enclosing UIXDeclarativeComponent. Otherwise it
		// returns the row behind the first selected key, or null when nothing is selected or no
		// row data is found.
		if (appTree == null) {
			if (LOGGER.isFiner()) {
				LOGGER.finer("exiting getCurrentRow()::returning null as appTree is null");
			}
			return null;
		}

		RowKeySet selectedRowKeys = tree.getSelectedRowKeys();
		Row row = null;

		if (selectedRowKeys != null) {
			Iterator iter = selectedRowKeys.iterator();
			if (iter != null && iter.hasNext()) {

				// Moves the tree's current row to the first selected key as a side effect, so
				// later calls on the tree see that position.
				tree.setRowKey(iter.next());
				JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) tree
						.getRowData();
				if (rowData != null) {
					row = rowData.getRow();
				}
			}
			if (LOGGER.isFiner()) {
				LOGGER.finer("exiting getCurrentRow()::returning row object");
			}
		}
		return row;
	}
}
