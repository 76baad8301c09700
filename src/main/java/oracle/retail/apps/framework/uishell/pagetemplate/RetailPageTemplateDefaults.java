package oracle.retail.apps.framework.uishell.pagetemplate;

import oracle.retail.apps.framework.uicomponents.util.ELMap;

/**
 * This class provides ADF EL access to the Page Template Defaults.
 * Currently no defaults are resolved; every key yields null.
 */ 
public class RetailPageTemplateDefaults extends ELMap
{
    /**
     * Every key resolves to null, so EL expressions against these defaults always evaluate as
     * empty.
     */
    @Override
    public Object get(Object key)
    {
        return null;
    }
}
