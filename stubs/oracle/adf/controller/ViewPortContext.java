// Stand-in for the host framework's ViewPortContext: the current view port and the exception its last activity
// raised, kept in the request.
package oracle.adf.controller;

import javax.faces.context.FacesContext;

public class ViewPortContext {
    private static final String EXCEPTION_DATA_KEY = ViewPortContext.class.getName() + ".exceptionData";

    public Exception getExceptionData() {
        FacesContext context = FacesContext.getCurrentInstance();
        return context == null ? null : (Exception) context.getExternalContext().getRequestMap().get(EXCEPTION_DATA_KEY);
    }
}
