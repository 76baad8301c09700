/*
 * Error handler for ADF data bindings that gives a RowInconsistentException special treatment.
 * That exception becomes one error message on the current JSF context, with summary "Update
 * Failed" and detail read from the bundle key for a record in use. Every other exception is handed
 * to the default DCErrorHandlerImpl handling.
 */
package oracle.retail.apps.framework.message.handler;

import java.io.Serializable;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCErrorHandlerImpl;
import oracle.jbo.RowInconsistentException;
import oracle.retail.apps.framework.uicomponents.util.MessagesUtil;

/**
 * Implementation of the DCErrorHandler class.
 * 
 * The reportException method shows a "record in use" error message for a
 * RowInconsistentException and passes all other exceptions to the default handler.
 */
public class RetailMessageHandler extends DCErrorHandlerImpl implements Serializable
{
    private static final long serialVersionUID = 1L;

    public RetailMessageHandler() 
    {
        // The no-argument form passes false as the superclass flag.
        this(false);
    }

    public RetailMessageHandler(boolean flag) 
    {
        super(flag);
    }


    @Override
    public void reportException(DCBindingContainer formBnd, Exception ex) 
    {
    
        FacesContext facesCtx = null;
    
        if(ex instanceof RowInconsistentException)
        {
            facesCtx = FacesContext.getCurrentInstance();
            // A null client id makes this a global message, not tied to any component. In this
            // branch the exception is not passed on to the superclass handler.
            facesCtx.addMessage(null,
                                new FacesMessage(FacesMessage.SEVERITY_ERROR, "Update Failed", 
                                                 MessagesUtil.getText("RETAIL_APPS_CMN_REC_IN_USE_TRY_AGAIN")));
       
        }
        else
        {
            super.reportException(formBnd, ex);
        }
            
    }

}
