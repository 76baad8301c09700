package oracle.retail.apps.framework.uishell.notification;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.faces.application.FacesMessage;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectManyChoice;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichGridRow;
import oracle.adf.view.rich.component.rich.layout.RichPanelGridLayout;
import oracle.adf.view.rich.component.rich.nav.RichLink;
import oracle.adf.view.rich.model.AutoSuggestUIHints;
import oracle.binding.OperationBinding;
import oracle.jbo.Key;
import oracle.jbo.Row;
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
    private static final String PANEL = "oracle_retail_apps_framework_uishell_notification_NotificationsMenuPageDef";
    private static final String REASSIGN = "oracle_retail_apps_framework_uishell_notification_ReassignNotificationPageDef";
    private static final String ALL = "oracle_retail_apps_framework_uishell_notification_AllNotificationsPageDef";

    private final MockFacesRequest faces = new MockFacesRequest().login("jane", "buyer");
    private RetailUiShellManager shell;
    private DCBindingContainer panelBindings;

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
        panelBindings = faces.bind(PANEL);
    }

    @AfterEach
    void close() {
        faces.close();
    }

    /** The sidebar panel's bean, with the components its page binds. */
    private NotificationsMenuBean panel() {
        NotificationsMenuBean panel = (NotificationsMenuBean) faces.eval("#{pageFlowScope.NotificationsMenuBean}");
        if (panel.getFilterPanel() == null) {
            panel.setFilterPanel(new RichGridRow());
            panel.setFilterGroupOptionGrid(new RichPanelGridLayout());
            panel.setCurrentViewToggleLink(new RichLink());
            panel.setFilterByGridLayout(new RichPanelGridLayout());
            panel.setGroupByGridLayout(new RichPanelGridLayout());
            panel.setGroupByLevels(new RichSelectOneChoice());
            panel.setThenByLevels(new RichSelectOneChoice());
            panel.setSeveritiesComp(new RichSelectManyChoice());
            panel.setRafNotificationSearch(new RichInputText());
        }
        return panel;
    }

    /** The page's selection of a notification row, and its open action. */
    private void select(long notificationId) {
        Row row = panelBindings.findIteratorBinding("AutoSuggestNotificationsVO1Iterator").getRowSetIterator()
                               .findByKey(new Key(new Object[] { notificationId }), 1)[0];
        ADFFacesUtil.pageFlowScopePut("raf_notif_sel_row", row);
        NotificationUtil.loadNotification(null);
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
    void theBadgeCountsTheUnreadNotificationsAfterTheTemplatesPollAndAfterARead() {
        new PollEvent(ADFFacesUtil.findUIComponentInRoot("sidebarBadgePoll")).queue();
        faces.invokeApplication();
        assertEquals("5", badge());

        // the read asks the template's hidden action for the badge
        select(1001);
        faces.invokeApplication();
        assertEquals("4", badge());
    }

    @Test
    void aSelectedNotificationIsMarkedReadAndOpensItsContent() {
        select(1001);
        assertEquals(NotificationTaskStatus.READ, status(1001));
        assertEquals("orders", openedContent().getId());
        assertEquals("Orders", openedContent().getTitle());

        select(1002);
        assertEquals(NotificationTaskStatus.READ, status(1002));
        assertEquals("Stores", openedContent().getTitle());
        assertEquals("/WEB-INF/example/stores-flow.xml#stores-flow", openedContent().getUrl());
        assertEquals("2", openedContent().getParameters().get("store"));
    }

    @Test
    void thePanelFiltersAndGroupsKeepsTheFilterAndResets() {
        NotificationsMenuBean panel = panel();
        assertEquals(List.of("Price change", "Stock alert"), labels(panel.getNotificationTypes()));
        assertEquals(List.of("Critical", "Important", "Normal"), labels(panel.getNotificationSeverities()));
        assertEquals(List.of("Last 7 days", "Last 30 days", "Last 90 days"), labels(panel.getNotificationTimePeriods()));

        panel.setSelectedTypes(List.of("1"));
        panel.getSeveritiesComp().setValue(List.of("1", "2"));
        panel.setSelectedPeriodId(2L);
        panel.filterNotifications(null);
        NotificationFilter applied = shell.getNotificationsModel().getNotificationFilter();
        assertEquals(List.of(1L), applied.getFilterTypes());
        assertEquals("Price change", applied.getFilterDesc());
        assertEquals("Last 30 days", applied.getPeriodDesc());
        assertEquals(3, panel.getAppliedFiltersCount());
        assertEquals(List.of(1001L), ids(shell.getNotificationsModel().findLaunchableNotifications(applied)));

        // group view: by the default level (Department), then by the store
        panel.toggleCurrentView(null);
        assertEquals(NotificationViews.GROUPED_VIEW, shell.getNotificationsModel().getNotificationFilter().getView());
        Row grouping = panelBindings.findIteratorBinding("SidebarHierarchyLevelsVO1Iterator").getCurrentRow();
        grouping.setAttribute("Thenbylevelid", new oracle.jbo.domain.Number(20));
        panel.getThenByLevels().setValue("20");
        panel.filterNotifications(null);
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
        panel.groupBySelectionChangeListener(new ValueChangeEvent(panel.getGroupByLevels(), null, new oracle.jbo.domain.Number(20)));
        panel.resetGroupings(null);
        assertEquals(new oracle.jbo.domain.Number(10), grouping.getAttribute("HierLevelId"));
        panel.resetFilters(null);
        assertEquals(List.of("1", "2"), panel.getSelectedTypes());
        assertEquals(List.of("1", "2", "3"), panel.getSelectedSeverities());
        assertNull(panel.getSelectedPeriodId());
        assertEquals(List.of(1L), shell.getNotificationsModel().getNotificationFilter().getFilterTypes());
    }

    @Test
    void aSearchSuggestsNotificationsAndOpensThePickedOneAndHidesThePanel() {
        NotificationsMenuBean panel = panel();
        shell.getSidebarMenuModel().showMenuPanel();
        List<SelectItem> suggested = panel.onSuggest(faces.facesContext, new AutoSuggestUIHints("STOCK"));
        assertEquals(List.of("Low stock in store 2 (1002)"), labels(suggested));

        panel.getRafNotificationSearch().setSubmittedValue("Low stock in store 2 (1002)");
        panel.handleSearchNotifications(new ValueChangeEvent(panel.getRafNotificationSearch(), null, "Low stock in store 2 (1002)"));
        assertEquals("Stores", openedContent().getTitle());
        assertEquals(NotificationTaskStatus.READ, status(1002));
        assertNull(panel.getRafNotificationSearch().getSubmittedValue());
        // through the template's hidden action
        faces.invokeApplication();
        assertFalse(shell.getSidebarMenuModel().isMenuPanelShown());
    }

    @Test
    void aDismissedNotificationIsRead() {
        ADFFacesUtil.pageFlowScopePut("raf_notif_sel_row", new GroupedNotificationRowBean(1003L));
        NotificationUtil.dismissNotification(true);
        assertEquals(NotificationTaskStatus.READ, status(1003));
        assertEquals(NotificationTaskStatus.UNREAD, status(1004));
    }

    /** The reassign popup of a notification: its opener (not in the tree) keeps the popup's state in page-flow scope. */
    private ReassignNotificationBean openReassignPopup(long notificationId) {
        faces.bind(REASSIGN);
        OperationBinding get = shell.getUiShellOperationBinding("getNotification");
        get.getParamsMap().put("id", notificationId);
        ReassignNotificationStateBean state = new ReassignNotificationStateBean((NotificationTask) get.execute());
        state.setPopupId("reassignPopup");
        ADFFacesUtil.pageFlowScopePut("notificationStateBean", state);
        ReassignNotificationBean popup = (ReassignNotificationBean) faces.eval("#{pageFlowScope.ReassignNotificationBean}");
        popup.setCreateNotificationPanelGrid(new RichPanelGridLayout());
        popup.setRecipientSearch(new RichInputText());
        return popup;
    }

    @Test
    void aReassignedNotificationGoesToTheAddedRecipients() {
        ReassignNotificationBean popup = openReassignPopup(1001);
        ReassignNotificationStateBean state = (ReassignNotificationStateBean) ADFFacesUtil.pageFlowScopeGet("notificationStateBean");
        assertEquals(List.of("Reassigned", "Stock alert"), labels(state.getNotificationsTypesForTheUserItemList()));
        popup.handleNotificationTypeValueChange(new ValueChangeEvent(new RichSelectOneChoice(), null, new oracle.jbo.domain.Number(2)));

        assertEquals(List.of("John Smith", "Anna Smithers"), labels(popup.onSuggest(faces.facesContext, new AutoSuggestUIHints("smi"))));
        popup.handleChooseRecipientsValueChange(new ValueChangeEvent(popup.getRecipientSearch(), null, "jsmith"));
        assertEquals(List.of("jane", "Buyers", "jsmith"),
                     popup.getSelectedRecipients().stream().map(r -> r.isGroup() ? r.getGroupDescription() : r.getUserId())
                          .collect(Collectors.toList()));

        state.setDescirption("Check the shoe prices");
        popup.reassignNotification(null);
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

    /** The sidebar's "all notifications" with the applied filter, which the host hands to the page's flow. */
    private void showAllNotifications(NotificationsMenuBean panel) {
        panel.showAllNotificationsListener(null);
        Object filter = faces.eval("#{pageFlowScope.NotificationsMenuBean.additionalParamsMap.notificationFilter}");
        ADFFacesUtil.pageFlowScopePut("notificationFilter", filter);
        faces.bind(ALL);
    }

    @Test
    void theTilesTotalAndLabelTheFilteredNotifications() {
        NotificationsMenuBean panel = panel();
        panel.getNotificationTypes();
        panel.getNotificationSeverities();
        panel.getNotificationTimePeriods();
        panel.getSeveritiesComp().setValue(List.of("1", "2"));
        panel.setSelectedPeriodId(2L);
        panel.filterNotifications(null);
        showAllNotifications(panel);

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
    void theSummarizedListGroupsByTheFirstLevelWithHeadersAndFooters() {
        NotificationsMenuBean panel = panel();
        panel.toggleCurrentView(null);
        panelBindings.findIteratorBinding("SidebarHierarchyLevelsVO1Iterator").getCurrentRow()
                     .setAttribute("Thenbylevelid", new oracle.jbo.domain.Number(20));
        panel.getThenByLevels().setValue("20");
        panel.getNotificationTimePeriods();
        panel.setSelectedPeriodId(3L);
        panel.filterNotifications(null);
        showAllNotifications(panel);

        SummarizedViewBuilder builder = (SummarizedViewBuilder) faces.eval("#{pageFlowScope.SummarizedViewBuilder}");
        List<String> rows = new ArrayList<>();
        for (SummarizedNotificationRowBean row : builder.getRowList()) {
            rows.add(row.isHeaderRow() ? "header " + row.getGroupedByLevel1()
                     : row.isFooterRow() ? "footer " + row.getGroupedByLevel1()
                     : row.getGroupedByLevel2() + " " + row.getNotificationCount() + "/" + row.getCriticalSevCount());
        }
        assertEquals(List.of("header Shoes", "Store 1 1/1", "Store 2 1/0", "Store 3 1/0", "footer Shoes",
                             "header Toys", "Store 1 1/1"), rows);
    }

    @Test
    void unknownSourcesAndIncompleteContextsOpenNothing() {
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
    void aRecipientSearchNeedsThreeCharacters() {
        ReassignNotificationBean popup = openReassignPopup(1001);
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
