// Stand-in for the host framework's ADFContext: the scopes, locale and security context of the current request,
// read and written through the current FacesContext / ExternalContext.
package oracle.adf.share;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

import oracle.adf.share.security.SecurityContext;
import oracle.adf.view.rich.context.AdfFacesContext;

public class ADFContext {
    private static final String VIEW_SCOPE_KEY = ADFContext.class.getName() + ".viewScope:";

    private final FacesContext facesContext;

    private ADFContext(FacesContext facesContext) {
        this.facesContext = facesContext;
    }

    public static ADFContext getCurrent() {
        return new ADFContext(FacesContext.getCurrentInstance());
    }

    /**
     * Sets up the context of a call outside a request (e.g. a session callback) and gives the context it replaces.
     * Here every context reads the current FacesContext, so the context in force stays and is given back.
     */
    public static ADFContext initADFContext(Object servletContext, Object session, Object request, Object response) {
        // The four arguments are ignored in this stub, unlike ADF, whose initADFContext builds the
        // new context from the given servlet context, session, request and response.
        return getCurrent();
    }

    /** Puts back the context that initADFContext replaced; with nothing replaced there is nothing to put back. */
    public static void resetADFContext(ADFContext previous) {
    }

    private ExternalContext external() {
        return facesContext == null ? null : facesContext.getExternalContext();
    }

    public Map<String, Object> getApplicationScope() {
        return external() == null ? null : external().getApplicationMap();
    }

    public Map<String, Object> getSessionScope() {
        return external() == null ? null : external().getSessionMap();
    }

    public Map<String, Object> getRequestScope() {
        return external() == null ? null : external().getRequestMap();
    }

    /** The view scope lives in the session, one map for each view id, as long as the user stays on that view. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getViewScope() {
        Map<String, Object> session = getSessionScope();
        if (session == null) {
            return null;
        }
        String viewId = facesContext.getViewRoot() == null ? "" : facesContext.getViewRoot().getViewId();
        Map<String, Object> viewScope = (Map<String, Object>) session.get(VIEW_SCOPE_KEY + viewId);
        if (viewScope == null) {
            viewScope = new HashMap<>();
            session.put(VIEW_SCOPE_KEY + viewId, viewScope);
        }
        return viewScope;
    }

    public Map<String, Object> getPageFlowScope() {
        return AdfFacesContext.getCurrentInstance().getPageFlowScope();
    }

    public Locale getLocale() {
        if (facesContext != null && facesContext.getViewRoot() != null && facesContext.getViewRoot().getLocale() != null) {
            return facesContext.getViewRoot().getLocale();
        }
        if (external() != null && external().getRequestLocale() != null) {
            return external().getRequestLocale();
        }
        return Locale.getDefault();
    }

    public SecurityContext getSecurityContext() {
        return new SecurityContext(external());
    }

    /** The metadata-store session of the user's HTTP session (the store's stand-in keeps documents in memory). */
    public Object getMDSSessionAsObject() {
        Map<String, Object> session = getSessionScope();
        Object mdsSession = session.get(oracle.mds.core.MDSSession.class.getName());
        if (mdsSession == null) {
            mdsSession = new oracle.mds.core.MDSSession();
            session.put(oracle.mds.core.MDSSession.class.getName(), mdsSession);
        }
        return mdsSession;
    }
}
