package oracle.retail.apps.framework.example;

import java.util.Collections;

import oracle.adf.view.rich.component.rich.fragment.RichPageTemplate;
import oracle.retail.apps.framework.test.MockFacesRequest;
import oracle.retail.apps.framework.uishell.bean.RetailUiShellPageTemplateBean;
import oracle.retail.apps.framework.uishell.common.RetailUiShellManager;
import oracle.retail.apps.framework.uishell.sidebarmenu.SidebarMenuItem;
import oracle.retail.apps.framework.uishell.taskmenu.TaskItem;
import oracle.retail.apps.framework.uishell.taskmenu.TaskMenuModel;

/**
 * Starts the UI shell the way a shell page does: one request of a signed-in user, the shell page template with the
 * attributes the page sets, and the template's bean, which starts the shell. Prints the shell it built.
 */
public final class ShellExample {
    private static final String MENUS = "/oracle/retail/apps/framework/example/";

    private ShellExample() {
    }

    public static void main(String[] args) {
        try (MockFacesRequest faces = new MockFacesRequest()) {
            faces.login("demo", "buyer");

            RichPageTemplate template = new RichPageTemplate();
            template.setId("pt");
            template.getAttributes().put("applicationTitle", "Retail Example");
            template.getAttributes().put("taskMenuModelXml", MENUS + "TaskMenu.xml");
            template.getAttributes().put("reportsMenuModelXml", MENUS + "ReportsMenu.xml");
            template.getAttributes().put("sidebarAdditionalItemsXml", MENUS + "SidebarItems.xml");
            for (String flag : new String[] { "renderSidebarArea", "renderContentArea", "renderGlobalMenuArea",
                                              "renderTaskMenu", "renderReportsMenu", "renderFavorites",
                                              "useNotifications", "renderAppSwitcher", "dynamicTabNavigation",
                                              "canDeleteTabs" }) {
                template.getAttributes().put(flag, Boolean.TRUE);
            }
            faces.facesContext.getViewRoot().getChildren().add(template);

            RetailUiShellPageTemplateBean bean = (RetailUiShellPageTemplateBean) faces.eval("#{RetailUiShellPageTemplateBean}");
            bean.setPageTemplate(template);
            RetailUiShellManager shell = bean.getUiShellManager();

            System.out.println("Sidebar:");
            for (SidebarMenuItem item : shell.getSidebarMenuModel().getSidebarMenuItems()) {
                System.out.println("  " + item.getId() + " \"" + item.getTitle() + "\" -> " + item.getTaskFlowId() +
                                   (item == shell.getSidebarMenuModel().getCurrentSidebarMenuItem() ? " (current)" : ""));
            }
            for (TaskMenuModel menu : shell.getTaskMenuModels().values()) {
                System.out.println("Menu " + menu.getXmlFileName() + ":");
                menu.traverseTaskItems(item -> {
                    int depth = item.getParentsAsList(true).size();
                    System.out.println("  " + String.join("", Collections.nCopies(depth, "  ")) + item.getTitle() +
                                       " [" + item.getType() + "]");
                    return TaskMenuModel.TraversalVisitor.TraversalAction.CONTINUE;
                });
            }
            System.out.println("Default content:");
            while (shell.hasDefaultContents()) {
                TaskItem item = shell.popDefaultContentItem();
                System.out.println("  " + item.getTitle() + " -> " + item.getUrl().getValue());
            }
        }
    }
}
