/*
 * Attaches the RetailUIShellPhaseListener instance returned by getInstance to the current JSF view
 * root, so that the listener receives that view's lifecycle phase events. initialize must run
 * while a FacesContext is current, and when there is no view root yet it registers nothing.
 */
package oracle.retail.apps.framework.uishell.navigation.handler;

import java.io.Serializable;

import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;

import oracle.adf.share.logging.ADFLogger;
import oracle.retail.apps.framework.uishell.navigation.event.RetailUIShellPhaseListener;

public class RetailUIShellHandler implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final ADFLogger LOGGER = ADFLogger.createADFLogger(RetailUIShellHandler.class);

    public RetailUIShellHandler() {
        super();
    }

    public void initialize() {
       
        if (LOGGER.isFiner()) {
            LOGGER.finer("Entering initialize");
        }
        RetailUIShellPhaseListener listener = RetailUIShellPhaseListener.getInstance();

        UIViewRoot viewRoot = FacesContext.getCurrentInstance().getViewRoot();
        if (viewRoot != null) {
            //Prevent duplicating the Phase listener
            viewRoot.removePhaseListener(listener);
            // Because the same listener object is removed first, calling initialize several times
            // still leaves only one registration of it on the view.
            viewRoot.addPhaseListener(listener);
        }
        if (LOGGER.isFiner()) {
            LOGGER.finer("Exiting initialize");
        } 
    }

}
