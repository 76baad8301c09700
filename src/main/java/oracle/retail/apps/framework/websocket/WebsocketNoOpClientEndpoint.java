package oracle.retail.apps.framework.websocket;

import javax.websocket.ClientEndpoint;
import javax.websocket.OnClose;
import javax.websocket.OnError;
import javax.websocket.OnMessage;
import javax.websocket.OnOpen;
import javax.websocket.Session;

import oracle.adf.share.logging.ADFLogger;

/**
 * This bean class is used as a default- simply logs information as it comes
 * from the websocket.  Show how to implement annotations to create
 * a websocket endpoint.  This can be used to test websocket connection
 * to WebSocketRelayServer.
 * 
 * Annotation in this example serves as example-   it might not be perfect
 * java implementation, but should provide sufficient example of
 * how to quickly write a websocket client.
 */
@ClientEndpoint(configurator = DefaultClientEndpointConfigurator.class) 
public class WebsocketNoOpClientEndpoint
{
     private static final ADFLogger LOG =
         ADFLogger.createADFLogger(WebsocketNoOpClientEndpoint.class);

    /**
     * Logs that the client has been connected to the service.
     */
    @OnOpen
    public void onOpen(Session session)
    {
        // This logs the remote endpoint object's toString, not an address.
        LOG.info("Connected to endpoint: " + session.getBasicRemote());
    }

    /**
     * Logs that the client got a message from the server.
     * @param message
     */
    @OnMessage
    public void onMessage(String message)
    {
        LOG.info("Client received " + message);        
    }

    /**
     * Logs that the client received the close signal.
     */
    @OnClose
    public void onClose(Session session)
    {
        LOG.info("Client received a close signal from relay server.  ");
    }
    
    /**
     * Logs the exception, if any occur.
     */
    @OnError
    public void onError(Throwable t)
    {
        // Errors are logged at info level and are not rethrown, so the container decides what
        // happens to the session.
        LOG.info(t);
    }    
}
