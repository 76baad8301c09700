/*
 * Adds an HTTP Basic Authorization header to outgoing websocket handshake requests when the view
 * controller properties ask for the secured protocol and supply both a relay server user and
 * password. The properties come from the per-HTTP-session WebSocketSessionManager, whose
 * getInstance initializes it on first use. Otherwise the headers are left unchanged and only a log
 * line is written.
 */
package oracle.retail.apps.framework.websocket;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.websocket.ClientEndpointConfig;
import javax.xml.bind.DatatypeConverter;

import oracle.adf.share.logging.ADFLogger;

/**
 * Default configurator for websocket client.
 */
public class DefaultClientEndpointConfigurator extends ClientEndpointConfig.Configurator
{
    private static final ADFLogger LOG = 
        ADFLogger.createADFLogger(DefaultClientEndpointConfigurator.class);
        
    /**
     * Invoked immediately before sending a request to the relay server.
     * Adds a user and password header for authentication to the request.
     * @param headers
     */
    public void beforeRequest(Map<String, List<String>> headers)
    {
        WebSocketSessionManager mgr = WebSocketSessionManager.getInstance();
        
        if (mgr.getViewControllerProperties().useSecuredWebSocketProtocol())
        {
            LOG.info("Websocket secured protocol requested.");
            String user = mgr.getViewControllerProperties().getWebSocketRelayServerUser();
            String password = mgr.getViewControllerProperties().getWebSocketRelayServerPassword();
            // If either value is null, no header is added and the request goes out without
            // credentials.
            if (user != null && password != null)
            {
                LOG.info("Creating authorization string for user " + user + ".");
                try
                {
                    // Joins user and password with a colon and Base64-encodes the UTF-8 bytes, so
                    // user a with password b encodes the string "a:b".
                    String encoding =
                        DatatypeConverter.printBase64Binary((user + ":" + password).getBytes("UTF-8"));
                    String auth = "Basic " + encoding;
                    
                    LOG.info("User password added to websocket header.");
                    
                    // Map.put replaces any Authorization values already present with this
                    // single-element list.
                    headers.put("Authorization", Arrays.asList(auth));
                } catch (UnsupportedEncodingException e)
                {
                    LOG.severe("Error encoding websocket request..", e);
                }
            }
            else
            {
                LOG.info("No user password added to websocket header.");
            }
        }
        else
        {
            LOG.info("Websocket normal protocol.  Configurator didn't do anything.");
        }        
    }
}
