/*
 * Makes the ADF BC data control factory create RetailADFBCDataControl instances by returning that
 * class's name from getDataControlClassName.
 */
package oracle.retail.apps.framework.bc.model.bindings.ext;

import oracle.adf.model.bc4j.DataControlFactoryImpl;

public class RetailDataControlFactoryImpl extends DataControlFactoryImpl
{

    public RetailDataControlFactoryImpl()
    {
        super();
    }

    protected String getDataControlClassName()
    {
        return RetailADFBCDataControl.class.getName();
    }
}
