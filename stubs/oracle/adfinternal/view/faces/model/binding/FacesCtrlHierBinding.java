// Stand-in for the host framework's Faces tree binding: its tree model (#{bindings.X.treeModel}, also the table's
// #{bindings.X.collectionModel}) gives the tree binding's nodes as rows, keyed by their key path; makeCurrent
// makes the selected node's row the current row of the row set that holds it.
package oracle.adfinternal.view.faces.model.binding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.adf.model.binding.DCBindingContainer;

import oracle.jbo.Key;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.jbo.uicli.binding.JUIteratorBinding;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.TreeModel;

public class FacesCtrlHierBinding extends JUCtrlHierBinding {
    private FacesModel model;

    public FacesCtrlHierBinding(DCBindingContainer bindingContainer, String name, JUIteratorBinding iteratorBinding) {
        super(bindingContainer, name, iteratorBinding);
    }

    /** Reads the rows of the tree again. */
    public void refreshControl() {
        getIteratorBinding().executeQuery();
    }

    public FacesModel getTreeModel() {
        if (model == null) {
            model = new FacesModel();
        }
        return model;
    }

    public FacesModel getCollectionModel() {
        return getTreeModel();
    }

    /** The tree binding's nodes as the rows of a tree model. */
    public class FacesModel extends TreeModel {
        private List<Key> containerPath = new ArrayList<>();
        private int rowIndex = -1;

        private List<JUCtrlHierNodeBinding> siblings() {
            JUCtrlHierNodeBinding container = containerPath.isEmpty() ? getRootNodeBinding()
                                                                      : findNodeByKeyPath(containerPath);
            List<JUCtrlHierNodeBinding> nodes = container == null ? null : container.getChildren();
            return nodes == null ? new ArrayList<>() : nodes;
        }

        private JUCtrlHierNodeBinding node() {
            List<JUCtrlHierNodeBinding> nodes = siblings();
            return rowIndex >= 0 && rowIndex < nodes.size() ? nodes.get(rowIndex) : null;
        }

        @Override
        public Object getRowKey() {
            JUCtrlHierNodeBinding node = node();
            return node == null ? null : node.getKeyPath();
        }

        @Override
        public void setRowKey(Object rowKey) {
            if (rowKey == null) {
                containerPath = new ArrayList<>();
                rowIndex = -1;
                return;
            }
            List<Key> path = new ArrayList<>((List<Key>) rowKey);
            Key last = path.remove(path.size() - 1);
            containerPath = path;
            rowIndex = -1;
            List<JUCtrlHierNodeBinding> nodes = siblings();
            for (int i = 0; i < nodes.size(); i++) {
                if (nodes.get(i).getRowKey().equals(last)) {
                    rowIndex = i;
                }
            }
        }

        @Override
        public Object getContainerRowKey(Object childRowKey) {
            List<?> path = (List<?>) childRowKey;
            return path == null || path.size() < 2 ? null : new ArrayList<>(path.subList(0, path.size() - 1));
        }

        @Override
        public boolean isContainer() {
            JUCtrlHierNodeBinding node = node();
            return node != null && node.getChildren() != null;
        }

        @Override
        public void enterContainer() {
            JUCtrlHierNodeBinding node = node();
            containerPath = node.getKeyPath();
            rowIndex = -1;
        }

        @Override
        public void exitContainer() {
            List<Key> container = containerPath;
            setRowKey(container.isEmpty() ? null : container);
        }

        @Override
        public boolean isRowAvailable() {
            return node() != null;
        }

        @Override
        public int getRowCount() {
            return siblings().size();
        }

        @Override
        public Object getRowData() {
            // Gives null when no row is available at the current index, whereas the JSF DataModel
            // contract throws IllegalArgumentException in that case.
            return node();
        }

        @Override
        public int getRowIndex() {
            return rowIndex;
        }

        @Override
        public void setRowIndex(int index) {
            // Stores any index without a check, whereas the JSF DataModel contract throws
            // IllegalArgumentException for an index below -1.
            rowIndex = index;
        }

        @Override
        public Object getWrappedData() {
            return FacesCtrlHierBinding.this;
        }

        @Override
        public void setWrappedData(Object data) {
            throw new UnsupportedOperationException();
        }

        /** The selection listener of a table or tree: the selected node's row becomes current in its row set. */
        public void makeCurrent(SelectionEvent event) {
            Iterator<Object> added = event.getAddedSet().iterator();
            if (added.hasNext()) {
                JUCtrlHierNodeBinding node = findNodeByKeyPath((List) added.next());
                if (node != null) {
                    node.getParentRowSetIterator().setCurrentRow(node.getRow());
                }
            }
        }
    }
}
