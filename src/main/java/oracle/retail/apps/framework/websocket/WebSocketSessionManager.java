package oracle.retail.apps.framework.websocket;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;
import javax.websocket.ContainerProvider;
import javax.websocket.Session;
import javax.websocket.WebSocketContainer;

import oracle.adf.share.logging.ADFLogger;
import oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil;
import oracle.retail.apps.framework.viewcontroller.RetailAppsViewControllerProperties;

/**
 * Maintains a user's websocket connection to Websocket Relay Server.
 *  
 * To create a single WebSocketSessionManager instance for the application-
 * Use the getInstance() method to ensure that a single instance is being
 * used.  All other constructors are protected so that factory methods can
 * be used to construct these instances.  This eliminates direct instantiation.
 *  
 * On init:
 * This sets up the instance by initializing context root, host and port
 * information.  As an HttpSessionBindingListener, when its binding goes
 * away, this will close the session with the relay server.
 * 
 * 
 * To use this:
 * 1) Use {@link #openSession(String, Class, Map)} to create a new websocket
 *    session with the websocket relay server.  This session will remain
 *    open until closed by MAF application.  This instance will not send 
 *    or process any information.  It only creates and manages the session 
 *    with the websocket relay server.  It's up to the developer to manage 
 *    the sending and receiving of any websocket messages once the session 
 *    is successfully created.  
 *    
 * 2) Use {@link #closeSession()} to close the session with the relay 
 *    server.
 * 
 * 3) {@link #isSessionOpen()} will return true if the session
 *    is currently open.  Otherwise, it'll return false.  This
 *    is pretty lightwieght.  It checks to make sure the session handle
 *    is not null and that the session reports itself as open.  It does
 *    not perform any checks on the status of either the
 *    relay server or the client close handshake.  So, if the server stops
 *    before the session is closed, the MAF-instance won't know about it
 *    until the connection actually breaks and an exception is thrown while
 *    attempting to read or send a websocket message. 
 * 
 * In case there is a missing configuration element:
 * A number of checks (assertions) are made on data before creation of
 * the websocket session uri.
 * An exception is thrown if an assertion fails.
 * 
 * All methods or assertions that fail will throw a {@link WebsocketException}.
 * It's a wrapper so that the caller doesn't have to catch so many 
 * different exceptions.
 */
public class WebSocketSessionManager 
  implements HttpSessionBindingListener
{
    private static final ADFLogger LOG = ADFLogger.createADFLogger(WebSocketSessionManager.class);

    /**
     * The class name is the HTTP session attribute key, so there is at most one manager per HTTP
     * session.
     */
    private static final String SESSKEY_WEBSOCKET_SESSION_MGR = WebSocketSessionManager.class.getName();
    private static final String URI_PATH_SEP = "/";
    private static final String HOST_PORT_SEP = ":";
    private static final String WEBSOCKET_URI_PROTOCOL = "ws://";
    private static final String WEBSOCKET_URI_SECURED_PROTOCOL = "wss://";
    private static final String URI_QUERY_PARAM_START = "?";
    private static final String URI_QUERY_PARAM_SEP = "&";
    private static final String EQUALS = "=";

    private RetailAppsViewControllerProperties viewControllerProperties;


    private boolean initialized = false;
    private Session webSocketSession;
    private String webSocketRelayServerContextRoot = null;
    private String webSocketRelayServerHost = null;
    private String webSocketRelayServerPort = null;


    /**
     * Used to get an instance of this class- do not use the constructor.
     */
    protected WebSocketSessionManager()
    {
        super();
    }

    /**
     * Gets an instance of the websocket session manager from the HTTP session.
     * If one does not exist, then this creates one and puts it in the HTTP
     * session indexed by a well-known key.
     */
    public static synchronized WebSocketSessionManager getInstance()
    {
        WebSocketSessionManager wsMgr = null;
        HttpSession httpSession = getHttpSession();

        // With no HTTP session, a new manager is returned every call. It is never stored or bound,
        // so valueUnbound never closes its websocket.
        if (httpSession != null)
        {
            wsMgr = (WebSocketSessionManager)
                    httpSession.getAttribute(SESSKEY_WEBSOCKET_SESSION_MGR);

            if (wsMgr == null)
            {
                wsMgr = new WebSocketSessionManager();
                httpSession.setAttribute(SESSKEY_WEBSOCKET_SESSION_MGR, wsMgr);
            }
        }
        else
        {
            LOG.warning(new WebsocketException("\n\nWARNING:  No websocket " +
                        "session manager found in HTTP session.  " +
                        "A new unmanaged instance of the" +
                        "websocket manager is being returned.\n\n"));
            wsMgr = new WebSocketSessionManager();
        }

        /* Assert: wsMgr is not null.  The manager is initialized if it
         * not already been initialized.  The
         * isInitialized flag gets set on initialization.
         */
        assert (wsMgr != null);
        // The relay configuration is loaded once, on first use. Later changes to the properties
        // are not picked up by an existing manager.
        if (!wsMgr.isInitialized())
        {
            wsMgr.init();
        }

        return wsMgr;
    }

    /**
     * Gets the current http session.
     * @return
     */
    protected static HttpSession getHttpSession()
    {
        FacesContext fc = ADFFacesUtil.getFacesContext();
        if (fc != null)
        {
            ExternalContext ec = fc.getExternalContext();
            if (ec != null)
            {
                HttpSession httpSession =
                    (HttpSession)ADFFacesUtil.getFacesContext().getExternalContext().getSession(false);

                if (httpSession != null)
                {
                    return httpSession;
                }
            }
        }
        return null;
    }

    /**
     * Initializes the websocket session manager.
     */
    protected void init()
    {
        setViewControllerProperties(new RetailAppsViewControllerProperties());
        /* Assert: The properties must exist.  After this
         * point we are guaranteed a valid viewController 
         * instance.
         */
        assert (getViewControllerProperties() != null);

        setWebSocketRelayServerContextRoot(getViewControllerProperties().getWebSocketRelayServerContextRoot());
        setWebSocketRelayServerHost(getViewControllerProperties().getWebSocketRelayServerHost());
        setWebSocketRelayServerPort(getViewControllerProperties().getWebSocketRelayServerPort());
        // The flag is set only after all three values are copied, so a failed read leaves the
        // manager to be initialized again on the next call.
        this.initialized  = true;
    }

    /**
     * Returns true if the websocket session manager has been
     * initialized (it's ready to go), false otherwise.
     */
    public boolean isInitialized()
    {
        return this.initialized;
    }

    /**
     * Creates a new websocketSession for the specified service end
     * point path.
     * 
     * Creates the websocket session uri and uses its host, port, and
     * transformed uri in order to connect to the properties websocket
     * server.
     * 
     * Places the web socket session instance property of this class so when
     * the HTTP session ends, it can remove itself from the application.  
     * This class implements HttpSessionBindingListener in order to react to 
     * session expiration events.
     */
    public void openSession(
            final String serviceEndPointPath,  //The path tot he service, relative to the context root
            Class clientEndPoint,              //The MAF client to communicate with relay server
            final Map<String, String> queryParam)
    {
        /* Assertions: Required data must exist in order for us to
         * to continue.
         */
        assertNotEmpty(getWebSocketRelayServerContextRoot(),
                       "Websocket relay server context root cannot be null or empty.");
    
        assertNotEmpty(getWebSocketRelayServerHost(),
                       "Websocket relay server host cannot be null or empty.");
    
        assertNotEmpty(getWebSocketRelayServerPort(),
                       "Websocket relay server port cannot be null or empty.");
                          
        assertNotEmpty(serviceEndPointPath, 
                       "Path of service in Websocket relay server cannot be null or empty.");
            
        //Set up the uri.
        String uri = createWebsocketOpenSessionURI(getWebSocketRelayServerHost(),
                                                   getWebSocketRelayServerPort(),
                                                   getWebSocketRelayServerContextRoot(),
                                                   serviceEndPointPath,
                                                   queryParam);

        WebSocketContainer wsContainer = ContainerProvider.getWebSocketContainer();
        try
        {
            if (LOG.isInfo())
            {
                LOG.info("Websocket session PREPARING for : " + uri.toString());
            }
            
            // A null endpoint class falls back to the logging no-op endpoint, whose configurator
            // adds the Basic auth header.
            if (clientEndPoint == null)
            {
               clientEndPoint = WebsocketNoOpClientEndpoint.class;                    
               LOG. warning("No client end point specified - using " + WebsocketNoOpClientEndpoint.class);
            }            
               
            // This overwrites any session already held without closing it.
            webSocketSession = wsContainer.connectToServer(clientEndPoint, 
                                                              URI.create(uri));
             
            if (LOG.isInfo())
            {
                LOG.info("Websocket session STARTED for : " + uri.toString());
            }
        }
        catch (Exception e)        
        {
            throw new WebsocketException(e);
        }        
    }

    /**
     * Returns true if the session is currently open.
     * If the session hasn't been initialized/created
     * (via openSession previously called), then this returns
     * false.
     */
    public boolean isSessionOpen()
    {
        // This only checks the local handle and its flag, not whether the relay server is still
        // reachable.
        return (webSocketSession != null && webSocketSession.isOpen());
    }

    /**
     * Closes the current session, if one is open.  Logs
     * a warning if attempting to close a session that is
     * not open.
     */
    public void closeSession()
    {
        try
        {
            if (isSessionOpen())
            {
                if (LOG.isInfo())
                {
                    LOG.info("\n\nClosing websocket session.\n\n");
                }

                webSocketSession.close();
            }
            else
            {
                // Closing something that is not open only logs a warning, so it is safe to call
                // repeatedly, for example from valueUnbound.
                LOG.warning("Closing a websocket session that is NOT open.");
            }
        }
        catch (IOException e)
        {
            throw new WebsocketException("Unable to close websocket session",
                                         e);
        }
    }

    /**
     * Sends a text message to the websocket relay given an open session.
     */
    public void sendTextMessage(String textMessage)
    {
        if (!isSessionOpen())
        {
            throw new WebsocketException("Cannot send a message.  Websocket session is not open.");
        }

        try
        {
            webSocketSession.getBasicRemote().sendText(textMessage);
        }
        catch (IOException e)
        {
            throw new WebsocketException("Unable to send text message", e);
        }
    }
    
    /**
     * Creates a websocket server uri.  Used to get the URI
     * for the service dispatcher (for use in opening a session)
     * in the websocket relay server (not intended to open in a
     * web browser).
     * 
     * This method uses the given context root, host, and port
     * in order to construct the URI.  Will create query parameter
     * string if queryParameters is not null and is not empty.
     */
    protected String createWebsocketOpenSessionURI(final String host,
                                                   final String port,
                                                   final String contextRoot,
                                                   final String serviceEndPointPath, 
                                                   final Map<String, String> queryParam)
    {
        String proto = getViewControllerProperties().useSecuredWebSocketProtocol() ? 
                       WEBSOCKET_URI_SECURED_PROTOCOL : WEBSOCKET_URI_PROTOCOL;
        
        StringBuilder sb = new StringBuilder(proto); 
        sb.append(host);
        sb.append(HOST_PORT_SEP);
        sb.append(port);
        sb.append(URI_PATH_SEP);
        sb.append(removeLeadingTrailing(contextRoot, URI_PATH_SEP));        
        sb.append(URI_PATH_SEP);
        sb.append(removeLeadingTrailing(serviceEndPointPath, URI_PATH_SEP));

        if ((queryParam != null) && (!queryParam.isEmpty()))
        {
            sb.append(URI_QUERY_PARAM_START);
            boolean first = true;
            // Keys and values are appended as they are, without URL encoding, in the map's
            // iteration order. For example, {a=1,b=2} gives "?a=1&b=2".
            for (Map.Entry entry : queryParam.entrySet())
            {
                if (!first)
                {
                    sb.append(URI_QUERY_PARAM_SEP);
                }

                sb.append(entry.getKey());
                sb.append(EQUALS);
                sb.append(entry.getValue());
                first = false;
            }

        }

        return sb.toString();
    }

    /**
     * Verifies the specified string is not null or empty.
     * If it is empty, throws an exception.
     */
    protected static void assertNotEmpty(final String s,
                                         final String errorMessageIfEmpty)
    {
        if ((s == null) || (s.trim().isEmpty()))
        {
            throw new WebsocketException(errorMessageIfEmpty);
        }
    }

    /**
     * Returns the specified string without a leading or
     * trailing char.
     * 
     * If the leading or trailing character is found, it is removed.
     * For example, ("/blah/", '/') returns "blah".
     */
    protected static String removeLeadingTrailing(String s,
                                                  String charToClean)
    {
        
        // Only one character is stripped from each end, so "//x//" becomes "/x/". The substring
        // index assumes charToClean is a single character.
        if ((s != null) && (!s.trim().isEmpty()))
        {
            // The below operations with string return and set
            // new references.
            if (s.startsWith(charToClean))
            {
                s = s.substring(1);
            }
    
            if (s.endsWith(charToClean))
            {
                s = s.substring(0, s.length() - 1);
            }
        }

        return s;
    }


    /**
     * Main method used for tests.
     */
    public static void main(String... args)
    {
        // init
        WebSocketSessionManager ws = new WebSocketSessionManager();
        ws.setWebSocketRelayServerContextRoot("contextroot");
        ws.setWebSocketRelayServerHost("localhost");
        ws.setWebSocketRelayServerPort("7101");
    }

    public void valueBound(HttpSessionBindingEvent httpSessionBindingEvent)
    {
        if (LOG.isInfo())
        {
            LOG.info("\n\nWebSocketSessionManager BINDING.\n\n");
        }
    }

    /**
     * Closes the session when the HTTP session instance
     * that this instance value is bound to is removed.
     */
    public void valueUnbound(HttpSessionBindingEvent httpSessionBindingEvent)
    {
        if (LOG.isInfo())
        {
            LOG.info("\n\nWebSocketSessionManager UNBINDING.\n\n");
        }

        // This runs when the HTTP session expires or the attribute is removed, so the relay
        // connection does not outlive the user session.
        closeSession();
    }

    /**
     * Manages view controller properties.
     */
    protected void setViewControllerProperties(RetailAppsViewControllerProperties viewControllerProperties)
    {
        this.viewControllerProperties = viewControllerProperties;
    }

    /**
     * Gets instance of view controller properties
     * that has been initialized.
     */
    protected RetailAppsViewControllerProperties getViewControllerProperties()
    {
        return this.viewControllerProperties;
    }
    /**
     * Sets the websocket session instance 
     * for this manager.
     */
    protected void setWebSocketSession(Session webSocketSession)
    {
        this.webSocketSession = webSocketSession;
      
    }

    /**
     * Gets this session's websocket 
     * session instance.
     */
    protected Session getWebSocketSession()
    {
        return this.webSocketSession;
    }                                   
 

 
    /**
     * Assigns the server name where the websocket relay server is running.
     */
    public void setWebSocketRelayServerHost(String webSocketServer)
    {
        this.webSocketRelayServerHost = webSocketServer;
    }

    /**
     * Gets the current host where the websocket relay server is running.
     */
    public String getWebSocketRelayServerHost()
    {
        return this.webSocketRelayServerHost;
    }

    /**
     * Assigns the port (as a string) where the websocket relay server is running.
     */
    public void setWebSocketRelayServerPort(String webSocketPort)
    {
        this.webSocketRelayServerPort = webSocketPort;
    }

    /**
     * Gets the currently assigned port where the websocket relay server is running.
     */
    public String getWebSocketRelayServerPort()
    {
        return this.webSocketRelayServerPort;
    }

    /**
     * Sets the servlet context root where the websocket relay server is running.
     */
    public void setWebSocketRelayServerContextRoot(String webSocketRelayServerContextRoot)
    {
        this.webSocketRelayServerContextRoot = webSocketRelayServerContextRoot;
    }

    /**
     * Gets the servlet context root where the websocket relay server is running.
     */
    public String getWebSocketRelayServerContextRoot()
    {
        return this.webSocketRelayServerContextRoot;
    }    
}
