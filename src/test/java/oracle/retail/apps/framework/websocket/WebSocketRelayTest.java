/*
 * Starts a Tyrus server endpoint on a free port and puts a TLS front before it on the loopback
 * address. WebSocketSessionManager is then driven against it inside a mock faces session. The
 * endpoint's static queues and latch record the handshake's query and Authorization header, the
 * texts received and the close; the test waits for each of them for at most five seconds. The
 * client trusts the front through the JVM trust-store properties, which point at the same PKCS12
 * file the front uses as its key store. Those properties are cleared and the server stopped in
 * finally.
 */
package oracle.retail.apps.framework.websocket;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.websocket.HandshakeResponse;
import javax.websocket.OnClose;
import javax.websocket.OnMessage;
import javax.websocket.server.HandshakeRequest;
import javax.websocket.server.ServerEndpoint;
import javax.websocket.server.ServerEndpointConfig;

import oracle.retail.apps.framework.test.MockFacesRequest;

import org.glassfish.tyrus.server.Server;
import org.junit.jupiter.api.Test;

/**
 * The relay client against a relay endpoint on this machine: the Tyrus server, behind a TLS front on the loopback
 * address at the host and port of the tests' view-controller settings (secured protocol, user relay).
 */
class WebSocketRelayTest {
    private static final String STORE_PASSWORD = "changeit";

    @ServerEndpoint(value = "/relay", configurator = Relay.Handshake.class)
    public static class Relay {
        /**
         * The queues and latch are static because the container creates endpoint and configurator
         * instances itself; the latch counts down once, so only the first close is observed.
         */
        static final BlockingQueue<String> HANDSHAKES = new LinkedBlockingQueue<>();
        static final BlockingQueue<String> RECEIVED = new LinkedBlockingQueue<>();
        static final CountDownLatch CLOSED = new CountDownLatch(1);

        @OnMessage
        public void onMessage(String text) {
            RECEIVED.add(text);
        }

        @OnClose
        public void onClose() {
            CLOSED.countDown();
        }

        public static class Handshake extends ServerEndpointConfig.Configurator {
            @Override
            public void modifyHandshake(ServerEndpointConfig config, HandshakeRequest request, HandshakeResponse response) {
                List<String> authorization = request.getHeaders().get("Authorization");
                // Records the query string and the header list in its toString form, for example
                // store=1 followed by the bracketed Basic value.
                HANDSHAKES.add(request.getQueryString() + " " + authorization);
            }
        }
    }

    @Test
    void sessionOpensWithBasicAuthorizationSendsAndClosesWhenTheHttpSessionEnds() throws Exception {
        // -1: a free port (the Tyrus 1.x Grizzly container listens on all addresses; the client comes by loopback)
        Server relay = new Server("127.0.0.1", -1, "/RetailAppsWebSocketRelayServer", null, Relay.class);
        relay.start();
        // One PKCS12 file serves both as the front's key store and as the client's trust store, so
        // the front's certificate is trusted without other set-up.
        String keyStore = Paths.get(getClass().getResource("relay.p12").toURI()).toString();
        // These properties must be set before the client opens its connection.
        System.setProperty("javax.net.ssl.trustStore", keyStore);
        System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
        // The resources close in reverse order: first the mock request, which ends its session,
        // then the front.
        try (TlsFront front = new TlsFront(keyStore, 17443, relay.getPort()); MockFacesRequest faces = new MockFacesRequest()) {
            WebSocketSessionManager manager = WebSocketSessionManager.getInstance();
            // The map becomes the handshake's query string, seen by the endpoint as store=1.
            manager.openSession("/relay/", null, Map.of("store", "1"));
            assertTrue(manager.isSessionOpen());
            // The expected header is Basic followed by the base64 of a user and password joined by
            // a colon, which the client takes from its settings.
            String basic = Base64.getEncoder().encodeToString("relay:secret".getBytes(StandardCharsets.UTF_8));
            assertEquals("store=1 [Basic " + basic + "]", Relay.HANDSHAKES.poll(5, SECONDS));

            manager.sendTextMessage("hello");
            assertEquals("hello", Relay.RECEIVED.poll(5, SECONDS));

            // Invalidating the HTTP session is what closes the socket; the manager is never closed
            // explicitly.
            faces.session.invalidate();
            assertTrue(Relay.CLOSED.await(5, SECONDS));
            assertFalse(manager.isSessionOpen());
        } finally {
            System.clearProperty("javax.net.ssl.trustStore");
            System.clearProperty("javax.net.ssl.trustStorePassword");
            relay.stop();
        }
    }

    /** Takes TLS connections on the loopback address and hands their bytes on to a plain port, both ways. */
    private static class TlsFront implements AutoCloseable {
        private final ServerSocket server;

        TlsFront(String keyStore, int port, int target) throws Exception {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new java.io.FileInputStream(keyStore)) {
                keys.load(in, STORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            managers.init(keys, STORE_PASSWORD.toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(managers.getKeyManagers(), null, null);
            // A backlog of five, bound to the loopback address only.
            server = tls.getServerSocketFactory().createServerSocket(port, 5, InetAddress.getLoopbackAddress());
            // The accept loop runs on a daemon thread. Each client gets a new plain connection to
            // the target plus two pump threads, one per direction. Once the server socket closes,
            // accept throws and start's catch ends the loop.
            start(() -> {
                while (!server.isClosed()) {
                    Socket client = server.accept();
                    Socket plain = new Socket(InetAddress.getLoopbackAddress(), target);
                    start(() -> pipe(client, plain));
                    start(() -> pipe(plain, client));
                }
            });
        }

        private static void pipe(Socket from, Socket to) throws Exception {
            // Both sockets are closed when this direction reaches end of stream or fails, which in
            // turn makes the opposite pump fail and stop.
            try (from; to) {
                from.getInputStream().transferTo(to.getOutputStream());
            }
        }

        /**
         * Unlike Runnable, this lets the jobs throw checked socket exceptions, which start then
         * swallows.
         */
        private interface Job {
            void run() throws Exception;
        }

        private static void start(Job job) {
            Thread thread = new Thread(() -> {
                try {
                    job.run();
                } catch (Exception e) {
                    // the connection or the front was closed
                }
            });
            // Daemon threads keep any pumps left running from holding the JVM open.
            thread.setDaemon(true);
            thread.start();
        }

        @Override
        public void close() throws Exception {
            // Only the listening socket is closed here; open pumps end when their own sockets
            // close.
            server.close();
        }
    }
}
