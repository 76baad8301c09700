/*
 * Drives a flow page shown in a content tab's region through its built components and checks how
 * each responds: the create command adds a row, a tile's client event reaches the request-scoped
 * bean, a selection after a create moves the current row, the export command writes the rows, and
 * a required id/description LOV refuses an empty id. showPage runs before each test and enters the
 * flow afresh. JUnit creates a new instance for each test method, so host and bean are never
 * shared between tests. Commands and validation run inside host.inRegion with the region page's
 * bindings.
 */
package oracle.retail.apps.framework.uicomponents;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.AWTKeyStroke;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.nav.RichButton;
import oracle.adf.view.rich.render.ClientEvent;
import oracle.adfinternal.view.faces.model.binding.FacesCtrlHierBinding;

import oracle.jbo.Row;

import oracle.retail.apps.framework.test.MockFacesRequest;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The components on an application's flow page (Stores.jsff, through their tags), shown in a content tab's region. */
class FlowPageComponentsTest {
    private static final String CONTENT_AREA = "oracle_retail_apps_framework_uishell_navigation_contentarea_ContentAreaPageDef";
    private static final String FLOW = "/WEB-INF/test/stores-flow.xml#stores-flow";

    private final MockFacesRequest host = new MockFacesRequest();
    /**
     * Request-scoped under the name pageBean; its heard list is what the tile check reads.
     */
    private final AppsInfoTileTest.PageBean bean = new AppsInfoTileTest.PageBean();
    private DCBindingContainer page;
    private UIComponent region;

    @BeforeEach
    void showPage() throws Exception {
        // Put in before the flow is entered, so it is already in request scope while the region's
        // page is built.
        host.facesContext.getExternalContext().getRequestMap().put("pageBean", bean);
        // No input parameters; the returned container holds the region page's bindings, which
        // click, names and the tests read.
        page = host.enterFlowInRegion(CONTENT_AREA, "rpf_contenttab0", FLOW, Map.of());
        // Looked up with the same id the flow was entered under.
        region = host.facesContext.getViewRoot().findComponent("rpf_contenttab0");
    }

    @AfterEach
    void close() {
        host.close();
    }

    /** The user clicks the built command of this id in the region's page: the host processes it with the page's bindings. */
    private void click(String id) throws Exception {
        // Only queues the event; it runs in invokeApplication below.
        new ActionEvent(region.findComponent(id)).queue();
        // The callable's result is unused, hence null.
        host.inRegion(page, () -> {
            host.invokeApplication();
            return null;
        });
    }

    private List<Object> names() {
        List<Object> names = new ArrayList<>();
        // Rows in the iterator's current range, in its order, so a newly created row appears at
        // its position.
        for (Row row : ((FacesCtrlHierBinding) page.get("Rows")).getIteratorBinding().getAllRowsInRange()) {
            names.add(row.getAttribute("Name"));
        }
        return names;
    }

    @Test
    void theTableAndTheTileAreBuiltFromTheirTagsAndTheirCommandsWork() throws Exception {
        click("stores:_ATp:create");
        // List.of would reject the null Name of the new blank row, hence Arrays.asList; the
        // created row comes first, ahead of the two stored rows.
        assertEquals(Arrays.asList(null, "Anna", "Ben"), names());

        ClientEvent selected = new ClientEvent(region.findComponent("sales:tile"), "tileSelected", Map.of());
        selected.queue();
        // Unlike click, this runs outside inRegion.
        host.invokeApplication();
        assertEquals(List.of(selected), bean.heard);
    }

    @Test
    void aRowSelectedAfterAnInlineCreateBecomesTheCurrentOne() throws Exception {
        // the shown page's table has read its rows
        RichTable table = (RichTable) region.findComponent("stores:_ATp:storesTbl");
        // Two stored rows before the create; after it there are three.
        assertEquals(2, table.getRowCount());
        host.click(region.findComponent("stores:_ATp:create"));
        RowKeySetImpl selected = new RowKeySetImpl();
        // With the created row first, index 2 is the last stored row, the one the assertion below
        // expects to become current.
        table.setRowIndex(2);
        selected.add(table.getRowKey());
        // Clears the table's row cursor again once the key has been read, so it is not left on row
        // 2.
        table.setRowIndex(-1);
        // Empty old selection; the new one holds that key only.
        new SelectionEvent(table, new RowKeySetImpl(), selected).queue();
        host.invokeApplication();

        // The selection, not the create, decides the iterator's current row.
        assertEquals("Ben", ((FacesCtrlHierBinding) page.get("Rows")).getIteratorBinding().getCurrentRow().getAttribute("Name"));
    }

    @Test
    void anAcceleratorAndAPartialTriggerReachTheirBuiltCommands() {
        // The menu item's accelerator attribute holds a parsed key stroke, not the text.
        assertEquals(AWTKeyStroke.getAWTKeyStroke("ctrl N"),
                     region.findComponent("stores:_ATp:createMenuItem").getAttributes().get("accelerator"));
        // Both partial trigger ids, in this order.
        assertArrayEquals(new String[] { "st", "storesTbl" },
                          ((RichButton) region.findComponent("stores:_ATp:create")).getPartialTriggers());
    }

    @Test
    void theTablesExportCommandWritesItsRows() throws Exception {
        StringWriter written = new StringWriter();
        // Swapped in before the click, so the export's output lands in written.
        host.response.setWriter(new PrintWriter(written));
        click("stores:_ATp:exportToExcelMenuItem");

        assertEquals("attachment; filename=\"stores.xls\"", host.response.getHeader("Content-Disposition"));
        // One header row for the Name and Id columns, then one row for each stored row; no create
        // ran in this test, so there is no blank row.
        assertEquals("<html><head><title>Stores</title></head><body><table><tr><th>Name</th><th>Id</th></tr>"
                     + "<tr><td>Anna</td><td>1</td></tr><tr><td>Ben</td><td>2</td></tr></table></body></html>", written.toString());
    }

    @Test
    void aRequiredIdDescLovRefusesAnEmptyId() throws Exception {
        RichInputText id = ((AppsIdDescLOVComponent) region.findComponent("manager")).getIdInputText();
        // An empty submitted string, as an empty field would send.
        id.setSubmittedValue("");
        // Validation also runs inside the region page's bindings.
        host.inRegion(page, () -> {
            host.facesContext.getViewRoot().processValidators(host.facesContext);
            return null;
        });

        assertFalse(id.isValid());
        // The first message queued under the input's client id; its detail is checked, not its
        // summary.
        assertEquals("Choose the store's manager.",
                     host.facesContext.getMessageList(id.getClientId(host.facesContext)).get(0).getDetail());
    }
}
