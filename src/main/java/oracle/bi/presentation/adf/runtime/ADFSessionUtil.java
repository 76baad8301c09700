/*
 * Supplies the BI session for the ADF runtime: each call to getSession builds a new
 * RetailAppsBISession and returns it as an ADFAppsBISession.
 */
package oracle.bi.presentation.adf.runtime;

import oracle.adf.share.logging.ADFLogger;
import oracle.bi.presentation.common.runtime.session.ADFAppsBISession;
import oracle.retail.apps.framework.bi.session.RetailAppsBISession;

public class ADFSessionUtil 
{
    private static final ADFLogger LOG = ADFLogger.createADFLogger(ADFSessionUtil.class);
    
    public static ADFAppsBISession getSession()
    {
        if (LOG.isFine()) { LOG.fine("Returning an instance of RetailAppsBISession"); }
        return new RetailAppsBISession();
    }
}
