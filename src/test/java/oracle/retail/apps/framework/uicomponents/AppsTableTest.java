/*
 * Tests drive the apps table component as a page would: the tag's attributes are copied into a
 * component, and the page's two-column table over the Rows binding, holding Anna and Ben, is put
 * in its table facet. The component's definition is then included around that table. Each test
 * selects rows through the binding's selection handling and fires built commands by queuing action
 * events and running the application phase. It then checks the Rows iterator, the table's
 * selection and active row, the scripts the host records and the faces messages. Setup gives every
 * test a fresh host and tag, and page() must run before select or click, which use the table it
 * creates.
 */
package oracle.retail.apps.framework.uicomponents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;

import javax.el.ELContext;
import javax.el.MethodExpression;
import javax.el.MethodInfo;
import javax.el.ValueExpression;
import javax.faces.application.FacesMessage;
import javax.faces.component.ActionSource;
import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.xml.namespace.QName;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.share.ADFContext;
import oracle.adf.view.rich.event.PopupCanceledEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichColumn;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adfinternal.view.faces.facelets.rich.IncludeHandler;
import oracle.adfinternal.view.faces.model.binding.FacesCtrlHierBinding;

import oracle.mds.core.MDSSession;
import oracle.mds.core.MOReference;
import oracle.mds.cust.DOMCustomizationHelper;

import oracle.binding.OperationBinding;

import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;

import oracle.retail.apps.framework.test.MockFacesRequest;
import oracle.retail.apps.framework.uicomponents.managed.AppsTableManagedBean;
import oracle.retail.apps.framework.uicomponents.multiview.MultiView;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

import org.apache.myfaces.trinidad.component.UIXIterator;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** The apps table on a page: built by its tag, its definition included, over the Rows tree binding of the page. */
class AppsTableTest {
    /**
     * Mock request opened before and closed after each test; tests read its application, faces
     * context, recorded scripts and messages.
     */
    private MockFacesRequest host;
    private DCBindingContainer bindings;
    /**
     * Tree binding whose collection model backs the table and whose iterator binding gives the row
     * order that names() reads.
     */
    private FacesCtrlHierBinding rows;
    private AppsTableTag tag;
    /**
     * Set only by page(), so it is null until a test builds the page.
     */
    private RichTable table;
    /** The binding the page's tag gives, if any. */
    private ValueExpression binding;

    @BeforeEach
    void openPage() {
        host = new MockFacesRequest();
        bindings = host.bind("oracle_retail_apps_framework_test_AppsComponentsPageDef");
        rows = (FacesCtrlHierBinding) bindings.get("Rows");
        tag = new AppsTableTag();
        // Must match the id page() gives the table; the first test expects its client id to become
        // at1:_ATp:t1.
        tag.setTableId(value("t1"));
    }

    @AfterEach
    void close() {
        host.close();
    }

    /**
     * Wraps a literal in a value expression, because the tag's setters take expressions rather
     * than plain values.
     */
    private ValueExpression value(Object value) {
        return host.application.getExpressionFactory().createValueExpression(value, Object.class);
    }

    /** The page's tag, with the page's table (columns c1, c2) as the table facet, as the host builds it. */
    private AppsTableComponent page() {
        // The tag's attributes reach the component only through setProperties, so every tag setter
        // a test calls must run before page().
        AppsTableComponent component = (AppsTableComponent) tag.createComponent();
        component.setId("at1");
        tag.setProperties(component.getFacesBean());
        // The binding is null unless a test assigns it first, as the bean test does to bind the
        // component to its managed bean.
        component.setValueExpression("binding", binding);
        table = new RichTable();
        table.setId("t1");
        table.setValue(rows.getCollectionModel());
        // A live, empty key set, because select() clears and refills this set in place.
        table.setSelectedRowKeys(new RowKeySetImpl());
        for (String id : new String[] { "c1", "c2" }) {
            RichColumn column = new RichColumn();
            column.setId(id);
            table.getChildren().add(column);
        }
        // The table must sit in the facet before the include, so the included definition can place
        // it: its client id then runs through the included _ATp container.
        component.getFacets().put("table", table);
        host.facesContext.getViewRoot().getChildren().add(component);
        IncludeHandler.include(host.facesContext, component, tag.getViewId());
        return component;
    }

    /** The user selects the rows; the table's selection listener makes the first one current. */
    private void select(int... indexes) {
        List<Object> keys = new ArrayList<>();
        for (int index : indexes) {
            // Moving the row index is how the table yields a row's key; for example, select(1)
            // records Ben's key.
            table.setRowIndex(index);
            keys.add(table.getRowKey());
        }
        // Resets the table to no current row so later rendering and lookups don't start from the
        // last index visited.
        table.setRowIndex(-1);
        table.getSelectedRowKeys().clear();
        table.getSelectedRowKeys().addAll(keys);
        RowKeySetImpl added = new RowKeySetImpl();
        added.addAll(keys);
        // The removed set is empty and the added set holds every chosen key, as if the user picked
        // them all in one gesture.
        rows.getCollectionModel().makeCurrent(new SelectionEvent(table, new RowKeySetImpl(), added));
    }

    private List<Object> names() {
        List<Object> names = new ArrayList<>();
        // Names come in iterator range order, so list assertions check both membership and
        // position.
        for (Row row : rows.getIteratorBinding().getAllRowsInRange()) {
            names.add(row.getAttribute("Name"));
        }
        return names;
    }

    /** The user clicks the built button or menu item of this id, relative to the component. */
    private void click(AppsTableComponent component, String id) {
        // Ids are relative to the component, such as _ATp:delete; the event is only queued, and
        // processing the application phase broadcasts it to its listeners.
        new ActionEvent(component.findComponent(id)).queue();
        host.facesContext.getViewRoot().processApplication(host.facesContext);
    }

    private String lastMessageDetail() {
        List<FacesMessage> messages = host.facesContext.getMessageList();
        // Returns null when no message exists; otherwise only the newest detail, so consecutive
        // checks each see the message of the call just made.
        return messages.isEmpty() ? null : messages.get(messages.size() - 1).getDetail();
    }

    @Test
    void tagPutsItsAttributesIntoTheComponent() {
        // Only compared for equality later, never invoked.
        MethodExpression listener = host.application.getExpressionFactory()
                                                    .createMethodExpression(host.facesContext.getELContext(),
                                                                            "#{requestScope.bean.onDelete}", null,
                                                                            new Class[] { ActionEvent.class });
        tag.setConfirmDelete(value(Boolean.TRUE));
        tag.setDeleteActionListener(listener);
        AppsTableComponent component = page();

        assertEquals("t1", component.getTableId());
        assertEquals(Boolean.TRUE, component.getConfirmDelete());
        assertEquals(listener, component.getDeleteActionListener());
        // The tag's table id t1 ends up under the component at1 and the included container _ATp.
        assertEquals("at1:_ATp:t1", table.getClientId(host.facesContext));
        assertNotNull(component.findComponent("_ATp:ATdp:confirm"));
    }

    @Test
    void eachBuiltCommandHasItsOwnId() {
        tag.setExportEnabled(value(Boolean.TRUE));
        List<String> ids = new ArrayList<>();
        // Depth-first walk over facets and children with a stack, collecting the client id of
        // every action source; export is enabled so the export commands exist.
        Deque<UIComponent> built = new ArrayDeque<>(List.of(page()));
        while (!built.isEmpty()) {
            UIComponent next = built.pop();
            if (next instanceof ActionSource) {
                ids.add(next.getClientId(host.facesContext));
            }
            next.getFacetsAndChildren().forEachRemaining(built::push);
        }

        assertTrue(ids.containsAll(List.of("at1:_ATp:exportToExcelMenuItem", "at1:_ATp:exportToExcel")), ids.toString());
        // A set the same size as the list means no client id is repeated.
        assertEquals(new HashSet<>(ids).size(), ids.size(), ids.toString());
    }

    @Test
    void createInsertsARowThatBecomesSelectedAndActive() {
        tag.setCreatePatternType(value("inline"));
        AppsTableComponent component = page();
        // Selecting Ben makes him current before the create.
        select(1);

        assertEquals(null, component.processCreate());

        assertEquals(3, names().size());
        Row created = rows.getIteratorBinding().getCurrentRow();
        assertEquals(null, created.getAttribute("Name"));
        List<Object> key = Collections.singletonList(created.getKey());
        // The active row key is a one-element list holding the new row's key, the same form the
        // selection uses.
        assertEquals(key, table.getActiveRowKey());
        assertTrue(table.getSelectedRowKeys().contains(key));
    }

    @Test
    void editAndViewOpenTheirPopupForTheSelectedRow() {
        tag.setEditPatternType(value("secondaryWindow"));
        tag.setEditPopupId(value("editPopup"));
        tag.setViewPatternType(value("secondaryWindow"));
        tag.setViewPopupId(value("viewPopup"));
        AppsTableComponent component = page();
        select(0);

        component.processEdit();
        component.processView();

        // Each action records one script, so their order matches the order of the calls.
        assertEquals(2, host.scripts.size());
        assertTrue(host.scripts.get(0).contains("findComponent('at1:_ATp:editPopup')"));
        assertTrue(host.scripts.get(1).contains("findComponent('at1:_ATp:viewPopup')"));
    }

    @Test
    void duplicateThroughTheBuiltButtonCopiesTheSelectedRowAfterItButNotItsKey() {
        tag.setDuplicatePatternType(value("inline"));
        AppsTableComponent component = page();
        select(0);

        // Copying Anna: the copy lands at index 1, straight after the original, and its Id is left
        // null.
        click(component, "_ATp:duplicate");

        assertEquals(List.of("Anna", "Anna", "Ben"), names());
        Row copy = rows.getIteratorBinding().getCurrentRow();
        assertEquals(null, copy.getAttribute("Id"));
        assertEquals(1, ((RowSetIterator) rows.getIteratorBinding().getViewObject()).getCurrentRowIndex());
        assertTrue(table.getSelectedRowKeys().contains(Collections.singletonList(copy.getKey())));
    }

    @Test
    void deleteThroughTheBuiltButtonRemovesTheSelectedRow() {
        AppsTableComponent component = page();
        select(1);

        // With no confirmation set, the click deletes right away; Ben was selected.
        click(component, "_ATp:delete");

        assertEquals(List.of("Anna"), names());
    }

    @Test
    void deleteWithConfirmationWaitsForTheConfirmButton() {
        tag.setConfirmDelete(value(Boolean.TRUE));
        AppsTableComponent component = page();
        select(0);

        // With confirmation on, the first click only shows the ATdp popup, so both rows remain.
        click(component, "_ATp:delete");
        assertEquals(List.of("Anna", "Ben"), names());
        assertEquals(1, host.scripts.size());
        assertTrue(host.scripts.get(0).contains("findComponent('at1:_ATp:ATdp')"));

        click(component, "_ATp:ATdp:cancel");
        assertEquals(List.of("Anna", "Ben"), names());
        click(component, "_ATp:ATdp:confirm");

        assertEquals(List.of("Ben"), names());
        // The confirm step hides the popup after the delete.
        assertTrue(host.scripts.get(host.scripts.size() - 1).contains("hide()"));
    }

    @Test
    void confirmedDeleteRunsTheBoundDeleteListener() {
        List<Object> heard = new ArrayList<>();
        tag.setConfirmDelete(value(Boolean.TRUE));
        // Records each event it is invoked with; invoke returns the result of the list add, and
        // equality is identity.
        tag.setDeleteActionListener(new MethodExpression() {
            public MethodInfo getMethodInfo(ELContext context) {
                return null;
            }

            public Object invoke(ELContext context, Object[] params) {
                return heard.add(params[0]);
            }

            public String getExpressionString() {
                return "#{pageBean.onDelete}";
            }

            public boolean equals(Object other) {
                return other == this;
            }

            public int hashCode() {
                return 1;
            }

            public boolean isLiteralText() {
                return false;
            }
        });
        AppsTableComponent component = page();
        select(0);

        click(component, "_ATp:delete");
        assertTrue(heard.isEmpty());
        click(component, "_ATp:ATdp:confirm");

        assertEquals(1, heard.size());
        assertEquals(component.findComponent("_ATp:ATdp:confirm"), ((ActionEvent) heard.get(0)).getComponent());
        // When a delete listener is bound, the confirm click hands the event to it and the test
        // expects no row to be removed.
        assertEquals(List.of("Anna", "Ben"), names());
    }

    @Test
    void toggleEditSwitchesTheTableBetweenClickToEditAndEditAll() {
        AppsTableComponent component = page();
        assertFalse(component.getIsEditingModeAll());

        component.toggleEditActionListener(new ActionEvent(component));
        assertEquals("editAll", table.getEditingMode());
        assertTrue(component.getIsEditingModeAll());

        // A second toggle returns the table to click-to-edit.
        component.toggleEditActionListener(new ActionEvent(component));
        assertEquals("clickToEdit", table.getEditingMode());
    }

    @Test
    void savedAndColumnViewsShowTheirColumnsAndKeepTheUsersCustomization() throws Exception {
        // Saved views read as name={columns} pairs separated by semicolons; the first, Short, is
        // current at start, so only c1 shows.
        tag.setSavedViews(value("Short={c1};All={c1, c2}"));
        tag.setColumnViews(value("Narrow={c2}"));
        AppsTableComponent component = page();
        RichColumn c1 = (RichColumn) table.getChildren().get(0);
        RichColumn c2 = (RichColumn) table.getChildren().get(1);

        assertEquals("Short", component.getCurrentSavedView());
        assertTrue(c1.isVisible());
        assertFalse(c2.isVisible());
        MultiView all = component.getSavedViewList().get(1);
        // A saved view that isn't current gets the off icon.
        assertEquals("/raf/retail-core/images/menu_radio_icon_off.png", component.getSavedViewIcon(all));

        // the user shows or hides column c2 himself: the host keeps it as a customization of the page
        Document page = ((MDSSession) ADFContext.getCurrent().getMDSSessionAsObject())
                            .getMutableMO(MOReference.create("/test.jspx")).getDocument(true);
        // The second column element of the page document is c2, matching the second child of the
        // table.
        Element column = (Element) page.getElementsByTagNameNS("*", "column").item(1);
        DOMCustomizationHelper.setTipAttributeCustomization(column, new QName("visible"), "false");
        // the user picks the second saved view in the built actions menu
        UIXIterator savedViews = (UIXIterator) component.findComponent("_ATp:savedViews");
        // The event is queued while the iterator sits on row 1, so it applies to the second saved
        // view, All.
        savedViews.setRowIndex(1);
        new ActionEvent(savedViews.findComponent("savedView")).queue();
        savedViews.setRowIndex(-1);
        host.facesContext.getViewRoot().processApplication(host.facesContext);
        assertEquals("All", component.getCurrentSavedView());
        assertEquals("/raf/retail-core/images/menu_radio_icon_on.png", component.getSavedViewIcon(all));
        // All lists c2, yet it stays hidden, because the user's visible=false customization
        // outlives the view switch.
        assertFalse(c2.isVisible());

        component.resetSavedViewListener(new ActionEvent(component));
        assertTrue(c2.isVisible());
        // Resetting clears the column's customized attributes as well as showing the column again.
        assertTrue(DOMCustomizationHelper.getTipCustomizedAttributes(column).isEmpty());

        assertTrue(component.getColumnViewsValid());
        // Column views change rendered rather than visible: Narrow={c2} drops c1 and keeps c2.
        component.activateColumnView(null, component.getColumnViewList().get(0));
        assertFalse(c1.isRendered());
        assertTrue(c2.isRendered());
    }

    @Test
    void thePagesBeanBoundToTheTableCreatesWithASavePointDropsTheRowOnCancelAndDeletes() {
        tag.setCreatePatternType(value("inline"));
        // Assigned before page() so the component is bound to the bean's applicationsTable
        // property, and the bean can reach the table.
        binding = host.application.getExpressionFactory()
                      .createValueExpression(host.facesContext.getELContext(), "#{appsTableBean.applicationsTable}",
                                             Object.class);
        page();
        AppsTableManagedBean bean = (AppsTableManagedBean) host.eval("#{appsTableBean}");
        // Names the page operation the bean runs before creating; the test checks that operation's
        // result afterwards.
        bean.setSavePointCreateMethodBindName("savePoint");

        bean.createWithSavePointAction();
        assertEquals("Hello savepoint", ((OperationBinding) bindings.get("savePoint")).getResult());
        assertEquals(3, names().size());
        // the user closes the page's create popup
        RichPopup popup = new RichPopup();
        // The popup's cancel listener is bound to the bean, so cancelling must discard the created
        // row and clear the selection.
        popup.getAttributes().put("popupCanceledListener", host.application.getExpressionFactory().createMethodExpression(
            host.facesContext.getELContext(), "#{appsTableBean.createOrDuplicatePopupCancelListener}", null,
            new Class[] { PopupCanceledEvent.class }));
        host.facesContext.getViewRoot().getChildren().add(popup);
        new PopupCanceledEvent(popup).queue();
        host.facesContext.getViewRoot().processApplication(host.facesContext);
        assertEquals(List.of("Anna", "Ben"), names());
        assertTrue(table.getSelectedRowKeys().isEmpty());

        select(0);
        bean.deleteAction();
        assertEquals(List.of("Ben"), names());
    }

    @Test
    void actionsWarnWithoutTheRowsTheyNeed() {
        tag.setDuplicatePatternType(value("inline"));
        AppsTableComponent component = page();

        // With no selection each action only adds a message, and no script means no popup opened.
        component.processEdit();
        assertEquals("Select a row to edit.", lastMessageDetail());
        component.processDuplicate();
        assertEquals("Select a row to duplicate.", lastMessageDetail());
        component.processDelete();
        assertEquals("Select a row to delete.", lastMessageDetail());
        assertTrue(host.scripts.isEmpty());

        // With two rows selected, edit and duplicate both refuse and the rows stay unchanged.
        select(0, 1);
        component.processEdit();
        assertEquals("Select only one row to edit.", lastMessageDetail());
        component.processDuplicate();
        assertEquals("Select only one row to duplicate.", lastMessageDetail());
        assertEquals(List.of("Anna", "Ben"), names());
    }
}
