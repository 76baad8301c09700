/*
 * Drives the shell's notifications UI through a mock faces request as a logged-in user: the
 * sidebar panel, the all-notifications dialog and the reassign popup. The data are the
 * notifications stored by TestShell before each test, plus rows some tests insert with SQL. Each
 * step queues a JSF event (poll, action or value change) and runs the invoke-application phase.
 * Results are read back through the shell's "getNotification" operation binding, the sidebar
 * item's badge, the notifications model's filter and the content item TabManager selects. The page
 * field is shared state: openPanel points it at the panel's region and showAll at the dialog's
 * region, so click, choose, option and shown look up ids in whichever was entered last.
 */
package oracle.retail.apps.framework.uishell.notification;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.faces.application.FacesMessage;
import javax.faces.component.EditableValueHolder;
import javax.faces.component.UIComponent;
import javax.faces.component.UISelectItems;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.model.AutoSuggestUIHints;
import oracle.binding.OperationBinding;
import oracle.jbo.Key;
import oracle.retail.apps.framework.model.RetailAppsModelStore;
import oracle.retail.apps.framework.notification.publicmodel.common.NotificationFilter;
import oracle.retail.apps.framework.notification.publicmodel.common.NotificationSeverity;
import oracle.retail.apps.framework.notification.publicmodel.common.NotificationTask;
import oracle.retail.apps.framework.notification.publicmodel.common.NotificationTaskStatus;
import oracle.retail.apps.framework.notification.publicmodel.common.NotificationViews;
import oracle.retail.apps.framework.test.MockFacesRequest;
import oracle.retail.apps.framework.test.TestShell;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uishell.bean.NotificationsMenuBean;
import oracle.retail.apps.framework.uishell.common.RetailUiShellManager;
import oracle.retail.apps.framework.uishell.navigation.handler.TabManager;
import oracle.retail.apps.framework.uishell.navigation.resource.NavigationResource;
import oracle.retail.apps.framework.uishell.notification.bean.ReassignNotificationBean;
import oracle.retail.apps.framework.uishell.notification.bean.ReassignNotificationStateBean;
import oracle.retail.apps.framework.uishell.sidebarmenu.SidebarMenuItem;
import oracle.retail.apps.framework.uishell.sidebarmenu.SidebarMenuModel;

import org.apache.myfaces.trinidad.component.UIXCollection;
import org.apache.myfaces.trinidad.event.PollEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NotificationsTest {
    /**
     * Shown by openReassignPopup once the all-notifications flow has been entered, since the
     * popup's state and bean live in that flow's page-flow scope.
     */
    private static final String REASSIGN_PAGE = "/oracle/retail/apps/framework/uishell/notification/pages/ReassignNotification.jsff";
    private static final String ALL_FLOW = "/WEB-INF/oracle/retail/apps/framework/uishell/flows/AllNotificationsFlow.xml#AllNotificationsFlow";

    /**
     * Logged in when the field is built, so every test runs as the user the stored notification
     * rows and recipient rows name.
     */
    private final MockFacesRequest faces = new MockFacesRequest().login("jane", "buyer");
    private RetailUiShellManager shell;
    /** The sidebar's panel region, which shows the notifications panel's page, or the region of the all-notifications dialog. */
    private UIComponent page;

    @BeforeEach
    void start() throws Exception {
        // Stored before the shell starts and the panel first renders, because several tests read
        // the list as first rendered without entering the panel again.
        TestShell.storeNotifications();
        shell = TestShell.start(faces, Map.of("dynamicTabNavigation", true));
        // Leaves page set to the panel's region, so the first lookups of each test search the
        // panel.
        openPanel();
    }

    @AfterEach
    void close() {
        faces.close();
    }

    /** The sidebar's notifications panel, opened by clicking its built item. */
    private void openPanel() throws Exception {
        page = TestShell.openSidebarItem(faces, SidebarMenuModel.NOTIFICATIONS_SIDEBAR_ITEM_ID);
    }

    /** The panel entered again: another sidebar item, then the notifications item. */
    private void openPanelAgain() throws Exception {
        // Switching to the favorites item first makes the notifications item open anew. Inserted
        // rows and newly applied filters are only seen after this re-entry (as the tests that
        // insert or refilter show).
        TestShell.openSidebarItem(faces, SidebarMenuModel.FAVORITES_SIDEBAR_ITEM_ID);
        openPanel();
    }

    /** Stores a notification of the user from another application than the shell's (1006). */
    private static void storeOtherApplicationsNotification() {
        // The recipient row makes it the user's notification, so only its application code can
        // explain why the list and tile assertions leave it out. Tests that call this do not also
        // insert the other row with id 1006.
        RetailAppsModelStore.update("INSERT INTO RAF_NOTIFICATION (NOTIFICATION_ID, APP_CODE, TYPE_ID, DESCRIPTION, SEVERITY)" +
                                    " VALUES (?, ?, ?, ?, ?)", 1006L, "Other", 2L, "Other stock", 2L);
        RetailAppsModelStore.update("INSERT INTO RAF_NOTIFICATION_RECIPIENT (NOTIFICATION_ID, USER_ID) VALUES (?, ?)", 1006L, "jane");
    }

    /** A click on the panel's "show all": the all-notifications page opens as a dialog, in its popup's region. */
    private void showAll() throws Exception {
        click("showAllNotifications");
        // Reassigned from the view root rather than the panel, because the dialog's region sits in
        // a popup at the root. From here on, click and shown search the dialog, not the panel.
        page = ADFFacesUtil.findUIComponentInRoot("allNotificationsRegion");
    }

    /** A click on the built command of this id. */
    private void click(String id) throws Exception {
        faces.click(page.findComponent(id));
    }

    /** A click on the built command of this id in the row of this notification of the built list. */
    private void click(long notificationId, String id) throws Exception {
        // The row is chosen by a jbo Key wrapping the notification id, so the command with this id
        // is clicked in that notification's row of the "notifications" collection.
        faces.click((UIXCollection) page.findComponent("notifications"), List.of(new Key(new Object[] { notificationId })), id);
    }

    /** The user's change of the built input of this id: the update-model phase takes it, its change event runs. */
    private void choose(String id, Object value) throws Exception {
        EditableValueHolder input = (EditableValueHolder) page.findComponent(id);
        // One-element array holders let the lambdas below, which need effectively final locals,
        // hand values back out; the same pattern is used in option and shown.
        Object[] old = new Object[1];
        faces.within(page, () -> {
            // The old value is read before setValue, so the queued ValueChangeEvent carries both
            // the previous and the new value as a real submit would.
            old[0] = input.getValue();
            input.setValue(value);
            ((UIComponent) input).processUpdates(faces.facesContext);
        });
        // Queued after the update phase has run, then invoke-application fires the listener and
        // render rebuilds the page; the reset test relies on the render to read the reset choice.
        new ValueChangeEvent((UIComponent) input, old[0], value).queue();
        faces.invokeApplication();
        faces.render();
    }

    /**
     * The value of the option with this label among the options of the built choice of this id: its select items, or
     * the rows that are its items' var.
     */
    private Object option(String id, String label) throws Exception {
        // Takes the choice's first child as its select items; a choice laid out otherwise would
        // fail this cast.
        UISelectItems items = (UISelectItems) page.findComponent(id).getChildren().get(0);
        Object[] value = new Object[1];
        faces.within(page, () -> {
            Object all = items.getValue();
            // The items' value may be an array or a list, and both are walked the same way.
            for (Object item : all instanceof Object[] ? List.of((Object[]) all) : (List<?>) all) {
                // A SelectItem is matched by its label. Any other row is placed under the var name
                // so that the itemLabel and itemValue attributes are evaluated for it. The loop
                // does not stop at a match, so the last matching option wins, and null comes back
                // when none match.
                if (item instanceof SelectItem ? label.equals(((SelectItem) item).getLabel()) : label.equals(var(items, item, "itemLabel"))) {
                    value[0] = item instanceof SelectItem ? ((SelectItem) item).getValue() : var(items, item, "itemValue");
                }
            }
        });
        return value[0];
    }

    /** The attribute of the select items with this item as their var. */
    private Object var(UISelectItems items, Object item, String attribute) {
        // Makes the row visible under the var name in the request map, so reading the attribute
        // evaluates its expression for this row.
        faces.facesContext.getExternalContext().getRequestMap().put((String) items.getAttributes().get("var"), item);
        return items.getAttributes().get(attribute);
    }

    /** The value of the built output (or the text of the built link) of this id, in each row of the built iterator. */
    private List<Object> shown(String iteratorId, String... ids) throws Exception {
        UIXCollection rows = (UIXCollection) page.findComponent(iteratorId);
        List<Object> shown = new ArrayList<>();
        faces.within(rows, () -> {
            // Each row is made current in turn so the per-row components resolve to that row's
            // values.
            for (int i = 0; i < rows.getRowCount(); i++) {
                rows.setRowIndex(i);
                List<Object> values = new ArrayList<>();
                for (String id : ids) {
                    Map<String, Object> attributes = rows.findComponent(id).getAttributes();
                    // "text" is preferred so links give their label; other components give their
                    // value.
                    values.add(attributes.containsKey("text") ? attributes.get("text") : attributes.get("value"));
                }
                // Nulls are removed first. A row with one remaining value returns it as is,
                // without turning it into a string; several are joined with spaces. For example,
                // "Shoes", "Store 1" and a count of 1 give "Shoes Store 1 1".
                values.removeIf(v -> v == null);
                shown.add(values.size() == 1 ? values.get(0) : values.stream().map(String::valueOf).collect(Collectors.joining(" ")));
            }
            // Resets the iterator to no current row after reading, so later code does not run
            // against the last row.
            rows.setRowIndex(-1);
        });
        return shown;
    }

    /** The value of the built component of this id. */
    private Object shown(String id) throws Exception {
        Object[] value = new Object[1];
        faces.within(page, () -> value[0] = page.findComponent(id).getAttributes().get("value"));
        return value[0];
    }

    private NotificationTaskStatus status(long notificationId) {
        // Reads the status through the shell's operation binding by id, so the check reflects the
        // stored notification rather than what a list shows.
        OperationBinding get = shell.getUiShellOperationBinding("getNotification");
        get.getParamsMap().put("id", notificationId);
        return ((NotificationTask) get.execute()).getStatus();
    }

    private static NavigationResource openedContent() {
        return TabManager.getCurrentInstance().getSelectedContentItem();
    }

    /** The badge of the sidebar's notifications item. */
    private String badge() {
        // Scans the sidebar's items for the notifications item and returns its badge text, or null
        // if the item is absent.
        for (SidebarMenuItem item : shell.getSidebarMenuModel().getSidebarMenuItems()) {
            if (SidebarMenuModel.NOTIFICATIONS_SIDEBAR_ITEM_ID.equals(item.getId())) {
                return item.getBadgeHandler().getBadgeCountDisplay();
            }
        }
        return null;
    }

    @Test
    void theBadgeCountsTheUnreadNotificationsAfterTheTemplatesPollAndAfterARead() throws Exception {
        // The badge is refreshed by queuing the template's poll event on sidebarBadgePoll and
        // running invoke-application.
        new PollEvent(ADFFacesUtil.findUIComponentInRoot("sidebarBadgePoll")).queue();
        faces.invokeApplication();
        assertEquals("4", badge()); // 1005 cannot be launched

        // the read asks the template's hidden action for the badge
        click(1001, "launchNotification");
        // One unread notification fewer after the launch: 4 becomes 3.
        assertEquals("3", badge());
    }

    @Test
    void aNotificationOfTheListIsMarkedReadAndOpensItsContent() throws Exception {
        // the launchable ones (not 1005), the newest first
        assertEquals(List.of("Shoe audit", "Shoe count missing", "Low stock in store 2", "Shoe prices changed"),
                     shown("notifications", "launchNotification"));
        // Launching a notification both marks it READ and opens its content in the selected tab.
        click(1001, "launchNotification");
        assertEquals(NotificationTaskStatus.READ, status(1001));
        assertEquals("orders", openedContent().getId());
        assertEquals("Orders", openedContent().getTitle());

        click(1002, "launchNotification");
        assertEquals(NotificationTaskStatus.READ, status(1002));
        assertEquals("Stores", openedContent().getTitle());
        // The url and the store parameter come from notification 1002's stored context.
        assertEquals("/WEB-INF/example/stores-flow.xml#stores-flow", openedContent().getUrl());
        assertEquals("2", openedContent().getParameters().get("store"));
        // a launch takes none of the values of the launches before: no id here, no parameters next
        assertEquals("", openedContent().getId());
        // Rewrites 1003 to a RAFPARAM source whose JSON context names a url, id and title but no
        // parameters. The empty parameters at the end show the store parameter of 1002's launch
        // was not carried over.
        RetailAppsModelStore.update("UPDATE RAF_NOTIFICATION SET SOURCE = ?, CONTEXT = ? WHERE NOTIFICATION_ID = ?", "RAFPARAM",
                                    "{\"contentType\":\"taskflow\",\"url\":\"/WEB-INF/prices-flow.xml#prices-flow\",\"id\":\"prices\",\"title\":\"Prices\"}", 1003L);
        click(1003, "launchNotification");
        assertEquals("prices", openedContent().getId());
        assertTrue(openedContent().getParameters().isEmpty());
    }

    @Test
    void aDismissedNotificationIsReadAndTheBadgeGoesDown() throws Exception {
        new PollEvent(ADFFacesUtil.findUIComponentInRoot("sidebarBadgePoll")).queue();
        faces.invokeApplication();
        // Dismissing marks only that notification READ, so 1004 stays UNREAD and the badge after
        // the poll goes from 4 to 3.
        click(1003, "dismissNotification");
        assertEquals(NotificationTaskStatus.READ, status(1003));
        assertEquals(NotificationTaskStatus.UNREAD, status(1004));
        assertEquals("3", badge());
    }

    @Test
    void aTypeFilterAppliesWithTheSeveritiesAndPeriodAndResetFiltersClearsIt() throws Exception {
        // Each choice is set by label through option, which resolves the label to the choice's
        // value, so the test does not hard-code type or severity ids.
        choose("typesComp", List.of(option("typesComp", "Price change")));
        choose("severitiesComp", List.of(option("severitiesComp", "Critical"), option("severitiesComp", "Important")));
        choose("timePeriods", option("timePeriods", "Last 30 days"));
        click("applyFilters");
        NotificationFilter applied = shell.getNotificationsModel().getNotificationFilter();
        // The "Price change" type is applied as type id 1, and only 1001 matches that type with
        // the chosen severities and period.
        assertEquals(List.of(1L), applied.getFilterTypes());
        assertEquals("Price change", applied.getFilterDesc());
        assertEquals("Last 30 days", applied.getPeriodDesc());
        assertEquals(List.of(1001L), ids(shell.getNotificationsModel().findLaunchableNotifications(applied)));
        // the filter kept for the user comes back
        NotificationFilter kept = shell.getNotificationsModel().fetchNotificationsFilter();
        assertEquals(List.of(1L), kept.getFilterTypes());
        assertEquals(List.of(NotificationSeverity.CRITICAL, NotificationSeverity.IMPORTANT), kept.getSeverities());
        // The period chosen by the label "Last 30 days" is kept as id 2.
        assertEquals(2L, kept.getPeriodId());

        // the reset selects every option again; applied, no type filter is left
        click("resetFilters");
        // After the reset the type choice holds both options, "1" and "2", but the model's applied
        // filter still holds type 1 until apply runs.
        assertEquals(List.of("1", "2"), shown("typesComp"));
        assertEquals(List.of(1L), shell.getNotificationsModel().getNotificationFilter().getFilterTypes());
        click("applyFilters");
        // With every option selected, apply stores no type filter and no period at all, rather
        // than a list of all of them.
        assertNull(shell.getNotificationsModel().getNotificationFilter().getFilterTypes());
        assertNull(shell.getNotificationsModel().getNotificationFilter().getPeriodId());
    }

    @Test
    void groupThenThenByGiveTheSummarizedViewWithBothLabelsOnTheAllNotificationsPage() throws Exception {
        // The toggle switches to the grouped view; applying group-by and then-by levels makes the
        // view summarized.
        click("currentViewToggleLink");
        assertEquals(NotificationViews.GROUPED_VIEW, shell.getNotificationsModel().getNotificationFilter().getView());
        choose("groupByLevels", option("groupByLevels", "Department"));
        choose("thenByLevels", option("thenByLevels", "Store"));
        choose("timePeriods", option("timePeriods", "Last 90 days"));
        click("applyGroupings");
        assertEquals(NotificationViews.SUMMARIZED_VIEW, shell.getNotificationsModel().getNotificationFilter().getView());
        showAll();

        assertEquals("Department", shown("summaryGroupByLabel"));
        assertEquals("Store", shown("summaryThenByLabel"));
        // Each row joins the group label, then-by label and count. A row with only a group label
        // reads as that label alone.
        assertEquals(List.of("Shoes", "Shoes Store 1 1", "Shoes Store 2 1", "Shoes Store 3 1", "Shoes", "Toys", "Toys Store 1 1"),
                     shown("summarizedRows", "groupedByLevel", "thenByLevel", "notificationCount"));

        // entered again with another filter: the rows of that filter
        openPanelAgain();
        // Only the critical severity is kept, so fewer summary rows remain: one store for shoes
        // and one for toys.
        choose("severitiesComp", List.of(option("severitiesComp", "Critical")));
        click("applyFilters");
        showAll();
        assertEquals(List.of("Shoes", "Shoes Store 1 1", "Toys", "Toys Store 1 1"),
                     shown("summarizedRows", "groupedByLevel", "thenByLevel", "notificationCount"));
    }

    @Test
    void theAllNotificationsPageTilesTotalTheFilteredNotificationsAndItsListDismisses() throws Exception {
        // without a filter: the user's notifications of the shell's application, not those of another application
        storeOtherApplicationsNotification();
        click(1001, "launchNotification");
        showAll();
        // Order: total, unread, read, then unread critical, important and normal. After 1001's
        // launch: 5 total, 4 unread, 1 read. The unread split of 1, 1 and 2 adds up to the 4
        // unread. The row of the other application is not counted.
        assertEquals(List.of("5", "4", "1", "1", "1", "2"),
                     List.of(shown("totalNotifications"), shown("totalUnreadNotifications"), shown("totalReadNotifications"),
                             shown("totalUnreadCriticals"), shown("totalUnreadImportants"), shown("totalUnreadNormals")));
        assertEquals("None", shown("summaryGroupByLabel"));
        // Five rows on this page, one more than the panel's four launchable notifications.
        assertEquals(5, shown("notifications", "description").size());
        click(1002, "dismissNotification");
        assertEquals(NotificationTaskStatus.READ, status(1002));
        // The badge was 3 after 1001's launch and drops to 2 after dismissing 1002.
        assertEquals("2", badge());

        openPanelAgain();
        choose("severitiesComp", List.of(option("severitiesComp", "Critical"), option("severitiesComp", "Important")));
        choose("timePeriods", option("timePeriods", "Last 30 days"));
        click("applyFilters");
        showAll();
        // With critical and important in the last 30 days, only 1001 and 1002 remain, and both are
        // already read.
        assertEquals(List.of("2", "0", "2", "0", "0", "0"),
                     List.of(shown("totalNotifications"), shown("totalUnreadNotifications"), shown("totalReadNotifications"),
                             shown("totalUnreadCriticals"), shown("totalUnreadImportants"), shown("totalUnreadNormals")));
        assertEquals(List.of("Low stock in store 2", "Shoe prices changed"), shown("notifications", "description"));
    }

    @Test
    void afterApplyTheListHoldsTheMatchingLaunchableNotificationsOfTheShellsApplication() throws Exception {
        storeOtherApplicationsNotification();
        assertEquals(4, shown("notifications", "launchNotification").size()); // read before the filter is applied
        choose("typesComp", List.of(option("typesComp", "Stock alert")));
        choose("severitiesComp", List.of(option("severitiesComp", "Critical"), option("severitiesComp", "Important")));
        click("applyFilters");
        // not 1004 (normal), 1005 (not launchable) nor 1006 (another application)
        assertEquals(List.of("Low stock in store 2"), shown("notifications", "launchNotification"));
    }

    @Test
    void showAllOpensTheAllNotificationsPageInAPopupOfTheViewNotInTheHiddenPanel() throws Exception {
        // The panel's region is kept so it can be checked after page moves to the dialog.
        UIComponent panel = page;
        showAll();
        assertTrue(page.getParent() instanceof RichPopup);
        // The popup holding the dialog's region is a direct child of the view root, so the dialog
        // does not depend on the panel, which is hidden by then.
        assertTrue(faces.facesContext.getViewRoot().getChildren().contains(page.getParent()));
        assertEquals("5", shown("totalNotifications"));
        assertFalse(shell.getSidebarMenuModel().isMenuPanelShown());
        // The totals exist only in the dialog, while the panel's search input stays in the panel's
        // region.
        assertNull(panel.findComponent("totalNotifications"));
        assertNotNull(panel.findComponent("rafNotificationSearch"));
    }

    @Test
    void aNotificationStoredAfterTheFirstVisitIsListedOnTheNext() throws Exception {
        assertEquals(4, shown("notifications", "launchNotification").size());
        // A row of the shell's application with a TEXT context in "url=...|title=..." form.
        // Together with the recipient row it becomes a launchable notification of the user.
        RetailAppsModelStore.update("INSERT INTO RAF_NOTIFICATION (NOTIFICATION_ID, APP_CODE, TYPE_ID, DESCRIPTION, SEVERITY, SOURCE, CONTEXT)" +
                                    " VALUES (?, ?, ?, ?, ?, ?, ?)", 1006L, "Retail", 2L, "Stock count due", 2L, "TEXT",
                                    "url=/WEB-INF/example/counts-flow.xml#counts-flow|title=Counts");
        RetailAppsModelStore.update("INSERT INTO RAF_NOTIFICATION_RECIPIENT (NOTIFICATION_ID, USER_ID) VALUES (?, ?)", 1006L, "jane");
        openPanelAgain();
        // Newest first, so the new notification heads the list after re-entry.
        assertEquals("Stock count due", shown("notifications", "launchNotification").get(0));
        click(1006, "launchNotification");
        assertEquals("Counts", openedContent().getTitle());
    }

    @Test
    void aSearchSuggestsNotificationsAndOpensThePickedOneAndHidesThePanel() throws Exception {
        // The panel's bean is resolved by EL against the panel's region, where it lives in
        // page-flow scope.
        NotificationsMenuBean panel = (NotificationsMenuBean) faces.eval(page, "#{pageFlowScope.NotificationsMenuBean}");
        List<SelectItem> suggested = new ArrayList<>();
        faces.within(page, () -> suggested.addAll(panel.onSuggest(faces.facesContext, new AutoSuggestUIHints("STOCK"))));
        // Each suggestion's label is the description followed by the id in parentheses. The
        // upper-case "STOCK" matches "Low stock", so matching here ignores case.
        assertEquals(List.of("Low stock in store 2 (1002)"), labels(suggested));

        RichInputText search = (RichInputText) page.findComponent("rafNotificationSearch");
        // A submitted value is set first, so the null after the choice shows the search input was
        // cleared after the launch.
        search.setSubmittedValue("Low stock in store 2 (1002)");
        choose("rafNotificationSearch", "Low stock in store 2 (1002)");
        assertEquals("Stores", openedContent().getTitle());
        assertEquals(NotificationTaskStatus.READ, status(1002));
        assertNull(search.getSubmittedValue());
        // through the template's hidden action
        assertFalse(shell.getSidebarMenuModel().isMenuPanelShown());

        // one that cannot be launched is not offered
        suggested.clear();
        faces.within(page, () -> suggested.addAll(panel.onSuggest(faces.facesContext, new AutoSuggestUIHints("prices"))));
        assertEquals(List.of("Shoe prices changed (1001)"), labels(suggested));

        // one that arrived after the first search is found and opened
        RetailAppsModelStore.update("INSERT INTO RAF_NOTIFICATION (NOTIFICATION_ID, APP_CODE, TYPE_ID, DESCRIPTION, SEVERITY, SOURCE, CONTEXT)" +
                                    " VALUES (?, ?, ?, ?, ?, ?, ?)", 1006L, "Retail", 2L, "Stock count due", 2L, "TEXT",
                                    "url=/WEB-INF/example/counts-flow.xml#counts-flow|title=Counts");
        RetailAppsModelStore.update("INSERT INTO RAF_NOTIFICATION_RECIPIENT (NOTIFICATION_ID, USER_ID) VALUES (?, ?)", 1006L, "jane");
        suggested.clear();
        // The notification stored after the earlier searches is suggested, so each suggestion
        // query reads the current notifications.
        faces.within(page, () -> suggested.addAll(panel.onSuggest(faces.facesContext, new AutoSuggestUIHints("count due"))));
        assertEquals(List.of("Stock count due (1006)"), labels(suggested));
        choose("rafNotificationSearch", "Stock count due (1006)");
        assertEquals("Counts", openedContent().getTitle());
    }

    /** A click on a built component. */
    private void click(UIComponent component) throws Exception {
        // Unlike choose, this runs no render, so scripts queued during invoke-application are all
        // that is checked afterwards.
        new ActionEvent(component).queue();
        faces.invokeApplication();
    }

    /** A value change of a built input, as its submit raises it. */
    private void change(UIComponent input, Object value) {
        // The old value is null, since callers only need the listener to receive the new value.
        new ValueChangeEvent(input, null, value).queue();
        faces.invokeApplication();
    }

    /**
     * The reassign popup of a notification, on the all-notifications page whose flow holds its bean: its opener (not in
     * the tree) keeps the popup's state in page-flow scope and shows the popup's page. Gives the shown page.
     */
    private UIComponent openReassignPopup(long notificationId) throws Exception {
        // The flow is entered and the page shown before the state bean is stored, so the bean
        // lands in this flow's page-flow scope, where the popup page reads it.
        faces.enterFlow(ALL_FLOW, Map.of());
        faces.show("allNotifications");
        OperationBinding get = shell.getUiShellOperationBinding("getNotification");
        get.getParamsMap().put("id", notificationId);
        // The state wraps the task fetched by id through the shell's binding, the same way status
        // reads notifications.
        ReassignNotificationStateBean state = new ReassignNotificationStateBean((NotificationTask) get.execute());
        // This id is what the closing script must name, as checked after the reassign click.
        state.setPopupId("reassignPopup");
        ADFFacesUtil.pageFlowScopePut("notificationStateBean", state);
        return faces.showPage(REASSIGN_PAGE);
    }

    @Test
    void aReassignedNotificationGoesToTheAddedRecipients() throws Exception {
        UIComponent popupPage = openReassignPopup(1001);
        ReassignNotificationBean popup = (ReassignNotificationBean) faces.eval("#{pageFlowScope.ReassignNotificationBean}");
        ReassignNotificationStateBean state = (ReassignNotificationStateBean) ADFFacesUtil.pageFlowScopeGet("notificationStateBean");
        assertEquals(List.of("Reassigned", "Stock alert"), labels(state.getNotificationsTypesForTheUserItemList()));
        // The type is given as a jbo Number, the value type the listener receives from this
        // choice.
        change(popupPage.findComponent("notificationType"), new oracle.jbo.domain.Number(2));

        assertEquals(List.of("John Smith", "Anna Smithers"), labels(popup.onSuggest(faces.facesContext, new AutoSuggestUIHints("smi"))));
        change(popupPage.findComponent("recipientSearch"), "jsmith");
        // The selected recipients start with the current user and a group before the added one.
        // Groups are shown by description and users by user id.
        assertEquals(List.of("jane", "Buyers", "jsmith"),
                     popup.getSelectedRecipients().stream().map(r -> r.isGroup() ? r.getGroupDescription() : r.getUserId())
                          .collect(Collectors.toList()));

        // The setter is called by its name as it stands in the state bean.
        state.setDescirption("Check the shoe prices");
        click(popupPage.findComponent("reassignNotification"));
        // The last queued script names the popup id, so the reassign closes the popup it was
        // opened in.
        assertTrue(faces.scripts.get(faces.scripts.size() - 1).contains("'reassignPopup'"));
        NotificationFilter smith = new NotificationFilter();
        smith.setUserId("jsmith");
        // A filter holding only the added recipient's user id finds exactly one launchable
        // notification: the reassigned copy.
        List<NotificationTask> received = shell.getNotificationsModel().findLaunchableNotifications(smith);
        assertEquals(1, received.size());
        NotificationTask task = received.get(0);
        assertEquals("Check the shoe prices", task.getNotificationDescription());
        assertEquals(NotificationSeverity.CRITICAL, task.getSeverity());
        assertEquals("RAFPARAM", task.getNotificationSource());
        assertEquals(9L, task.getNotificationType());
        assertEquals(NotificationTaskStatus.UNREAD, task.getStatus());
    }

    @Test
    void unknownSourcesAndIncompleteContextsOpenNothing() throws Exception {
        NavigationResource before = openedContent();
        // no handler is registered for the source: the notification stays unread
        click(1004, "launchNotification");
        assertEquals(NotificationTaskStatus.UNREAD, status(1004));
        // The selected content is unchanged, so nothing opened.
        assertEquals(before, openedContent());

        // a TEXT context without url: read, nothing opens, the user is told
        click(1003, "launchNotification");
        assertEquals(NotificationTaskStatus.READ, status(1003));
        assertEquals(before, openedContent());
        List<String> messages = new ArrayList<>();
        // Collects the summaries of every queued message, not only the first, because other
        // messages may be queued as well.
        faces.facesContext.getMessages().forEachRemaining(m -> messages.add(((FacesMessage) m).getSummary()));
        assertTrue(messages.contains("This notification cannot be opened because it does not name the content to open."));
    }

    @Test
    void aRecipientSearchNeedsThreeCharacters() throws Exception {
        openReassignPopup(1001);
        ReassignNotificationBean popup = (ReassignNotificationBean) faces.eval("#{pageFlowScope.ReassignNotificationBean}");
        // Two characters are below the three-character minimum, so no search runs. A single
        // disabled item carries the hint instead.
        List<SelectItem> items = popup.onSuggest(faces.facesContext, new AutoSuggestUIHints("sm"));
        assertEquals(1, items.size());
        assertTrue(items.get(0).isDisabled());
        assertEquals("Enter at least three characters to search for a recipient.", items.get(0).getLabel());
    }

    private static List<String> labels(List<?> items) {
        // Casts each item to SelectItem, so it accepts the lists from both suggest methods and
        // from the state bean's type list.
        return items.stream().map(item -> ((SelectItem) item).getLabel()).collect(Collectors.toList());
    }

    private static List<Long> ids(List<NotificationTask> tasks) {
        return tasks.stream().map(NotificationTask::getNotificationId).collect(Collectors.toList());
    }
}
