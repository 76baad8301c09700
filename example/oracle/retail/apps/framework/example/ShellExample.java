/*
 * Starts the UI shell inside one mock faces request, the way a shell page would, and prints what
 * the shell built. main signs in the user, seeds the store through storeRows, sets up a page
 * template with menu file paths and render flags, and includes that template so its bean starts
 * the shell manager. It then binds and renders the page and prints five things: the sidebar items,
 * each task menu's tree, the favorites, the installed applications as the app switcher's region
 * sees them, and the visible tabs. storeRows reaches the root module through the current binding
 * context, so it can run only inside the open request.
 */
package oracle.retail.apps.framework.example;

import java.util.Collections;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.fragment.RichPageTemplate;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.jbo.Row;
import oracle.retail.apps.framework.common.publicmodel.applicationmodule.RetailPlatformRootAMImpl;
import oracle.retail.apps.framework.model.RetailAppsModelStore;
import oracle.retail.apps.framework.test.MockFacesRequest;
import oracle.retail.apps.framework.test.TestShell;
import oracle.retail.apps.framework.uicomponents.util.ADFBindingsUtil;
import oracle.retail.apps.framework.uishell.common.RetailUiShellManager;
import oracle.retail.apps.framework.uishell.navigation.handler.DynamicContentTab;
import oracle.retail.apps.framework.uishell.navigation.handler.TabManager;
import oracle.retail.apps.framework.uishell.publicmodel.common.FavoriteItem;
import oracle.retail.apps.framework.uishell.sidebarmenu.SidebarMenuItem;
import oracle.retail.apps.framework.uishell.sidebarmenu.SidebarMenuModel;
import oracle.retail.apps.framework.uishell.taskmenu.TaskMenuModel;

/**
 * Starts the UI shell the way a shell page does: one request of a signed-in user, the page's template component with
 * the attributes and binding the page sets, the shell page template built under it, and the template's bean, which
 * starts the shell on the root application module with the example's rows in the store. Prints the shell it built.
 */
public final class ShellExample {
    /**
     * Classpath folder of the example's menu files; a favorite's reference joins a menu file and a
     * task item id with "|", e.g. ".../TaskMenu.xml|searchOrders".
     */
    private static final String MENUS = "/oracle/retail/apps/framework/example/";

    private ShellExample() {
    }

    /**
     * The example's rows in the model's store: two favorites of the user and two installed applications, of the
     * application named Retail in the settings (uishell.globalMenu.RAAC.appName).
     */
    private static void storeRows() {
        // The module comes from the current binding context's data control, so this works only
        // while the request opened in main is current.
        RetailPlatformRootAMImpl rootModule = (RetailPlatformRootAMImpl) BindingContext.getCurrent()
            .findDataControl("RetailPlatformRootAMDataControl").getDataProvider();
        String[] favorites = { "searchOrders", "help" };
        for (int i = 0; i < favorites.length; i++) {
            FavoriteItem favorite = new FavoriteItem();
            // Each favorite takes a fresh id from the store's sequence.
            favorite.setFavItemId(rootModule.getNextFavItemId());
            favorite.setApplicationCode("Retail");
            favorite.setUserId("demo");
            // Sequence numbers start at 1 (searchOrders 1, help 2), and fetchFavorites orders by
            // them.
            favorite.setSequenceNumber(i + 1);
            favorite.setRefItemId(MENUS + "TaskMenu.xml|" + favorites[i]);
            rootModule.addFavorite(favorite);
        }
        // Both applications carry SYSTEM_ENTRY "N", so getSystemInstalledAppsUrl, which looks only
        // at 'Y' rows, finds none for Retail.
        String insert = "INSERT INTO RAF_INSTALLED_APPS (APPLICATION_ID, APP_NAME, URL, ROLE, SYSTEM_ENTRY) VALUES (?, ?, ?, ?, ?)";
        RetailAppsModelStore.update(insert, "Retail", "Pricing", "http://localhost/pricing", "buyer", "N");
        RetailAppsModelStore.update(insert, "Retail", "Inventory", "http://localhost/inventory", "buyer", "N");
    }

    public static void main(String[] args) throws Exception {
        // try-with-resources closes the request when main ends, even after an exception.
        try (MockFacesRequest faces = new MockFacesRequest()) {
            // The user "demo" matches the user id that storeRows gives the favorites.
            faces.login("demo", "buyer");
            storeRows();

            RichPageTemplate template = new RichPageTemplate();
            template.setId("pt");
            template.setViewId("/oracle/retail/apps/framework/uishell/pagetemplate/RetailUiShellPageTemplate.jspx");
            template.getAttributes().put("applicationTitle", "Retail Example");
            template.getAttributes().put("taskMenuModelXml", MENUS + "TaskMenu.xml");
            template.getAttributes().put("reportsMenuModelXml", MENUS + "ReportsMenu.xml");
            template.getAttributes().put("sidebarAdditionalItemsXml", MENUS + "SidebarItems.xml");
            template.getAttributes().put("globalMenuModelXml", MENUS + "GlobalMenu.xml");
            // Every listed flag is set to Boolean.TRUE, so each area and feature the template
            // switches by these attributes is on.
            for (String flag : new String[] { "renderSidebarArea", "renderContentArea", "renderGlobalMenuArea",
                                              "renderTaskMenu", "renderReportsMenu", "renderFavorites",
                                              "useNotifications", "renderAppSwitcher", "dynamicTabNavigation",
                                              "canDeleteTabs" }) {
                template.getAttributes().put(flag, Boolean.TRUE);
            }
            // The shell manager is read from the template's bean just below, so this include has
            // to come first.
            TestShell.include(faces, template, "#{RetailUiShellPageTemplateBean.pageTemplate}");
            RetailUiShellManager shell = (RetailUiShellManager) faces.eval("#{RetailUiShellPageTemplateBean.uiShellManager}");
            // the page renders with the template's bindings: its regions show their flows
            faces.bind(TestShell.PAGE_DEF);
            // Rendering comes after the page definition is bound, so the regions have their
            // bindings when they render.
            faces.render();

            System.out.println("Sidebar:");
            for (SidebarMenuItem item : shell.getSidebarMenuModel().getSidebarMenuItems()) {
                // The current item is found by identity with the sidebar model's current item.
                System.out.println("  " + item.getId() + " \"" + item.getTitle() + "\" -> " + item.getTaskFlowId() +
                                   (item == shell.getSidebarMenuModel().getCurrentSidebarMenuItem() ? " (current)" : ""));
            }
            for (TaskMenuModel menu : shell.getTaskMenuModels().values()) {
                System.out.println("Menu " + menu.getXmlFileName() + ":");
                menu.traverseTaskItems(item -> {
                    // Indent is two spaces for each entry that getParentsAsList(true) returns for
                    // the item.
                    int depth = item.getParentsAsList(true).size();
                    System.out.println("  " + String.join("", Collections.nCopies(depth, "  ")) + item.getTitle() +
                                       " [" + item.getType() + "]");
                    // CONTINUE keeps the traversal going, so every task item is printed.
                    return TaskMenuModel.TraversalVisitor.TraversalAction.CONTINUE;
                });
            }
            System.out.println("Favorites:");
            // Each favorite prints its sequence number and the title of the task item that the
            // favorites model resolves for it.
            for (FavoriteItem favorite : shell.getFavoritesModel().getUserFavoriteTaskItems()) {
                System.out.println("  " + favorite.getSequenceNumber() + " " +
                                   shell.getFavoritesModel().getTaskItemForFavoriteItem(favorite).getTitle());
            }
            System.out.println("Installed applications:");
            // the sidebar's app switcher, opened by a click on its built item: its page in the sidebar's panel
            RichRegion appSwitcher = TestShell.openSidebarItem(faces, SidebarMenuModel.APPSWITCHER_SIDEBAR_ITEM_ID);
            // The iterator is looked up while the app switcher's region is current, so its
            // bindings resolve in that region.
            faces.within(appSwitcher, () -> {
                // The rows of RafInstalledApps1Iterator, which getRafInstalledApps1 in the root
                // module serves, include the two applications stored above.
                for (Row app : ADFBindingsUtil.getIteratorBinding("RafInstalledApps1Iterator").getAllRowsInRange()) {
                    System.out.println("  " + app.getAttribute("AppName") + " -> " + app.getAttribute("Url") + " (role " +
                                       app.getAttribute("Role") + ")");
                }
            });
            // the content area opened the default content in its tabs when the page rendered
            System.out.println("Tabs:");
            for (DynamicContentTab tab : TabManager.getCurrentInstance().getTabs()) {
                // Hidden tabs are skipped; the selected one is found by identity with TabManager's
                // selected content item.
                if (tab.isVisible()) {
                    System.out.println("  " + tab.getTitle() + " -> " + tab.getResource().getUrl() +
                                       (tab.getResource() == TabManager.getCurrentInstance().getSelectedContentItem() ? " (selected)" : ""));
                }
            }
        }
    }
}
