/*
 * Handles tree selection for a tree placed inside a declarative component. It positions the tree
 * on the first selected row and stores that node's depth plus one in pageFlowScope under the
 * component id followed by "_appsTreeNodeDepth". It then lets AppsTreeEventHandler enable or
 * disable actions for that depth. Finally, it invokes makeCurrent on the tree's binding through
 * EL, passing the same selection event, so the model's current row follows the selection.
 */
package oracle.retail.apps.framework.uicomponents.managed;

import java.io.Serializable;
import java.util.Map;

import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.context.FacesContext;

import oracle.adf.share.logging.ADFLogger;
import oracle.adf.view.rich.component.fragment.UIXDeclarativeComponent;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.retail.apps.framework.uicomponents.handler.AppsTreeEventHandler;
import oracle.retail.apps.framework.uicomponents.util.PatternsUtil;

import org.apache.myfaces.trinidad.component.UIXTree;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class AppsTreeBean implements Serializable {
  private static final long serialVersionUID = -4203951799262677189L;

  private static final ADFLogger LOGGER =
    ADFLogger.createADFLogger(AppsTreeBean.class);

  public AppsTreeBean() {
    super();
  }

  /**
     * Handles a selection event fired by the tree.
     * It stores the selected node depth and makes the selected node current in the tree binding.
     * @param selectionEvent 
     */
  public void treeSelectionHandler(SelectionEvent selectionEvent) {
    if (LOGGER.isFiner()) {
      LOGGER.finer("entering treeSelectionHandler()"); 
    }
    RequestContext reqContext = RequestContext.getCurrentInstance();      
    Map<String, Object> pageFlowScope = reqContext.getPageFlowScope(); 
    String treeBindingName = null;
    UIXTree tree = (UIXTree)selectionEvent.getComponent();  
    // The enclosing declarative component's id keys the stored depth, so several trees on one page
    // keep separate values.
    UIXDeclarativeComponent appTree = 
    (UIXDeclarativeComponent)PatternsUtil.getParentByType(tree, UIXDeclarativeComponent.class);
    RowKeySet selectedRowKeys = ((UIXTree)tree).getSelectedRowKeys();

    if (selectedRowKeys != null) {
      // Only the first key in iteration order is used, so with multiple selections the other rows
      // are ignored.
      if (selectedRowKeys.iterator().hasNext()) {
        Object rowKey = selectedRowKeys.iterator().next();
        // Setting the row key first makes getDepth and getRowData refer to the selected node.
        tree.setRowKey(rowKey);
        int depth = tree.getDepth();
        // store the depth value of the selected tree node to pageflow scope
        StringBuffer paramKey = new StringBuffer(appTree.getId());
        paramKey.append("_").append("appsTreeNodeDepth");
        if (LOGGER.isFiner()) {
          LOGGER.finer("in treeSelectionHandler()::storing details in pageFlowScope:paramkey-"+
                       paramKey.toString()+":depth-"+depth);
        }
        // The value is stored as a string, one above the zero-based depth. For example, a
        // top-level node in a component with id "t1" stores "1" under "t1_appsTreeNodeDepth".
        pageFlowScope.put(paramKey.toString(), Integer.toString(depth+1));
        AppsTreeEventHandler.getInstance().setActionsDisabled(appTree, tree, depth);
      }

      JUCtrlHierNodeBinding rowData =
        (JUCtrlHierNodeBinding)tree.getRowData();
      // The binding name comes from the node's hierarchy binding. If there is no row data, the
      // name stays null and makeCurrent is not invoked.
      if (rowData != null) {
        JUCtrlHierBinding hierBinding = rowData.getHierBinding();
        treeBindingName = hierBinding.getName();
      }
      // The expression is built even when the name is null, but it is used only inside the null
      // check below.
      StringBuffer exprBuffer = new StringBuffer("#{bindings.");
      exprBuffer.append(treeBindingName);
      exprBuffer.append(".treeModel.makeCurrent}");
      FacesContext fc = FacesContext.getCurrentInstance();
      ExpressionFactory ef = fc.getApplication().getExpressionFactory();
      if (treeBindingName != null) {
        if (LOGGER.isFine()) {
          LOGGER.fine("in treeSelectionHandler()::calling createMethodExpression() on expression "+
                      exprBuffer.toString()); 
        }
        // The method expression declares a String return type and a single SelectionEvent
        // parameter, which matches the argument passed on invoke.
        MethodExpression me =
          ef.createMethodExpression(fc.getELContext(), exprBuffer.toString(),
                                    String.class, new Class[] { SelectionEvent.class });

        me.invoke(fc.getELContext(), new Object[] { selectionEvent });
      }
    }
    if (LOGGER.isFiner()) {
      LOGGER.finer("exiting treeSelectionHandler()"); 
    }
  }


}
