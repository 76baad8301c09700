package oracle.retail.apps.framework.test;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.data.RichTree;
import oracle.adf.view.rich.component.rich.fragment.RichPageTemplate;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adfinternal.view.faces.facelets.rich.IncludeHandler;
import oracle.retail.apps.framework.common.publicmodel.applicationmodule.RetailPlatformRootAMImpl;
import oracle.retail.apps.framework.model.RetailAppsModelStore;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.uishell.common.RetailUiShellManager;
import oracle.retail.apps.framework.uishell.navigation.handler.TabManager;
import oracle.retail.apps.framework.uishell.sidebarmenu.SidebarMenuItem;
import oracle.retail.apps.framework.uishell.sidebarmenu.SidebarMenuModel;

import org.apache.myfaces.trinidad.component.UIXIterator;
import org.apache.myfaces.trinidad.event.PollEvent;

/**
 * Starts the UI shell of the tests the way the shell page does: the page's template component with its attributes
 * and binding, the shell page template built under it, the shell of the template's bean, and the page rendered with
 * the template's bindings (its regions show their flows).
 */
public final class TestShell {
    public static final String TASKS = "/oracle/retail/apps/framework/test/ShellTasks.xml";
    public static final String REPORTS = "/oracle/retail/apps/framework/test/ShellReports.xml";
    /** The shell page template and its page definition. */
    public static final String TEMPLATE = "/oracle/retail/apps/framework/uishell/pagetemplate/RetailUiShellPageTemplate.jspx";
    public static final String PAGE_DEF = "oracle_retail_apps_framework_viewcontroller_RetailUiShellPageTemplatePageDef";
    /**
     * These are the render flags that start turns on; a caller can turn one off through its
     * attributes.
     */
    private static final String[] FLAGS = { "renderSidebarArea", "renderTaskMenu", "renderReportsMenu", "renderFavorites",
                                            "useNotifications", "renderAppSwitcher" };

    private TestShell() {
    }

    /** Every render flag on, the tests' menus; the given attributes replace those. */
    public static RetailUiShellManager start(MockFacesRequest faces, Map<String, Object> attributes) {
        RichPageTemplate template = new RichPageTemplate();
        template.setId("pt");
        template.setViewId(TEMPLATE);
        for (String flag : FLAGS) {
            template.getAttributes().put(flag, Boolean.TRUE);
        }
        template.getAttributes().put("taskMenuModelXml", TASKS);
        template.getAttributes().put("reportsMenuModelXml", REPORTS);
        // Applied after the defaults, so a caller's entry wins; for example, SalesTasks.xml
        // replaces TASKS as the task menu.
        template.getAttributes().putAll(attributes);
        // Steps run in the host's order: build the template with its binding, read the shell its
        // bean holds, bind the page definition, then render.
        include(faces, template, "#{RetailUiShellPageTemplateBean.pageTemplate}");
        RetailUiShellManager shell = (RetailUiShellManager) faces.eval("#{RetailUiShellPageTemplateBean.uiShellManager}");
        faces.bind(PAGE_DEF);
        try {
            faces.render();
        } catch (Exception e) {
            // The checked render failure is wrapped, so callers of start need no throws clause.
            throw new IllegalStateException(e);
        }
        return shell;
    }

    /** Clicks the built sidebar command of the item with this id; gives the sidebar panel's region, which shows its flow. */
    public static RichRegion openSidebarItem(MockFacesRequest faces, String itemId) throws Exception {
        UIXIterator items = (UIXIterator) ADFFacesUtil.findUIComponentInRoot("sidebarItems");
        List<SidebarMenuItem> shown = RetailUiShellManager.getInstance().getSidebarMenuModel().getSidebarMenuItems();
        // The position in the shown item list is used as the iterator's row index. Every match is
        // clicked, and an unknown id clicks nothing but still returns the region lookup.
        for (int i = 0; i < shown.size(); i++) {
            if (shown.get(i).getId().equals(itemId)) {
                faces.click(items, i, "sidebarItem");
            }
        }
        return (RichRegion) ADFFacesUtil.findUIComponentInRoot("sidebarMenuRegion");
    }

    /** The built region of this content tab of the shell's content area; the shell is started first where it is not. */
    public static RichRegion contentTab(MockFacesRequest faces, int index) {
        // The shell is started only when no content area exists, so a started shell is not built
        // twice.
        if (ADFFacesUtil.findUIComponentInRoot("contentAreaRegion") == null) {
            start(faces, Map.of());
        }
        // Tab regions are numbered by index, for example "rpf_contenttab0" for the first tab.
        return (RichRegion) ADFFacesUtil.findUIComponentInRoot("rpf_contenttab" + index);
    }

    /**
     * Starts the shell with the sales task (SalesTasks.xml, whose page uses the main-area template) in its task menu, and
     * opens it from the menu into a tab; gives the tab's region, once its content has loaded.
     */
    public static RichRegion openSalesTask(MockFacesRequest faces) throws Exception {
        start(faces, Map.of("taskMenuModelXml", "/oracle/retail/apps/framework/test/SalesTasks.xml", "dynamicTabNavigation", true));
        RichRegion menu = openSidebarItem(faces, SidebarMenuModel.TASK_MENU_SIDEBAR_ITEM_ID);
        // Row key [0] is the tree's first top-level node; "task" is the command inside that row.
        faces.click((RichTree) menu.findComponent("navTree"), List.of(0), "task");
        return loaded(faces, contentTab(faces, selectedTab()));
    }

    /** The index of the content area's selected tab. */
    public static int selectedTab() {
        TabManager tabs = TabManager.getCurrentInstance();
        // The selected tab is matched by identity with its resource; get() throws if no tab holds
        // the selected item.
        return tabs.getTabs().indexOf(tabs.getTabs().stream().filter(t -> t.getResource() == tabs.getSelectedContentItem())
                                          .findFirst().get());
    }

    /** The region, once the poll of its loading page (the navigation renderer's) has loaded its content. */
    public static RichRegion loaded(MockFacesRequest faces, RichRegion region) {
        // The poll is only queued here; the invoke-application phase delivers it and loads the
        // content.
        new PollEvent(region.findComponent("loadPoll")).queue();
        faces.invokeApplication();
        return region;
    }

    /** Builds the page's template component (with its binding, if any) in the view, as the host builds the page. */
    public static void include(MockFacesRequest faces, RichPageTemplate template, String binding) {
        // With a null binding the template stays unbound.
        if (binding != null) {
            template.setValueExpression("binding", faces.application.getExpressionFactory()
                                                                    .createValueExpression(faces.facesContext.getELContext(),
                                                                                           binding, Object.class));
        }
        faces.facesContext.getViewRoot().getChildren().add(template);
        IncludeHandler.include(faces.facesContext, template, template.getViewId());
    }

    /** Stores the notifications of the tests (Notifications.sql): their types, groups, levels, periods and rows. */
    public static void storeNotifications() throws IOException {
        try (InputStream in = TestShell.class.getResourceAsStream("/oracle/retail/apps/framework/test/Notifications.sql")) {
            // (?m) makes ^ and $ match at each line, so only whole "--" comment lines are removed;
            // a comment after code on the same line stays.
            String script = new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("(?m)^--.*$", "");
            // Statements are split at a semicolon followed by whitespace that ends in a newline.
            // The last statement needs no trailing newline, and blank pieces are skipped.
            for (String sql : script.split(";\\s*\\n")) {
                if (!sql.isBlank()) {
                    RetailAppsModelStore.update(sql);
                }
            }
        }
    }

    /** The root application module behind the shell page's operations. */
    public static RetailPlatformRootAMImpl rootModule() {
        return (RetailPlatformRootAMImpl) BindingContext.getCurrent().findDataControl("RetailPlatformRootAMDataControl")
                                                        .getDataProvider();
    }
}
