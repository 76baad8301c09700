package oracle.retail.apps.framework.test;

import java.util.Map;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.fragment.RichPageTemplate;
import oracle.adf.view.rich.component.rich.nav.RichLink;
import oracle.retail.apps.framework.common.publicmodel.applicationmodule.RetailPlatformRootAMImpl;
import oracle.retail.apps.framework.uishell.bean.RetailUiShellPageTemplateBean;
import oracle.retail.apps.framework.uishell.common.RetailUiShellManager;

/**
 * Starts the UI shell of the tests the way the shell page does: the template component with its attributes, and
 * the template's bean.
 */
public final class TestShell {
    public static final String TASKS = "/oracle/retail/apps/framework/test/ShellTasks.xml";
    public static final String REPORTS = "/oracle/retail/apps/framework/test/ShellReports.xml";
    /** The page definition of the shell page template. */
    public static final String PAGE_DEF = "oracle_retail_apps_framework_viewcontroller_RetailUiShellPageTemplatePageDef";
    private static final String[] FLAGS = { "renderSidebarArea", "renderTaskMenu", "renderReportsMenu", "renderFavorites",
                                            "useNotifications", "renderAppSwitcher" };

    private TestShell() {
    }

    /** Every render flag on, the tests' menus; the given attributes replace those. */
    public static RetailUiShellManager start(MockFacesRequest faces, Map<String, Object> attributes) {
        RichPageTemplate template = new RichPageTemplate();
        template.setId("pt");
        for (String flag : FLAGS) {
            template.getAttributes().put(flag, Boolean.TRUE);
        }
        template.getAttributes().put("taskMenuModelXml", TASKS);
        template.getAttributes().put("reportsMenuModelXml", REPORTS);
        template.getAttributes().putAll(attributes);
        // the template's hidden actions that the shell queues its sidebar requests on
        for (String action : new String[] { RetailUiShellManager.HIDE_SIDEBAR_MENU_PANEL_ACTION,
                                            RetailUiShellManager.UPDATE_SIDEBAR_MENU_BADGES_ACTION }) {
            RichLink link = new RichLink();
            link.setId(action);
            template.getChildren().add(link);
        }
        faces.facesContext.getViewRoot().getChildren().add(template);
        RetailUiShellPageTemplateBean bean = (RetailUiShellPageTemplateBean) faces.eval("#{RetailUiShellPageTemplateBean}");
        bean.setPageTemplate(template);
        return bean.getUiShellManager();
    }

    /** The root application module behind the shell page's operations. */
    public static RetailPlatformRootAMImpl rootModule() {
        return (RetailPlatformRootAMImpl) BindingContext.getCurrent().findDataControl("RetailPlatformRootAMDataControl")
                                                        .getDataProvider();
    }
}
