// Stands in for the 4G dash camera on its own Wi-Fi (module camera_4g), of either kind, as start
// chooses: a CGI camera's HTTP port answers the CGI requests (/cgi-bin/Config.cgi;
// Camera.Take.Photo answers OK), a JSON camera's has no CGI (404) and takes JSON commands on its
// WebSocket (port 8129, e.g. /command). Either's preview WebSocket (/webcam_preview and
// /webcam_preview_high) answers each seek command {seekcookie:N,...} with frames that start with
// that cookie: one MPEG-TS video packet and one NMEA $GPRMC position. It records what it receives.
package dashcam;

import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FakeDashCamera {
    public static final int PREVIEW_PORT = 8129;
    private static final Pattern COOKIE = Pattern.compile("seekcookie:(\\d+)");

    private final List<String> cgiRequests = new CopyOnWriteArrayList<>();
    private final List<String> previewPaths = new CopyOnWriteArrayList<>();
    private final List<String> commands = new CopyOnWriteArrayList<>();
    private final String position;
    private HttpServer http;
    private WebSocketServer preview;

    /** position: the $GPRMC sentence the preview sends with each answer. */
    public FakeDashCamera(String position) {
        this.position = position;
    }

    /** Starts both servers on 127.0.0.1 as a JSON camera or a CGI one; returns the HTTP port. */
    public int start(boolean json) throws Exception {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            cgiRequests.add(exchange.getRequestURI().getPath() + (query == null ? "" : "?" + query));
            if (json) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            boolean known = exchange.getRequestURI().getPath().equals("/cgi-bin/Config.cgi")
                    && query != null && query.contains("property=Camera.Take.Photo");
            byte[] body = (known ? "0\nOK\n" : "709\n?\n").getBytes(StandardCharsets.US_ASCII);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
        final java.util.concurrent.CountDownLatch started = new java.util.concurrent.CountDownLatch(1);
        preview = new WebSocketServer(new InetSocketAddress(loopback, PREVIEW_PORT)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                previewPaths.add(handshake.getResourceDescriptor());
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                commands.add(message);
                Matcher m = COOKIE.matcher(message);
                if (m.find()) {
                    int cookie = Integer.parseInt(m.group(1));
                    // Only the 0x47 sync byte is set; the rest of the 188-byte MPEG-TS packet is
                    // zeros, so unlike a camera's stream it carries no picture.
                    byte[] ts = new byte[188];
                    ts[0] = 0x47;
                    conn.send(frame(cookie, ts));
                    conn.send(frame(cookie, position.getBytes(StandardCharsets.US_ASCII)));
                }
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
            }

            @Override
            public void onStart() {
                started.countDown();
            }
        };
        preview.setReuseAddr(true);
        preview.start();
        started.await(5, java.util.concurrent.TimeUnit.SECONDS);
        return http.getAddress().getPort();
    }

    private static ByteBuffer frame(int cookie, byte[] payload) {
        ByteBuffer buffer = ByteBuffer.allocate(4 + payload.length);
        buffer.putInt(cookie).put(payload);
        buffer.flip();
        return buffer;
    }

    public void stop() throws Exception {
        if (http != null) http.stop(0);
        if (preview != null) preview.stop(1000);
    }

    /** Path and query of each HTTP request, in order. */
    public List<String> cgiRequests() {
        return Collections.unmodifiableList(cgiRequests);
    }

    /** Path of each WebSocket connection, in order. */
    public List<String> previewPaths() {
        return Collections.unmodifiableList(previewPaths);
    }

    /** Texts received on the WebSocket connections, in order. */
    public List<String> commands() {
        return Collections.unmodifiableList(commands);
    }
}
