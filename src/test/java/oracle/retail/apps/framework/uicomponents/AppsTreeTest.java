/*
 * Tests drive the apps tree and apps tree table the way a page builds them, over the Departments
 * tree binding. A shared page() helper puts a RichTree or RichTreeTable with fresh selected and
 * disclosed key sets into the component's tree facet and includes the component's definition.
 * Nodes are addressed by key paths that path() builds by walking names down from the root, and
 * select() makes one such path the only selection. Tests fire actions directly, through the
 * managed bean, or through built commands by queuing events and running the application phase.
 * They check the binding's children, the selection, page flow scope entries, recorded scripts,
 * exported markup and faces messages.
 */
package oracle.retail.apps.framework.uicomponents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.el.ValueExpression;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichColumn;
import oracle.adf.view.rich.component.rich.data.RichTree;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.nav.RichButton;
import oracle.adf.view.rich.component.rich.nav.RichCommandMenuItem;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adfinternal.view.faces.facelets.rich.IncludeHandler;
import oracle.adfinternal.view.faces.model.binding.FacesCtrlHierBinding;

import oracle.jbo.Key;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;

import oracle.retail.apps.framework.test.MockFacesRequest;
import oracle.retail.apps.framework.uicomponents.managed.AppsTreeManagedBean;

import org.apache.myfaces.trinidad.component.UIXTree;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The apps tree on a page: built by its tag, its definition included, over the Departments tree binding (departments
 * Sales and Stores, each with two employees, and Stock with none).
 */
class AppsTreeTest {
    private MockFacesRequest host;
    private FacesCtrlHierBinding departments;
    private AppsTreeTag tag;
    /**
     * Set by page(), so it is null until a test builds the page; select and selected act on it.
     */
    private UIXTree tree;

    @BeforeEach
    void openPage() {
        host = new MockFacesRequest();
        departments = (FacesCtrlHierBinding) host.bind("oracle_retail_apps_framework_test_AppsComponentsPageDef")
                                                 .get("Departments");
        tag = new AppsTreeTag();
        // Must match the id page() gives the tree, which is always tr1.
        tag.setTreeId(value("tr1"));
    }

    @AfterEach
    void close() {
        host.close();
    }

    private ValueExpression value(Object value) {
        return host.application.getExpressionFactory().createValueExpression(value, Object.class);
    }

    /** The page's tag, with the page's tree as the tree facet, as the host builds it. */
    private AppsTreeCustomComp page(AppsTreeCustomComp component, UIXTree pageTree, String viewId) {
        component.setId("at1");
        tree = pageTree;
        tree.setId("tr1");
        tree.setValue(departments.getTreeModel());
        // Tree key sets hold whole key paths, which select() adds and the disclosure check in the
        // create test reads.
        tree.setSelectedRowKeys(new RowKeySetTreeImpl());
        tree.setDisclosedRowKeys(new RowKeySetTreeImpl());
        component.getFacets().put("tree", tree);
        host.facesContext.getViewRoot().getChildren().add(component);
        IncludeHandler.include(host.facesContext, component, viewId);
        return component;
    }

    private AppsTreeCustomComp page() {
        AppsTreeComponent component = (AppsTreeComponent) tag.createComponent();
        tag.setProperties(component.getFacesBean());
        return page(component, new RichTree(), tag.getViewId());
    }

    /** The page's tree table tag (its tree table tr1), with the page's tree table as its facet, as the host builds it. */
    private AppsTreeTableComponent page(AppsTreeTableTag treeTableTag) {
        // The tree table tag is set here, so callers only set the attributes they test.
        treeTableTag.setTreeTableId(value("tr1"));
        AppsTreeTableComponent component = (AppsTreeTableComponent) treeTableTag.createComponent();
        treeTableTag.setProperties(component.getFacesBean());
        page(component, new RichTreeTable(), treeTableTag.getViewId());
        return component;
    }

    /** The key path of the node with this name (a department, or an employee of a department). */
    private List<Key> path(String... names) {
        List<Key> path = new ArrayList<>();
        // Each name moves one level down; if several children share the name, the last one
        // matching wins, because the inner loop doesn't stop at the first.
        JUCtrlHierNodeBinding node = departments.getRootNodeBinding();
        for (String name : names) {
            for (Object child : node.getChildren()) {
                if (name.equals(((JUCtrlHierNodeBinding) child).getAttribute("Name"))) {
                    node = (JUCtrlHierNodeBinding) child;
                }
            }
            // The path grows by one key per name, so path("Sales", "Sales 1") has two keys.
            path.add(node.getRowKey());
        }
        return path;
    }

    private List<Object> names(String... department) {
        // With no arguments it lists the departments; with one name, that department's employees.
        JUCtrlHierNodeBinding node = department.length == 0 ? departments.getRootNodeBinding()
                                                            : departments.findNodeByKeyPath(path(department));
        List<Object> names = new ArrayList<>();
        for (Object child : node.getChildren()) {
            names.add(((JUCtrlHierNodeBinding) child).getAttribute("Name"));
        }
        return names;
    }

    private void select(List<Key> path) {
        tree.getSelectedRowKeys().clear();
        tree.getSelectedRowKeys().add(path);
    }

    private Object selected() {
        // Gives the first selected key path; the tests keep a single selection.
        return tree.getSelectedRowKeys().iterator().next();
    }

    /** The user clicks the built button or menu item of this id, relative to the component. */
    private void click(AppsTreeCustomComp component, String id) {
        // Ids are relative to the component, such as _ATTp:create, and the queued event runs when
        // the application phase is processed.
        new ActionEvent(component.findComponent(id)).queue();
        host.facesContext.getViewRoot().processApplication(host.facesContext);
    }

    @Test
    void createThroughTheBuiltButtonAddsAChildToAnEmptyDepartmentAndMakesItCurrent() {
        tag.setCreatePatternType(value("inline"));
        AppsTreeCustomComp component = page();
        select(path("Stock"));

        click(component, "_ATTp:create");

        assertEquals(1, names("Stock").size());
        // The new node's path has two keys, and its first key is Stock's, so it was created as
        // Stock's child.
        assertEquals(2, ((List<?>) selected()).size());
        assertEquals(path("Stock"), ((List<?>) selected()).subList(0, 1));
        assertEquals(selected(), tree.getRowKey());
        // Stock is expanded so its new child can be seen.
        assertTrue(tree.getDisclosedRowKeys().contains(path("Stock")));
        assertEquals(1, tree.getSelectedRowKeys().size());
    }

    @Test
    void duplicateCopiesTheSelectedNodeInItsParent() {
        tag.setDuplicatePatternType(value("inline"));
        AppsTreeCustomComp component = page();
        select(path("Sales", "Sales 2"));

        component.processDuplicate();

        // Copying Sales 2 leaves two nodes of that name under Sales.
        assertEquals(List.of("Sales 1", "Sales 2", "Sales 2"), names("Sales"));
        assertEquals(2, ((List<?>) selected()).size());
        // The selection moved to a path other than the one path() finds for the name.
        assertFalse(path("Sales", "Sales 2").equals(selected()));
    }

    @Test
    void deleteRemovesTheSelectedNode() {
        AppsTreeCustomComp component = page();
        select(path("Stores", "Stores 1"));

        component.processDelete();

        assertEquals(List.of("Stores 2"), names("Stores"));
        // The flag's key is built from the tree's client id plus a suffix.
        assertEquals("Y", RequestContext.getCurrentInstance().getPageFlowScope().get("at1:_ATTp:tr1_appsTreeNodeSelected"));
    }

    @Test
    void editAndViewOpenThePopupOfTheSelectedNodesDepth() {
        tag.setEditPatternType(value("secondaryWindow"));
        // Popup ids are listed by depth: the first entry serves departments and the second
        // employees.
        tag.setEditPopupId(value("deptEdit,empEdit"));
        tag.setViewPatternType(value("secondaryWindow"));
        tag.setViewPopupId(value("deptView,empView"));
        AppsTreeCustomComp component = page();

        select(path("Sales", "Sales 1"));
        component.processEdit();
        select(path("Stores"));
        component.processView();

        assertEquals(2, host.scripts.size());
        // Sales 1 is an employee, so edit picks the second entry; Stores is a department, so view
        // picks the first.
        assertTrue(host.scripts.get(0).contains("findComponent('at1:_ATTp:empEdit')"));
        assertTrue(host.scripts.get(1).contains("findComponent('at1:_ATTp:deptView')"));
    }

    @Test
    void anEmptyEntryOfThePopupListDisablesTheActionAtItsDepth() {
        tag.setEditPatternType(value("secondaryWindow"));
        // The entry for depth 1 is empty, and selecting the department Stores hits it.
        tag.setEditPopupId(value(",empEdit"));
        AppsTreeCustomComp component = page();
        select(path("Stores"));
        RowKeySetImpl added = new RowKeySetImpl();
        added.add(path("Stores"));

        // Selection handling sets the enabled state of both the button and the menu item of each
        // action.
        component.treeSelectionHandler(new SelectionEvent(tree, new RowKeySetImpl(), added));

        assertTrue(((RichButton) component.findComponent("_ATTp:edit")).isDisabled());
        assertTrue(((RichCommandMenuItem) component.findComponent("_ATTp:editMenuItem")).isDisabled());
    }

    @Test
    void selectionKeepsTheDepthAndDisablesTheActionsWithoutAPopupForIt() {
        tag.setCreatePatternType(value("secondaryWindow"));
        // Create has only a department popup, so at depth 2 it has none and both of its commands
        // are disabled.
        tag.setCreatePopupId(value("deptCreate"));
        tag.setEditPatternType(value("secondaryWindow"));
        tag.setEditPopupId(value("deptEdit,empEdit"));
        AppsTreeCustomComp component = page();
        select(path("Stores", "Stores 2"));
        RowKeySetImpl added = new RowKeySetImpl();
        added.add(path("Stores", "Stores 2"));

        component.treeSelectionHandler(new SelectionEvent(tree, new RowKeySetImpl(), added));

        assertEquals("2", RequestContext.getCurrentInstance().getPageFlowScope().get("at1_appsTreeNodeDepth"));
        assertTrue(((RichButton) component.findComponent("_ATTp:create")).isDisabled());
        assertTrue(((RichCommandMenuItem) component.findComponent("_ATTp:createMenuItem")).isDisabled());
        assertFalse(((RichButton) component.findComponent("_ATTp:edit")).isDisabled());
        // Selection also makes the employee current in its parent's row set.
        assertEquals("Stores 2", departments.findNodeByKeyPath(path("Stores", "Stores 2")).getParentRowSetIterator()
                                            .getCurrentRow().getAttribute("Name"));
    }

    @Test
    void treeTableTogglesBetweenClickToEditAndEditAll() {
        AppsTreeTableComponent component = page(new AppsTreeTableTag());
        assertFalse(component.getIsEditingModeAll());

        component.toggleEditActionListener(new ActionEvent(component));

        assertEquals("editAll", ((RichTreeTable) tree).getEditingMode());
        assertTrue(component.getIsEditingModeAll());
    }

    /** The departments' nodes, each under its parent, as an export writes them. */
    private static final String NODES = "<tr><td>Sales</td></tr><tr><td>Sales 1</td></tr><tr><td>Sales 2</td></tr>"
                                        + "<tr><td>Stores</td></tr><tr><td>Stores 1</td></tr><tr><td>Stores 2</td></tr>"
                                        + "<tr><td>Stock</td></tr></table></body></html>";

    /** An output of the node's name, for the node stamp of the page's tree. */
    private RichOutputText name() {
        RichOutputText name = new RichOutputText();
        // Reads the node var the export helper sets on the tree.
        name.setValueExpression("value", host.application.getExpressionFactory()
                                             .createValueExpression(host.facesContext.getELContext(), "#{node.Name}", Object.class));
        return name;
    }

    /** The page's tree stamps each node with this; the user clicks the built export command of this id. Gives what it wrote. */
    private String export(AppsTreeCustomComp component, UIComponent nodeStamp, String id) {
        StringWriter written = new StringWriter();
        // Captures what the export writes to the response.
        host.response.setWriter(new PrintWriter(written));
        tree.setVar("node");
        tree.getFacets().put("nodeStamp", nodeStamp);
        click(component, id);
        // The download header names the file from the tag's export filename.
        assertEquals("attachment; filename=\"departments.xls\"", host.response.getHeader("Content-Disposition"));
        return written.toString();
    }

    @Test
    void theTreesExportCommandWritesItsNodesAfterAChildWasMadeCurrent() {
        tag.setExportEnabled(value(Boolean.TRUE));
        tag.setExportFilename(value("departments.xls"));
        tag.setExportTitle(value("Departments"));
        tag.setEditPatternType(value("secondaryWindow"));
        AppsTreeCustomComp component = page();
        select(path("Stores", "Stores 2"));
        // The edit click makes Stores 2 current, yet the export still writes every node starting
        // from Sales.
        click(component, "_ATTp:edit");

        // A plain tree has no column headers, so its single header cell is empty.
        assertEquals("<html><head><title>Departments</title></head><body><table><tr><th></th></tr>" + NODES,
                     export(component, name(), "_ATTp:exportToExcelMenuItem"));
    }

    @Test
    void theTreeTablesExportCommandWritesItsRows() {
        AppsTreeTableTag treeTableTag = new AppsTreeTableTag();
        treeTableTag.setExportEnabled(value(Boolean.TRUE));
        treeTableTag.setExportFilename(value("departments.xls"));
        treeTableTag.setExportTitle(value("Departments"));
        AppsTreeTableComponent component = page(treeTableTag);
        RichColumn column = new RichColumn();
        column.getAttributes().put("headerText", "Name");
        // The column's header text Name becomes the export's header cell.
        column.getChildren().add(name());

        assertEquals("<html><head><title>Departments</title></head><body><table><tr><th>Name</th></tr>" + NODES,
                     export(component, column, "_ATTp:exportToExcel"));
    }

    @Test
    void aTreeTablesDuplicateOpensItsPopupAfterAnEarlierClickLeftAMessage() throws Exception {
        AppsTreeTableTag treeTableTag = new AppsTreeTableTag();
        treeTableTag.setDuplicatePatternType(value("secondaryWindow"));
        treeTableTag.setDuplicatePopupId(value("deptCopy,empCopy"));
        AppsTreeTableComponent component = page(treeTableTag);
        // Uses the host's own click helper, not this class's; without a selection the first click
        // only leaves a message.
        host.click(component.findComponent("_ATTp:duplicate"));
        assertEquals("Select a node to duplicate.", host.facesContext.getMessageList().get(0).getDetail());

        select(path("Sales", "Sales 1"));
        host.click(component.findComponent("_ATTp:duplicate"));

        // The copy of Sales 1 is inserted straight after it, and the employee-depth popup empCopy
        // opens.
        assertEquals(List.of("Sales 1", "Sales 1", "Sales 2"), names("Sales"));
        assertEquals(1, host.scripts.size());
        assertTrue(host.scripts.get(0).contains("findComponent('at1:_ATTp:empCopy')"));
    }

    @Test
    void thePagesBeanBoundToTheTreeCreatesInlineDeletesAndViews() {
        tag.setViewPatternType(value("secondaryWindow"));
        tag.setViewPopupId(value("deptView,empView"));
        AppsTreeComponent component = (AppsTreeComponent) tag.createComponent();
        tag.setProperties(component.getFacesBean());
        // Binding the component to the bean's applicationsTree property lets the bean act on this
        // tree.
        component.setValueExpression("binding", host.application.getExpressionFactory()
                                                    .createValueExpression(host.facesContext.getELContext(),
                                                                           "#{appsTreeBean.applicationsTree}",
                                                                           Object.class));
        page(component, new RichTree(), tag.getViewId());
        AppsTreeManagedBean bean = (AppsTreeManagedBean) host.eval("#{appsTreeBean}");

        select(path("Stores"));
        bean.createInlineAction();
        // The inline create adds a third employee to Stores.
        assertEquals(3, names("Stores").size());
        select(path("Sales", "Sales 1"));
        bean.deleteAction();
        assertEquals(List.of("Sales 2"), names("Sales"));
        select(path("Sales", "Sales 2"));
        // Sales 2 is an employee, so view opens empView; the create and delete open no popup,
        // which leaves one script.
        bean.viewAction();

        assertEquals(1, host.scripts.size());
        assertTrue(host.scripts.get(0).contains("findComponent('at1:_ATTp:empView')"));
    }

    @Test
    void actionsWarnWithoutASelectedNode() {
        tag.setEditPatternType(value("secondaryWindow"));
        tag.setViewPatternType(value("secondaryWindow"));
        tag.setDuplicatePatternType(value("inline"));
        AppsTreeCustomComp component = page();

        component.processDuplicate();
        component.processEdit();
        component.processView();

        List<FacesMessage> messages = host.facesContext.getMessageList();
        assertEquals("Select a node to duplicate.", messages.get(0).getDetail());
        // The edit warning is read from its summary rather than its detail.
        assertEquals("No node selected", messages.get(1).getSummary());
        assertEquals("Select a node to view.", messages.get(2).getDetail());
        // None of the refused actions changes the departments.
        assertEquals(List.of("Sales", "Stores", "Stock"), names());
    }
}
