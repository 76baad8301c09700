package oracle.retail.apps.framework.uishell.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import oracle.adf.share.logging.ADFLogger;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;

/**
 *  Notifies registered listeners when this instance is bound to or unbound from the HttpSession.
 */
public class RetailUiShellHttpSessionListeners implements HttpSessionBindingListener, Serializable {

    private static final long serialVersionUID = -5324790863964846232L;

    private static final ADFLogger LOG = ADFLogger.createADFLogger(RetailUiShellHttpSessionListeners.class);

    private static final String HTTP_SESSION_KEY = RetailUiShellHttpSessionListeners.class.getName();

    /**
     * Both lists are serialized with the session, which is why the listener interfaces extend
     * Serializable.
     */
    private List<RemovalListener> removalListeners = new ArrayList<>();
    private List<CreationListener> creationListeners = new ArrayList<>();

    private RetailUiShellHttpSessionListeners() {
    }

    /**
     * @return Instance of RetailUiShellHttpSessionListeners that lives for the duration
     * of the HttpSession (and only one per)
     */
    public static RetailUiShellHttpSessionListeners getInstance() {
        // When there is no Faces context or no existing session, a fresh unbound instance is
        // returned each call, so listeners added to it are never notified and are lost.
        RetailUiShellHttpSessionListeners wsMgr = null;
        HttpSession httpSession = getHttpSession();
        if (httpSession != null) {
            // In a web request...
            wsMgr = (RetailUiShellHttpSessionListeners)httpSession.getAttribute(HTTP_SESSION_KEY);
            // The check and the bind are not synchronized, so two concurrent requests on one new
            // session can each create an instance; the later setAttribute replaces the earlier one
            // and unbinds it, firing its removal listeners.
            if (wsMgr == null) {
                wsMgr = new RetailUiShellHttpSessionListeners();
                // Bind it to the session..
                httpSession.setAttribute(HTTP_SESSION_KEY, wsMgr);
            }
        }
        else {
            // Not in a web request...
            wsMgr = new RetailUiShellHttpSessionListeners();
        }
        return wsMgr;
    }

    /**
     * @return The current HttpSession or null if called from outside a ADF Faces request/response modes.
     */
    protected static HttpSession getHttpSession() {
        FacesContext fc = ADFFacesUtil.getFacesContext();
        if (fc != null) {
            ExternalContext ec = fc.getExternalContext();
            if (ec != null) {
                // getSession(false) returns null rather than creating a session when none exists
                // yet.
                HttpSession httpSession = (HttpSession)ADFFacesUtil.getFacesContext().getExternalContext()
                                                                   .getSession(false);
                if (httpSession != null) {
                    return httpSession;
                }
            }
        }
        return null;
    }

    /** @see javax.servlet.http.HttpSessionBindingListener#valueBound */
    public void valueBound(final HttpSessionBindingEvent httpSessionBindingEvent) {
        if (LOG.isFine()) {
            LOG.fine(new StringBuilder()
            		.append("Binding ")
            		.append(RetailUiShellHttpSessionListeners.class)
            		.toString());
        }

        // getInstance binds the instance before any listener can be added, so listeners added
        // later are told of the creation by addCreationListener.
        for (CreationListener listener: creationListeners) {
            listener.onSessionCreate();
        }
    }

    /** @see javax.servlet.http.HttpSessionBindingListener#valueUnbound */
    public void valueUnbound(final HttpSessionBindingEvent httpSessionBindingEvent) {
        if (LOG.isFine()) {
            LOG.fine(new StringBuilder()
            		.append("Unbinding ")
            		.append(RetailUiShellHttpSessionListeners.class)
            		.toString());
        }

        // Removal listeners run in registration order on the thread that unbinds the attribute; a
        // listener that throws stops the ones after it.
        for (RemovalListener listener: removalListeners) {
            listener.onSessionRemove();
        }
    }

    /**
     * Adds a task to execute when the managing HttpSession of this instance is removed.
     *
     * @param listener The removal listener
     */
    public void addRemovalListener(RemovalListener listener) {
        // Null listeners are ignored; duplicates are kept and run once per registration.
        if (listener != null) {
            removalListeners.add(listener);
        }
    }

    /**
     * Adds a task to execute when the managing HttpSession of this instance is created.
     *
     * @param listener The creation listener
     */
    public void addCreationListener(CreationListener listener) {
        if (listener != null) {
            creationListeners.add(listener);
            // The session of a bound instance exists already, so the listener runs at once.
            HttpSession httpSession = getHttpSession();
            if (httpSession != null && httpSession.getAttribute(HTTP_SESSION_KEY) == this) {
                listener.onSessionCreate();
            }
        }
    }

    /**
     * Returns a read-only list containing the registered
     * {@link RetailUiShellHttpSessionListeners.RemovalListener} instances for the current http session.
     */
    public List<RemovalListener> getRemovalListeners() {
        // The returned view is read-only but live, so later additions show through it.
        return Collections.unmodifiableList(removalListeners);
    }

    /**
     * Returns a read-only list containing the registered
     * {@link RetailUiShellHttpSessionListeners.CreationListener} instances for the current http session.
     */
    public List<CreationListener> getCreationListeners() {
        return Collections.unmodifiableList(creationListeners);
    }

    /**
     * Checks if there is a registered {@link RetailUiShellHttpSessionListeners.RemovalListener} of the specified type.
     */
    public boolean containsRemovalListenerOfType(Class type) {
        // The test is whether the listener's own class is the given type or a supertype of it, not
        // whether the listener is an instance of the type; a listener of a subclass of type does
        // not match.
        List<RemovalListener> res = removalListeners
                .stream()
                .filter(p -> p.getClass().isAssignableFrom(type))
                .collect(Collectors.toList());

        return !res.isEmpty();
    }

    /**
     * Checks if there is a registered {@link RetailUiShellHttpSessionListeners.CreationListener} of the specified type.
     */
    public boolean containsCreationListenerOfType(Class type) {
        // Same matching rule as for removal listeners: the listener class must be assignable from
        // type, not the other way round.
        List<CreationListener> res = creationListeners
                .stream()
                .filter(p -> p.getClass().isAssignableFrom(type))
                .collect(Collectors.toList());

        return !res.isEmpty();
    }


    /**
     * A task to execute when the managing HttpSession of this instance is removed.
     */
    public interface RemovalListener extends Serializable {
        /**
         * Invoked when the managing HttpSession of this instance is removed.
         */
        public void onSessionRemove();
    }

    /**
     * A task to execute when the managing HttpSession of this instance is created.
     */
    public interface CreationListener extends Serializable {
        /**
         * Invoked when the managing HttpSession of this instance is created.
         */
        public void onSessionCreate();
    }

}
