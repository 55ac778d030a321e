/*
 * Keeps one TCP link to the recorder's command port in step with the app. createClient replaces
 * any old link and connects on its own thread, which then reads reply lines until the stream ends.
 * sendCommand and requestStatus format lines and queue them on one sender thread, so they go out
 * in call order. Each reply updates the stream and playback state before it reaches the listener
 * and EventBus. The socket field, compared by identity, decides which link may report errors, so a
 * replaced or closed link stays silent.
 */
package com.jieli.lib.stream.tools;

import com.jieli.lib.stream.beans.StateInfo;
import com.jieli.lib.stream.util.Dbug;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The recorder's "dv12" command channel (TCP, port 2222). One line a message, fields split by '|':
 * to the device "guid|cmdNumber|S|param..." (a command) or "guid|cmdNumber|Q" (a status request);
 * from the device "cmdNumber|param...", handed on as a StateInfo to the OnDeviceListener and
 * posted on EventBus. Error reasons: 1 the link failed or broke, 2 the device did not answer in time.
 */
public class CommandHub {
    private static final String TAG = CommandHub.class.getSimpleName();
    /**
     * Milliseconds allowed for the TCP connect; a timeout is reported with reason 2.
     */
    private static final int CONNECT_TIMEOUT = 5000;
    /**
     * Volatile so that the double-checked getInstance sees a fully built object.
     */
    private static volatile CommandHub instance;

    /**
     * One thread does all writes, so lines never interleave and leave in the order they were
     * queued.
     */
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    /**
     * The current link, or null. The reader and sender threads compare their own socket with it to
     * learn whether they are still current.
     */
    private volatile Socket socket;
    /**
     * Kept after the link closes; only createClient changes it.
     */
    private volatile String address;
    private volatile OnDeviceListener listener;
    /**
     * 1 front, 2 rear: set by the live-stream and playback replies, 0 until one arrives.
     */
    private volatile int playbackMode = 0;
    /**
     * Set from replies 0050/0051 and 0061/0062, and cleared whenever the link is closed or fails.
     */
    private volatile boolean frontStreamPlaying = false;
    private volatile boolean rearStreamPlaying = false;
    /**
     * A connection made before a listener was set; reported when one is set.
     */
    private boolean connectedUnreported = false;

    /**
     * Callbacks run on CommandHub's own threads; onConnected may also run on the thread that sets
     * the listener. UI work must be posted to the main thread.
     */
    public interface OnDeviceListener {
        void onConnected();

        void onError(int reason);

        void onReceive(StateInfo data);
    }

    /**
     * Double-checked lazy creation: the lock is taken only while instance is still null.
     */
    public static CommandHub getInstance() {
        if (instance == null) {
            synchronized (CommandHub.class) {
                if (instance == null) {
                    instance = new CommandHub();
                }
            }
        }
        return instance;
    }

    /**
     * If a link came up before any listener was set, the new listener gets that onConnected at
     * once, on the caller's thread. Passing null only clears the listener.
     */
    public synchronized void setOnDeviceListener(OnDeviceListener listener) {
        this.listener = listener;
        if (listener != null && connectedUnreported) {
            connectedUnreported = false;
            listener.onConnected();
        }
    }

    /**
     * Runs on the connect thread. It is synchronized with setOnDeviceListener, so a listener set
     * at the same moment neither misses the report nor gets it twice.
     */
    private synchronized void reportConnected() {
        if (listener != null) {
            listener.onConnected();
        } else {
            connectedUnreported = true;
        }
    }

    /**
     * Closes any current link first, then publishes the new socket before connecting. Writes
     * issued meanwhile see a socket that is not yet connected and are dropped, not queued. Returns
     * at once; the result arrives through onConnected or onError.
     */
    public synchronized void createClient(final String ip, final int port) {
        closeClient();
        final Socket s = new Socket();
        socket = s;
        address = ip;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // SocketTimeoutException is itself an IOException, so it must be caught first
                    // to be reported as reason 2 instead of 1.
                    s.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT);
                } catch (SocketTimeoutException e) {
                    Dbug.e(TAG, "connect timeout " + ip + ":" + port);
                    onError(s, 2);
                    return;
                } catch (IOException e) {
                    Dbug.e(TAG, "connect failed " + ip + ":" + port + ", " + e.getMessage());
                    onError(s, 1);
                    return;
                }
                // The same thread then becomes the reader, so onConnected is always reported
                // before the first reply.
                reportConnected();
                receive(s);
            }
        }, "CommandHub").start();
    }

    private void receive(Socket s) {
        try {
            // Lines are decoded as UTF-8, matching the bytes write sends.
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty()) {
                    continue;
                }
                // Limit -1 keeps trailing empty fields: "0050|0|" gives ["0050","0",""], so the
                // params are ["0",""]. A line with no '|' gives no params.
                String[] fields = line.split("\\|", -1);
                StateInfo info = new StateInfo();
                info.setCmdNumber(fields[0]);
                String[] params = new String[fields.length - 1];
                System.arraycopy(fields, 1, params, 0, params.length);
                info.setParam(params);
                // The state is updated before the listener and EventBus see the reply, so getters
                // read inside onReceive already reflect it.
                onState(info);
                OnDeviceListener l = listener;
                if (l != null) {
                    l.onReceive(info);
                }
                // Every reply is also posted to EventBus on this reader thread, whether or not a
                // listener is set.
                EventBus.getDefault().post(info);
            }
            // readLine returning null means the device closed the stream; that is reported as
            // reason 1.
            onError(s, 1);
        } catch (IOException e) {
            onError(s, 1);
        }
    }

    /**
     * Keeps which stream is playing and which playback port is in use.
     */
    private void onState(StateInfo info) {
        String[] p = info.getParam();
        // A reply counts as success only when its first param is "0": "0050|0" sets front playing
        // and mode 1, while "0061|1" clears rear playing but still sets mode 2. Reply numbers not
        // listed below leave the state unchanged.
        boolean ok = p.length > 0 && "0".equals(p[0]);
        switch (info.getCmdNumber()) {
            case "0050":
                frontStreamPlaying = ok;
                playbackMode = 1;
                break;
            case "0051":
                frontStreamPlaying = false;
                break;
            case "0061":
                rearStreamPlaying = ok;
                playbackMode = 2;
                break;
            case "0062":
                rearStreamPlaying = false;
                break;
            case "0041":
            case "0043":
                playbackMode = 1;
                break;
            case "0066":
                playbackMode = 2;
                break;
        }
    }

    /**
     * Can be reached from both the reader thread and the sender thread for the same socket. After
     * the first call socket is null, so a later call for that socket returns early.
     */
    private void onError(Socket s, int reason) {
        // Only the current socket reports; one closed by closeClient stays silent.
        if (s != socket) {
            return;
        }
        // Cleared first so that writes issued from now on are dropped; playbackMode keeps its
        // value.
        socket = null;
        frontStreamPlaying = false;
        rearStreamPlaying = false;
        try {
            s.close();
        } catch (IOException ignored) {
        }
        OnDeviceListener l = listener;
        if (l != null) {
            // The listener hears of the error only after the socket is closed and the stream flags
            // are cleared.
            l.onError(reason);
        }
    }

    /**
     * sendCommand("g", "0050", "1", "2") writes "g|0050|S|1|2", and with no params only
     * "g|0050|S". Params are not escaped, so a '|' inside one adds a field to the line.
     */
    public void sendCommand(String guid, String cmdNumber, String... params) {
        StringBuilder b = new StringBuilder(guid).append('|').append(cmdNumber).append("|S");
        if (params != null) {
            for (String p : params) {
                b.append('|').append(p);
            }
        }
        write(b.toString());
    }

    public void requestStatus(String guid, String cmdNumber) {
        // requestStatus("g", "0050") writes "g|0050|Q"; the answer arrives as an ordinary reply
        // through receive.
        write(guid + "|" + cmdNumber + "|Q");
    }

    private void write(final String line) {
        // The socket is captured now. If it is replaced before the queued write runs, the write
        // goes to the old, closed socket and fails, and the identity check in onError ignores that
        // failure.
        final Socket s = socket;
        // Lines sent before the connect completes, or after a failure, are dropped and logged, not
        // kept for later.
        if (s == null || !s.isConnected()) {
            Dbug.w(TAG, "not connected, drop " + line);
            return;
        }
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    OutputStream out = s.getOutputStream();
                    // The newline ends the message, just as replies are split into lines by
                    // readLine.
                    out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                } catch (IOException e) {
                    onError(s, 1);
                }
            }
        });
    }

    /**
     * socket is cleared before the close, so the IOException the reader thread then gets fails the
     * identity check in onError; closing therefore never reports an error. The pending-connected
     * flag is dropped so that a later listener is not told about this link.
     */
    public synchronized void closeClient() {
        Socket s = socket;
        socket = null;
        connectedUnreported = false;
        frontStreamPlaying = false;
        rearStreamPlaying = false;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * The device's address given to the last createClient.
     */
    public String getAddress() {
        return address;
    }

    public int getPlaybackMode() {
        // Not reset when the link closes or fails, so it keeps the value from the last reply that
        // set it.
        return playbackMode;
    }

    public boolean isFrontStreamPlaying() {
        return frontStreamPlaying;
    }

    public boolean isRearStreamPlaying() {
        return rearStreamPlaying;
    }
}
