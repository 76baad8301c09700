package oracle.retail.apps.framework.websocket;

/**
 * Failure of the websocket relay client: a missing setting, or a session that cannot be opened, used or closed.
 * Unchecked, so callers are not forced to declare or catch it.
 */
public class WebsocketException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public WebsocketException(String message) {
        super(message);
    }

    /**
     * The message becomes the cause's toString, or null when the cause is null.
     */
    public WebsocketException(Throwable cause) {
        super(cause);
    }

    public WebsocketException(String message, Throwable cause) {
        super(message, cause);
    }
}
