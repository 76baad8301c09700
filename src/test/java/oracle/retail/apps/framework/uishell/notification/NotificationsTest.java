package oracle.retail.apps.framework.uishell.notification;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.faces.application.FacesMessage;
import javax.faces.component.EditableValueHolder;
import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.model.AutoSuggestUIHints;
import oracle.binding.OperationBinding;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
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
import oracle.retail.apps.framework.uishell.notification.bean.GroupedNotificationRowBean;
import oracle.retail.apps.framework.uishell.notification.bean.NotificationUtil;
import oracle.retail.apps.framework.uishell.notification.bean.ReassignNotificationBean;
import oracle.retail.apps.framework.uishell.notification.bean.ReassignNotificationStateBean;
import oracle.retail.apps.framework.uishell.notification.bean.SummarizedNotificationRowBean;
import oracle.retail.apps.framework.uishell.notification.bean.SummarizedViewBuilder;
import oracle.retail.apps.framework.uishell.notification.bean.TilesModel;
import oracle.retail.apps.framework.uishell.sidebarmenu.SidebarMenuItem;
import oracle.retail.apps.framework.uishell.sidebarmenu.SidebarMenuModel;

import org.apache.myfaces.trinidad.event.PollEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NotificationsTest {
    private static final String REASSIGN_PAGE = "/oracle/retail/apps/framework/uishell/notification/pages/ReassignNotification.jsff";
    private static final String ALL_FLOW = "/WEB-INF/oracle/retail/apps/framework/uishell/flows/AllNotificationsFlow.xml#AllNotificationsFlow";

    private final MockFacesRequest faces = new MockFacesRequest().login("jane", "buyer");
    private RetailUiShellManager shell;
    private DCBindingContainer panelBindings;
    /** The shown page of the sidebar's notifications panel. */
    private UIComponent page;

    @BeforeEach
    void start() throws Exception {
        try (InputStream in = getClass().getResourceAsStream("/oracle/retail/apps/framework/test/Notifications.sql")) {
            String script = new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("(?m)^--.*$", "");
            for (String sql : script.split(";\\s*\\n")) {
                if (!sql.isBlank()) {
                    RetailAppsModelStore.update(sql);
                }
            }
        }
        shell = TestShell.start(faces, Map.of("dynamicTabNavigation", true));
        openPanel();
    }

    @AfterEach
    void close() {
        faces.close();
    }

    /** The sidebar's notifications panel, opened by clicking its built item. Gives its bean. */
    private NotificationsMenuBean openPanel() throws Exception {
        page = TestShell.openSidebarItem(faces, SidebarMenuModel.NOTIFICATIONS_SIDEBAR_ITEM_ID);
        panelBindings = ((RichRegion) page).getPageBindings();
        return panel();
    }

    /** The bean of the panel's page. */
    private NotificationsMenuBean panel() throws Exception {
        return (NotificationsMenuBean) faces.eval(page, "#{pageFlowScope.NotificationsMenuBean}");
    }

    /** The work, as while the panel's page is processed. */
    private <T> T inPanel(java.util.concurrent.Callable<T> work) throws Exception {
        List<T> result = new ArrayList<>();
        faces.within(page, () -> result.add(work.call()));
        return result.get(0);
    }

    /** A click on a built component. */
    private void click(UIComponent component) throws Exception {
        new ActionEvent(component).queue();
        faces.invokeApplication();
    }

    /** The user's entry in the panel's input of this id, as the update-model phase takes it. */
    private void enter(String id, Object value) throws Exception {
        EditableValueHolder input = (EditableValueHolder) page.findComponent(id);
        input.setValue(value);
        faces.within(page, () -> ((UIComponent) input).processUpdates(faces.facesContext));
    }

    /** A value change of a built input, as its submit raises it. */
    private void change(UIComponent input, Object value) {
        new ValueChangeEvent(input, null, value).queue();
        faces.invokeApplication();
    }

    /** The page's selection of a notification row, and its open action. */
    private void select(long notificationId) throws Exception {
        Row row = panelBindings.findIteratorBinding("AutoSuggestNotificationsVO1Iterator").getRowSetIterator()
                               .findByKey(new Key(new Object[] { notificationId }), 1)[0];
        faces.within(page, () -> {
            ADFFacesUtil.pageFlowScopePut("raf_notif_sel_row", row);
            NotificationUtil.loadNotification(null);
        });
    }

    private NotificationTaskStatus status(long notificationId) {
        OperationBinding get = shell.getUiShellOperationBinding("getNotification");
        get.getParamsMap().put("id", notificationId);
        return ((NotificationTask) get.execute()).getStatus();
    }

    private static NavigationResource openedContent() {
        return TabManager.getCurrentInstance().getSelectedContentItem();
    }

    /** The badge of the sidebar's notifications item. */
    private String badge() {
        for (SidebarMenuItem item : shell.getSidebarMenuModel().getSidebarMenuItems()) {
            if (SidebarMenuModel.NOTIFICATIONS_SIDEBAR_ITEM_ID.equals(item.getId())) {
                return item.getBadgeHandler().getBadgeCountDisplay();
            }
        }
        return null;
    }

    @Test
    void theBadgeCountsTheUnreadNotificationsAfterTheTemplatesPollAndAfterARead() throws Exception {
        new PollEvent(ADFFacesUtil.findUIComponentInRoot("sidebarBadgePoll")).queue();
        faces.invokeApplication();
        assertEquals("4", badge()); // 1005 cannot be launched

        // the read asks the template's hidden action for the badge
        select(1001);
        faces.invokeApplication();
        assertEquals("3", badge());
    }

    @Test
    void aSelectedNotificationIsMarkedReadAndOpensItsContent() throws Exception {
        select(1001);
        assertEquals(NotificationTaskStatus.READ, status(1001));
        assertEquals("orders", openedContent().getId());
        assertEquals("Orders", openedContent().getTitle());

        select(1002);
        assertEquals(NotificationTaskStatus.READ, status(1002));
        assertEquals("Stores", openedContent().getTitle());
        assertEquals("/WEB-INF/example/stores-flow.xml#stores-flow", openedContent().getUrl());
        assertEquals("2", openedContent().getParameters().get("store"));
        // a launch takes none of the values of the launches before: no id here, no parameters next
        assertEquals("", openedContent().getId());
        RetailAppsModelStore.update("UPDATE RAF_NOTIFICATION SET SOURCE = ?, CONTEXT = ? WHERE NOTIFICATION_ID = ?", "RAFPARAM",
                                    "{\"contentType\":\"taskflow\",\"url\":\"/WEB-INF/prices-flow.xml#prices-flow\",\"id\":\"prices\",\"title\":\"Prices\"}", 1003L);
        select(1003);
        assertEquals("prices", openedContent().getId());
        assertTrue(openedContent().getParameters().isEmpty());
    }

    @Test
    void thePanelFiltersAndGroupsKeepsTheFilterAndResets() throws Exception {
        NotificationsMenuBean panel = panel();
        assertEquals(List.of("Price change", "Stock alert"), labels(inPanel(() -> panel.getNotificationTypes())));
        assertEquals(List.of("Critical", "Important", "Normal"), labels(inPanel(() -> panel.getNotificationSeverities())));
        assertEquals(List.of("Last 7 days", "Last 30 days", "Last 90 days"), labels(inPanel(() -> panel.getNotificationTimePeriods())));

        faces.within(page, () -> panel.setSelectedTypes(List.of("1")));
        enter("severitiesComp", List.of("1", "2"));
        enter("timePeriods", 2L);
        click(page.findComponent("applyFilters"));
        NotificationFilter applied = shell.getNotificationsModel().getNotificationFilter();
        assertEquals(List.of(1L), applied.getFilterTypes());
        assertEquals("Price change", applied.getFilterDesc());
        assertEquals("Last 30 days", applied.getPeriodDesc());
        assertEquals(3, panel.getAppliedFiltersCount());
        assertEquals(List.of(1001L), ids(shell.getNotificationsModel().findLaunchableNotifications(applied)));

        // group view: by the default level (Department), then by the store
        click(page.findComponent("currentViewToggleLink"));
        assertEquals(NotificationViews.GROUPED_VIEW, shell.getNotificationsModel().getNotificationFilter().getView());
        Row grouping = panelBindings.findIteratorBinding("SidebarHierarchyLevelsVO1Iterator").getCurrentRow();
        grouping.setAttribute("Thenbylevelid", new oracle.jbo.domain.Number(20));
        enter("thenByLevels", new oracle.jbo.domain.Number(20));
        click(page.findComponent("applyGroupings"));
        assertEquals(2, panel.getAppliedGroupingsCount());

        // the filter kept for the user comes back
        NotificationFilter kept = shell.getNotificationsModel().fetchNotificationsFilter();
        assertEquals(List.of(1L), kept.getFilterTypes());
        assertEquals(List.of(NotificationSeverity.CRITICAL, NotificationSeverity.IMPORTANT), kept.getSeverities());
        assertEquals(2L, kept.getPeriodId());
        assertEquals(NotificationViews.SUMMARIZED_VIEW, kept.getView());
        assertEquals(10L, kept.getGroupByLevel());
        assertEquals(20L, kept.getThenByLevel());

        // resets select every option again and the default level; the applied filter stays
        change(page.findComponent("groupByLevels"), new oracle.jbo.domain.Number(20));
        assertEquals(new oracle.jbo.domain.Number(20), grouping.getAttribute("HierLevelId"));
        click(page.findComponent("resetGroupings"));
        assertEquals(new oracle.jbo.domain.Number(10), grouping.getAttribute("HierLevelId"));
        click(page.findComponent("resetFilters"));
        assertEquals(List.of("1", "2"), panel.getSelectedTypes());
        assertEquals(List.of("1", "2", "3"), panel.getSelectedSeverities());
        assertNull(panel.getSelectedPeriodId());
        assertEquals(List.of(1L), shell.getNotificationsModel().getNotificationFilter().getFilterTypes());
    }

    @Test
    void aSearchSuggestsNotificationsAndOpensThePickedOneAndHidesThePanel() throws Exception {
        NotificationsMenuBean panel = panel();
        shell.getSidebarMenuModel().showMenuPanel();
        List<SelectItem> suggested = inPanel(() -> panel.onSuggest(faces.facesContext, new AutoSuggestUIHints("STOCK")));
        assertEquals(List.of("Low stock in store 2 (1002)"), labels(suggested));

        RichInputText search = (RichInputText) page.findComponent("rafNotificationSearch");
        search.setSubmittedValue("Low stock in store 2 (1002)");
        change(search, "Low stock in store 2 (1002)");
        assertEquals("Stores", openedContent().getTitle());
        assertEquals(NotificationTaskStatus.READ, status(1002));
        assertNull(search.getSubmittedValue());
        // through the template's hidden action
        assertFalse(shell.getSidebarMenuModel().isMenuPanelShown());

        // one that cannot be launched is not offered
        assertEquals(List.of("Shoe prices changed (1001)"), labels(inPanel(() -> panel.onSuggest(faces.facesContext, new AutoSuggestUIHints("prices")))));

        // one that arrived after the first search is found and opened
        RetailAppsModelStore.update("INSERT INTO RAF_NOTIFICATION (NOTIFICATION_ID, APP_CODE, TYPE_ID, DESCRIPTION, SEVERITY, SOURCE, CONTEXT)" +
                                    " VALUES (?, ?, ?, ?, ?, ?, ?)", 1006L, "Retail", 2L, "Stock count due", 2L, "TEXT",
                                    "url=/WEB-INF/example/counts-flow.xml#counts-flow|title=Counts");
        RetailAppsModelStore.update("INSERT INTO RAF_NOTIFICATION_RECIPIENT (NOTIFICATION_ID, USER_ID) VALUES (?, ?)", 1006L, "jane");
        assertEquals(List.of("Stock count due (1006)"), labels(inPanel(() -> panel.onSuggest(faces.facesContext, new AutoSuggestUIHints("count due")))));
        change(search, "Stock count due (1006)");
        assertEquals("Counts", openedContent().getTitle());
    }

    @Test
    void aDismissedNotificationIsRead() throws Exception {
        faces.within(page, () -> {
            ADFFacesUtil.pageFlowScopePut("raf_notif_sel_row", new GroupedNotificationRowBean(1003L));
            NotificationUtil.dismissNotification(true);
        });
        assertEquals(NotificationTaskStatus.READ, status(1003));
        assertEquals(NotificationTaskStatus.UNREAD, status(1004));

        // in the list view the selection is a node of the panel's list
        JUCtrlHierBinding list = (JUCtrlHierBinding) faces.eval(page, "#{bindings.AutoSuggestNotificationsVO1}");
        faces.within(page, () -> {
            ADFFacesUtil.pageFlowScopePut("raf_notif_sel_row", list.findNodeByKeyPath(List.of(new Key(new Object[] { 1004L }))));
            NotificationUtil.dismissNotification(false);
        });
        assertEquals(NotificationTaskStatus.READ, status(1004));
    }

    /**
     * The reassign popup of a notification, on the all-notifications page whose flow holds its bean: its opener (not in
     * the tree) keeps the popup's state in page-flow scope and shows the popup's page. Gives the shown page.
     */
    private UIComponent openReassignPopup(long notificationId) throws Exception {
        faces.enterFlow(ALL_FLOW, Map.of());
        faces.show("allNotifications");
        OperationBinding get = shell.getUiShellOperationBinding("getNotification");
        get.getParamsMap().put("id", notificationId);
        ReassignNotificationStateBean state = new ReassignNotificationStateBean((NotificationTask) get.execute());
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
        change(popupPage.findComponent("notificationType"), new oracle.jbo.domain.Number(2));

        assertEquals(List.of("John Smith", "Anna Smithers"), labels(popup.onSuggest(faces.facesContext, new AutoSuggestUIHints("smi"))));
        change(popupPage.findComponent("recipientSearch"), "jsmith");
        assertEquals(List.of("jane", "Buyers", "jsmith"),
                     popup.getSelectedRecipients().stream().map(r -> r.isGroup() ? r.getGroupDescription() : r.getUserId())
                          .collect(Collectors.toList()));

        state.setDescirption("Check the shoe prices");
        click(popupPage.findComponent("reassignNotification"));
        assertTrue(faces.scripts.get(faces.scripts.size() - 1).contains("'reassignPopup'"));
        NotificationFilter smith = new NotificationFilter();
        smith.setUserId("jsmith");
        List<NotificationTask> received = shell.getNotificationsModel().findLaunchableNotifications(smith);
        assertEquals(1, received.size());
        NotificationTask task = received.get(0);
        assertEquals("Check the shoe prices", task.getNotificationDescription());
        assertEquals(NotificationSeverity.CRITICAL, task.getSeverity());
        assertEquals("RAFPARAM", task.getNotificationSource());
        assertEquals(9L, task.getNotificationType());
        assertEquals(NotificationTaskStatus.UNREAD, task.getStatus());
    }

    /** The sidebar's "all notifications": the host enters the page's flow with the applied filter, if any. */
    private void showAllNotifications() throws Exception {
        click(page.findComponent("showAllNotifications"));
        Object filter = faces.eval(page, "#{pageFlowScope.NotificationsMenuBean.additionalParamsMap.notificationFilter}");
        faces.enterFlow(ALL_FLOW, filter == null ? Map.of() : Map.of("notificationFilter", filter));
        faces.show("allNotifications");
    }

    @Test
    void theTilesTotalAndLabelTheFilteredNotifications() throws Exception {
        // without a filter: the user's notifications of the shell's application, not those of another application
        RetailAppsModelStore.update("INSERT INTO RAF_NOTIFICATION (NOTIFICATION_ID, APP_CODE, TYPE_ID, DESCRIPTION, SEVERITY)" +
                                    " VALUES (?, ?, ?, ?, ?)", 1006L, "Other", 2L, "Other stock", 2L);
        RetailAppsModelStore.update("INSERT INTO RAF_NOTIFICATION_RECIPIENT (NOTIFICATION_ID, USER_ID) VALUES (?, ?)", 1006L, "jane");
        faces.enterFlow(ALL_FLOW, Map.of());
        faces.show("allNotifications");
        assertEquals("5", ((TilesModel) faces.eval("#{pageFlowScope.TilesModel}")).getTotalNotifications());

        NotificationsMenuBean panel = openPanel();
        inPanel(() -> panel.getNotificationTypes());
        inPanel(() -> panel.getNotificationSeverities());
        inPanel(() -> panel.getNotificationTimePeriods());
        enter("severitiesComp", List.of("1", "2"));
        enter("timePeriods", 2L);
        click(page.findComponent("applyFilters"));
        showAllNotifications();

        TilesModel tiles = (TilesModel) faces.eval("#{pageFlowScope.TilesModel}");
        assertEquals("2", tiles.getTotalNotifications());
        assertEquals("1", tiles.getTotalUnreadCriticals());
        assertEquals("1", tiles.getTotalUnreadImportants());
        assertEquals("0", tiles.getTotalUnreadNormals());
        assertEquals(List.of("Critical", "Others"), tiles.getCriticalNotificationsPieCollModel().stream()
                                                          .map(p -> p.getSeries()).collect(Collectors.toList()));
        assertEquals(1, tiles.getCriticalNotificationsPieCollModel().get(1).getValue());
        assertTrue(tiles.isAppliedFiltersTileRendered());
        assertEquals(TilesModel.ALL_NOTIFICATIONS_TILE_KEY, tiles.getSelectedTileKey());
        assertEquals("Last 30 days", tiles.getFilterDateValue());
        assertEquals("All types", tiles.getFilterTypeValue());
        assertEquals("Multiple", tiles.getFilterSeverityValue());
        assertEquals("None", tiles.getSummaryGroupByLabel());
    }

    @Test
    void theSummarizedListGroupsByTheFirstLevelWithHeadersAndFooters() throws Exception {
        click(page.findComponent("currentViewToggleLink"));
        panelBindings.findIteratorBinding("SidebarHierarchyLevelsVO1Iterator").getCurrentRow()
                     .setAttribute("Thenbylevelid", new oracle.jbo.domain.Number(20));
        enter("thenByLevels", new oracle.jbo.domain.Number(20));
        inPanel(() -> panel().getNotificationTimePeriods());
        enter("timePeriods", 3L);
        click(page.findComponent("applyGroupings"));
        showAllNotifications();

        assertEquals(List.of("header Shoes", "Store 1 1/1", "Store 2 1/0", "Store 3 1/0", "footer Shoes",
                             "header Toys", "Store 1 1/1"), rows());
        TilesModel tiles = (TilesModel) faces.eval("#{pageFlowScope.TilesModel}");
        assertEquals("Department", tiles.getSummaryGroupByLabel());
        assertEquals("Store", tiles.getSummaryThenByLabel());

        // entered again with another filter: the rows of that filter
        openPanel();
        inPanel(() -> panel().getNotificationSeverities());
        enter("severitiesComp", List.of("1"));
        enter("thenByLevels", new oracle.jbo.domain.Number(20));
        click(page.findComponent("applyFilters"));
        showAllNotifications();
        assertEquals(List.of("header Shoes", "Store 1 1/1", "header Toys", "Store 1 1/1"), rows());
    }

    /** The rows of the summarized list: headers and footers with their first level, else the second level's counts. */
    private List<String> rows() {
        SummarizedViewBuilder builder = (SummarizedViewBuilder) faces.eval("#{pageFlowScope.SummarizedViewBuilder}");
        List<String> rows = new ArrayList<>();
        for (SummarizedNotificationRowBean row : builder.getRowList()) {
            rows.add(row.isHeaderRow() ? "header " + row.getGroupedByLevel1()
                     : row.isFooterRow() ? "footer " + row.getGroupedByLevel1()
                     : row.getGroupedByLevel2() + " " + row.getNotificationCount() + "/" + row.getCriticalSevCount());
        }
        return rows;
    }

    @Test
    void unknownSourcesAndIncompleteContextsOpenNothing() throws Exception {
        NavigationResource before = openedContent();
        // no handler is registered for the source: the notification stays unread
        select(1004);
        assertEquals(NotificationTaskStatus.UNREAD, status(1004));
        assertEquals(before, openedContent());

        // a TEXT context without url: read, nothing opens, the user is told
        select(1003);
        assertEquals(NotificationTaskStatus.READ, status(1003));
        assertEquals(before, openedContent());
        List<String> messages = new ArrayList<>();
        faces.facesContext.getMessages().forEachRemaining(m -> messages.add(((FacesMessage) m).getSummary()));
        assertTrue(messages.contains("This notification cannot be opened because it does not name the content to open."));
    }

    @Test
    void aRecipientSearchNeedsThreeCharacters() throws Exception {
        openReassignPopup(1001);
        ReassignNotificationBean popup = (ReassignNotificationBean) faces.eval("#{pageFlowScope.ReassignNotificationBean}");
        List<SelectItem> items = popup.onSuggest(faces.facesContext, new AutoSuggestUIHints("sm"));
        assertEquals(1, items.size());
        assertTrue(items.get(0).isDisabled());
        assertEquals("Enter at least three characters to search for a recipient.", items.get(0).getLabel());
    }

    private static List<String> labels(List<?> items) {
        return items.stream().map(item -> ((SelectItem) item).getLabel()).collect(Collectors.toList());
    }

    private static List<Long> ids(List<NotificationTask> tasks) {
        return tasks.stream().map(NotificationTask::getNotificationId).collect(Collectors.toList());
    }
}
