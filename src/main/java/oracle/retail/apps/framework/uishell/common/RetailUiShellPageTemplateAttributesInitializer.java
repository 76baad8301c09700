/*
 * Runs as one RetailUiShellManagerInitializer step: it builds a
 * RetailUiShellPageTemplateAttributes snapshot from the given template, hands it to the manager,
 * and logs the snapshot at info level.
 */
package oracle.retail.apps.framework.uishell.common;

import oracle.adf.share.logging.ADFLogger;
import oracle.adf.view.rich.component.rich.fragment.RichPageTemplate;

/**
 * Responsible for initializing the RetailUiShellPageTemplateAttributes instance with the 
 * RICEFW UI Shell Page Template's attributes.
 *
 * @see RetailUiShellPageTemplateAttributes
 */
public class RetailUiShellPageTemplateAttributesInitializer implements RetailUiShellManagerInitializer {
    
    private static final ADFLogger LOG = ADFLogger.createADFLogger(RetailUiShellPageTemplateAttributesInitializer.class);

    @Override
    public void init(RetailUiShellManager uiShellMgr, RichPageTemplate uiShellPageTemplate) {
        RetailUiShellPageTemplateAttributes pt = new RetailUiShellPageTemplateAttributes(uiShellPageTemplate);
        uiShellMgr.setPageTemplateAttributes(pt);
        // The guard skips building the long toString text when info logging is off.
        if (LOG.isInfo()) {
            LOG.info("Captured page template attributes: " + pt);
        }
    }

}
