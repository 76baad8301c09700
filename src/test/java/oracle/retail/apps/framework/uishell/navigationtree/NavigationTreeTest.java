package oracle.retail.apps.framework.uishell.navigationtree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTree;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.retail.apps.framework.test.MockFacesRequest;
import oracle.retail.apps.framework.test.TestShell;
import oracle.retail.apps.framework.uishell.common.RetailUiShellManager;
import oracle.retail.apps.framework.uishell.navigation.handler.TabManager;
import oracle.retail.apps.framework.uishell.navigation.utils.SearchHandler;
import oracle.retail.apps.framework.uishell.sidebarmenu.SidebarMenuItem;
import oracle.retail.apps.framework.uishell.sidebarmenu.SidebarMenuModel;

import org.apache.myfaces.trinidad.model.TreeModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class NavigationTreeTest {
    private final MockFacesRequest faces = new MockFacesRequest().login("jane", "buyer");

    @AfterEach
    void close() {
        faces.close();
    }

    /** Opens the shell's task menu: its sidebar item's flow, entered with the item's parameters, and its page. */
    private RichTree openTaskMenu(Map<String, Object> templateAttributes) throws Exception {
        RetailUiShellManager shell = TestShell.start(faces, templateAttributes);
        for (SidebarMenuItem item : shell.getSidebarMenuModel().getSidebarMenuItems()) {
            if (item.getId().equals(SidebarMenuModel.TASK_MENU_SIDEBAR_ITEM_ID)) {
                faces.enterFlow(item.getTaskFlowId(), new HashMap<>(item.getTaskFlowParameters()));
            }
        }
        RichRegion page = faces.show("taskMenu");
        return (RichTree) page.findComponent("navTree");
    }

    /** Clicks the component with this id in the node of the tree with this row key. */
    private void click(RichTree tree, Object rowKey, String id) {
        tree.setRowKey(rowKey);
        UIComponent link = tree.findComponent(id);
        new ActionEvent(link).queue();
        tree.setRowKey(null);
        faces.facesContext.getViewRoot().processApplication(faces.facesContext);
    }

    @Test
    void theTaskMenuListsItsModelAndOpensAnItemIntoATab() throws Exception {
        RichTree tree = openTaskMenu(Map.of("dynamicTabNavigation", true));
        TabManager tabs = TabManager.getCurrentInstance();

        // the tree's default content joins the shell's, and each is opened once
        assertEquals(3, tabs.getTabs().stream().filter(t -> t.isVisible()).count());
        assertEquals(3, tabs.getVisibleTabCount());

        TreeModel model = (TreeModel) tree.getValue();
        model.setRowKey(List.of(0));
        assertEquals("Orders", faces.eval("#{pageFlowScope.NavigationTreeModelBean.treeModel.rowData.title}"));
        // the Orders tab closed, its node's link opens it again
        tabs.removeTab();
        assertEquals(2, tabs.getVisibleTabCount());
        click(tree, List.of(0, 0), "task");
        assertEquals(3, tabs.getVisibleTabCount());
        assertEquals("orders", tabs.getSelectedContentItem().getId());
    }

    @Test
    void searchGoesThroughTheMatchingNodes() throws Exception {
        RichTree tree = openTaskMenu(Map.of("renderNavigationTreeSearch", true));
        SearchHandler search = new SearchHandler();

        Object first = search.performSearch("o%s", (TreeModel) tree.getValue());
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

        // the template's search option reaches the menu's search field
        UIComponent searchString = tree.getParent().findComponent("searchString");
        assertEquals(Boolean.TRUE, searchString.getAttributes().get("rendered"));
        searchString.getValueExpression("value").setValue(faces.facesContext.getELContext(), "no such task");
        new ActionEvent(tree.getParent().findComponent("search")).queue();
        faces.facesContext.getViewRoot().processApplication(faces.facesContext);
        assertTrue(tree.getSelectedRowKeys().isEmpty());
        searchString.getValueExpression("value").setValue(faces.facesContext.getELContext(), "help");
        new ActionEvent(tree.getParent().findComponent("search")).queue();
        faces.facesContext.getViewRoot().processApplication(faces.facesContext);
        assertEquals(1, tree.getSelectedRowKeys().size());
        assertTrue(tree.getDisclosedRowKeys().contains(List.of(0)));
    }
}
