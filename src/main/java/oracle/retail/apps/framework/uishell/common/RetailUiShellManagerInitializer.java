/*
 * Contract for filling a RetailUiShellManager's models from the shell page template.
 */
package oracle.retail.apps.framework.uishell.common;

import oracle.adf.view.rich.component.rich.fragment.RichPageTemplate;

public interface RetailUiShellManagerInitializer
{
    public void init(RetailUiShellManager uiShellMgr, RichPageTemplate uiShellPageTemplate);
}
