package oracle.retail.apps.framework.uishell.navigationtree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import oracle.adf.view.rich.component.rich.data.RichTree;
import oracle.retail.apps.framework.test.MockFacesRequest;
import oracle.retail.apps.framework.test.TestShell;
import oracle.retail.apps.framework.uishell.navigation.handler.TabManager;
import oracle.retail.apps.framework.uishell.navigation.model.Item;
import oracle.retail.apps.framework.uishell.navigation.utils.SearchHandler;
import oracle.retail.apps.framework.uishell.navigationtree.bean.NavigationTreeBean;
import oracle.retail.apps.framework.uishell.navigationtree.bean.NavigationTreeModelBean;

import org.apache.myfaces.trinidad.model.TreeModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class NavigationTreeTest {
    private final MockFacesRequest faces = new MockFacesRequest().login("jane", "buyer");

    @AfterEach
    void close() {
        faces.close();
    }

    private TreeModel initializedTree() throws Exception {
        TestShell.start(faces, Map.of("dynamicTabNavigation", true));
        NavigationTreeModelBean treeModel = new NavigationTreeModelBean();
        treeModel.setXmlFileName(TestShell.TASKS);
        treeModel.initialize();
        return treeModel.getTreeModel();
    }

    @Test
    void theTreeOpensItsDefaultsAndTheContentOfANode() throws Exception {
        TreeModel model = initializedTree();
        TabManager tabs = TabManager.getCurrentInstance();

        // the tree's default content joins the shell's, and each is opened once
        assertEquals(3, tabs.getTabs().stream().filter(t -> t.isVisible()).count());
        assertEquals(3, tabs.getVisibleTabCount());

        model.setRowIndex(0);
        model.enterContainer();
        model.setRowIndex(0);
        Item orders = (Item) model.getRowData();
        faces.bind("oracle_retail_apps_framework_uishell_navigationtree_NavigationTreePageDef");
        NavigationTreeBean tree = new NavigationTreeBean();
        tree.setItem(orders);
        tree.openContent(null);
        assertEquals("orders", tabs.getSelectedContentItem().getId());
        assertEquals(3, tabs.getVisibleTabCount());
    }

    @Test
    void searchGoesThroughTheMatchingNodes() throws Exception {
        TreeModel model = initializedTree();
        SearchHandler search = new SearchHandler();

        Object first = search.performSearch("o%s", model);
        assertEquals(List.of(0), first);
        assertTrue(search.hasNext());
        // Orders (folder), Orders (task) and Stores, in tree order
        assertEquals(List.of(0, 0), search.onNext());
        Object last = search.onNext();
        assertEquals(List.of(1), last);
        assertNull(search.onNext());
        assertEquals(List.of(0, 0), search.onPrevious());
        assertEquals(last, search.onLast());
        assertEquals(first, search.onFirst());

        RichTree tree = new RichTree();
        tree.setValue(model);
        NavigationTreeBean treeBean = new NavigationTreeBean();
        treeBean.setTree(tree);
        treeBean.setSearchString("no such task");
        treeBean.onSearch(null);
        assertTrue(tree.getSelectedRowKeys().isEmpty());
        treeBean.setSearchString("help");
        treeBean.onSearch(null);
        assertEquals(1, tree.getSelectedRowKeys().size());
        assertTrue(tree.getDisclosedRowKeys().contains(List.of(0)));
    }
}
