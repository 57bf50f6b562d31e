/*
 * Wraps a Java-WebSocket client in connect, send and disconnect calls that deliver events on the
 * main thread. Each connect() builds a new inner Connection from the rewritten URI and the extra
 * headers. The Connection's callbacks arrive on the library's thread, and one main-looper Handler
 * posts them on to the listener. The same Handler runs the caller's delayed runnables, so
 * disconnect() closes the socket and also drops any of those still pending.
 */
package cool.score.android.util.display;

import android.os.Handler;
import android.os.Looper;

import org.java_websocket.handshake.ServerHandshake;

import cool.score.android.util.network.BackendUrlRewriter;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.Map;

/**
 * A text-frame WebSocket client (on Java-WebSocket). Every connect() opens a new connection, so a
 * dropped socket can be connected again. The listener is called on the main thread. The address
 * goes through BackendUrlRewriter, like every HTTP request.
 */
public class WebSocketClient {

    /**
     * Callbacks on the main thread; each event is reported under all the names the screens use.
     */
    public abstract static class WebSocketListener {
        public void onOpen() {
        }

        public void onConnected() {
        }

        /**
         * Text frames go to onMessage, onStringMessage and onTextMessage in that order, each with
         * the same string.
         */
        public void onMessage(String message) {
        }

        public void onStringMessage(String message) {
        }

        public void onTextMessage(String data) {
        }

        /**
         * Binary frames come only here, as a copy of the frame's bytes.
         */
        public void onBinaryMessage(byte[] data) {
        }

        /**
         * A close is reported to onClose and then to onDisconnected, with the same code and
         * reason.
         */
        public void onClose(int code, String reason) {
        }

        public void onDisconnected(int code, String reason) {
        }

        public void onError(Exception error) {
        }
    }

    private final URI uri;
    private final WebSocketListener listener;
    private final Map<String, String> extraHeaders;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Replaced on connect() only once the previous Connection is closed.
     */
    private Connection connection;

    public WebSocketClient(URI uri, WebSocketListener listener, Map<String, String> extraHeaders) {
        this.uri = uri;
        this.listener = listener;
        this.extraHeaders = extraHeaders;
    }

    /**
     * Does nothing while a connection is open or still being made.
     */
    public synchronized void connect() {
        // A socket still in its handshake is not yet closed, so a second connect() returns here
        // instead of opening a parallel socket.
        if (connection != null && !connection.isClosed()) {
            return;
        }
        connection = new Connection(BackendUrlRewriter.rewriteSocketUri(uri), extraHeaders);
        connection.connect();
    }

    /**
     * Closes the connection and drops the runs still scheduled on this client.
     */
    public synchronized void disconnect() {
        // Passing null removes every runnable and message on this handler, including scheduled
        // work and listener events that were posted but have not run yet.
        handler.removeCallbacksAndMessages(null);
        if (connection != null) {
            connection.close();
        }
    }

    /**
     * Unlike connect(), this requires a finished handshake; a connecting socket is neither open
     * nor closed, so send() drops text during that window.
     */
    public synchronized boolean isConnected() {
        return connection != null && connection.isOpen();
    }

    /**
     * Sends a text frame; nothing is sent while not connected.
     */
    public synchronized void send(String text) {
        if (isConnected()) {
            connection.send(text);
        }
    }

    /**
     * schedule, postDelayed and runDelayed make the same call; the runnable runs on the main
     * thread unless disconnect() removes it first.
     */
    public void schedule(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public void runDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    private class Connection extends org.java_websocket.client.WebSocketClient {

        Connection(URI serverUri, Map<String, String> headers) {
            super(serverUri, headers);
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The constructor accepts a null listener, in which case events are dropped
                    // here.
                    if (listener != null) {
                        listener.onOpen();
                        listener.onConnected();
                    }
                }
            });
        }

        @Override
        public void onMessage(final String message) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onMessage(message);
                        listener.onStringMessage(message);
                        listener.onTextMessage(message);
                    }
                }
            });
        }

        @Override
        public void onMessage(ByteBuffer bytes) {
            // The bytes are copied now, on the socket thread, so the posted runnable does not read
            // the buffer after this callback returns.
            final byte[] data = new byte[bytes.remaining()];
            bytes.get(data);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onBinaryMessage(data);
                    }
                }
            });
        }

        @Override
        public void onClose(final int code, final String reason, boolean remote) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onClose(code, reason);
                        listener.onDisconnected(code, reason);
                    }
                }
            });
        }

        @Override
        public void onError(final Exception ex) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onError(ex);
                    }
                }
            });
        }
    }
}
