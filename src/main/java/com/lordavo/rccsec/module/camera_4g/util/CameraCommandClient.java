/*
 * Keeps one process-wide instance, made by init or getInstance and dropped by release, which owns
 * a single-thread executor for HTTP requests and one WebSocket for commands. sendRequest runs GETs
 * one after another off the main thread and posts each body back on it. sendCommand sends at once
 * on an open socket; otherwise it queues the text and opens a socket if none exists. onOpen
 * flushes the queue in order, and onClose forgets the socket so the next command reconnects.
 */
package com.lordavo.rccsec.module.camera_4g.util;

import android.os.Handler;
import android.os.Looper;

import app.util.Logger;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends commands to the dash camera: CGI requests over HTTP, or JSON texts over the camera's
 * command WebSocket (ws://ipAddress:8129/command), which is opened on first use; texts sent
 * before it is open wait for it.
 */
public class CameraCommandClient {
    private static final String TAG = "CameraCommandClient";
    private static CameraCommandClient instance;

    /**
     * One thread, so requests run in the order they were queued and never in parallel.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Commands waiting for the socket to open. They are kept across a close, so a later connection
     * sends them.
     */
    private final List<String> pending = new ArrayList<>();
    private WebSocketClient socket;

    public interface ResultCallback {
        void onResult(String result);
    }

    public static void init() {
        if (instance == null) {
            instance = new CameraCommandClient();
        }
    }

    /**
     * Closes the socket and stops the executor; a later getInstance builds a fresh client.
     */
    public static void release() {
        if (instance != null) {
            if (instance.socket != null) {
                instance.socket.close();
            }
            instance.executor.shutdown();
            instance = null;
        }
    }

    public static CameraCommandClient getInstance() {
        init();
        return instance;
    }

    /** GET url; the callback gets the body on the main thread, or null when the request fails. */
    public void sendRequest(final String url, final ResultCallback callback) {
        executor.execute(() -> {
            String result = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Connecting and reading each give up after 5 seconds and land in the catch, so
                // the callback gets null.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    // The whole body is buffered first, then decoded as UTF-8.
                    result = out.toString("UTF-8");
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                Logger.error(TAG, "request failed: " + url + " " + e);
            }
            final String body = result;
            if (callback != null) {
                // A null callback makes the request fire-and-forget. Otherwise the answer, null on
                // any failure, is delivered on the main thread.
                handler.post(() -> callback.onResult(body));
            }
        });
    }

    public void sendJson(String json) {
        sendCommand(json);
    }

    public synchronized void sendCommand(String command) {
        // An open socket sends directly; a socket that is still connecting only gets the command
        // queued for onOpen.
        if (socket != null && socket.isOpen()) {
            socket.send(command);
            return;
        }
        pending.add(command);
        if (socket == null) {
            try {
                socket = new WebSocketClient(new URI("ws://" + CameraConnectionHelper.ipAddress + ":8129/command")) {
                    @Override
                    public void onOpen(ServerHandshake handshake) {
                        flush();
                    }

                    @Override
                    public void onMessage(String message) {
                        Logger.debug(TAG, "camera answer: " + message);
                    }

                    @Override
                    public void onClose(int code, String reason, boolean remote) {
                        closed();
                    }

                    @Override
                    public void onError(Exception ex) {
                        Logger.error(TAG, "command socket: " + ex);
                    }
                };
                socket.connect();
            } catch (Exception e) {
                Logger.error(TAG, "command socket: " + e);
                // When the socket cannot be built, the command stays queued and the next
                // sendCommand tries again.
                socket = null;
            }
        }
    }

    private synchronized void flush() {
        for (String command : pending) {
            socket.send(command);
        }
        pending.clear();
    }

    private synchronized void closed() {
        socket = null;
    }
}
