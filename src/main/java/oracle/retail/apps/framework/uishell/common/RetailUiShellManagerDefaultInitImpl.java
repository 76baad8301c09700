/*
 * Fills a RetailUiShellManager from the shell page template in a fixed order: template attributes,
 * sidebar menu, task menu models, favorites, default content, then notifications. A manager
 * already marked initialized is left unchanged, so once a run completes, later calls do no work.
 */
package oracle.retail.apps.framework.uishell.common;

import oracle.adf.share.logging.ADFLogger;
import oracle.adf.view.rich.component.rich.fragment.RichPageTemplate;
import oracle.retail.apps.framework.uishell.sidebarmenu.SidebarMenuModelInitializer;

public class RetailUiShellManagerDefaultInitImpl implements RetailUiShellManagerInitializer
{
    private static final ADFLogger LOG = ADFLogger.createADFLogger(RetailUiShellManagerDefaultInitImpl.class);

    /**
     * Performs initialization of the RetailUiShellManager instance.
     * 
     */
    @Override
    public void init(RetailUiShellManager uiShellMgr, RichPageTemplate uiShellPageTemplate)
    {
        if (uiShellMgr.isInitialized())
        {
            if (LOG.isFine())
                LOG.fine("RetailUiShellManager is already initialized.  Skipping re-init.");
            return;
        }

        if (LOG.isInfo())
            LOG.info("Performing initialization of RetailUiShellManager");

        new RetailUiShellPageTemplateAttributesInitializer().init(uiShellMgr, uiShellPageTemplate); // page template
                                                                                                    // attribs are
                                                                                                    // initialized
                                                                                                    // first

        new SidebarMenuModelInitializer().init(uiShellMgr, uiShellPageTemplate);

        new DefaultTaskMenuModelsInitializer().init(uiShellMgr, uiShellPageTemplate);

        // link favorites model after the task menu models have been initialized

        new FavoritesModelInitializer().init(uiShellMgr, uiShellPageTemplate);

        new DefaultContentInitializer().init(uiShellMgr, uiShellPageTemplate);

        new NotificationsModelInitializer().init(uiShellMgr, uiShellPageTemplate);

        // If any initializer throws, this line is not reached, the flag stays false, and the next
        // call reruns every step.
        uiShellMgr.setInitialized(true);

        if (LOG.isInfo())
            LOG.info("RetailUiShellManager initialized!");

    }

}
