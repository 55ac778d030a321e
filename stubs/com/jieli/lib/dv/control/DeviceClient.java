// Stands in for the JieLi DV SDK (com.jieli.lib.dv.control.DeviceClient): the client of the
// recorder's "dv16" control channel. Plain stand-in written from this project's callers: one JSON
// object a line over TCP, {"topic":..,"params":{..}} to the device and
// {"topic":..,"errorType":n,"params":{..}} back, each handed to the notify listeners on the main
// thread. Connection states: 0 connected, 3 connect failed, 1 link lost. A request answers 1 once
// written, 0 while not connected; its answer reaches the main thread before the device's reply.
package com.jieli.lib.dv.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jieli.lib.dv.control.connect.listener.OnConnectStateListener;
import com.jieli.lib.dv.control.connect.response.SendResponse;
import com.jieli.lib.dv.control.json.bean.NotifyInfo;
import com.jieli.lib.dv.control.receiver.listener.OnNotifyListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DeviceClient {

    private final Context context;
    private volatile boolean connected;
    private String address;
    private volatile Socket socket;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private final Set<OnConnectStateListener> stateListeners = new CopyOnWriteArraySet<>();
    private final Set<OnNotifyListener> notifyListeners = new CopyOnWriteArraySet<>();

    public DeviceClient(Context context) {
        this.context = context;
    }

    public void connect(final String address, final int port) {
        this.address = address;
        final Socket s = new Socket();
        socket = s;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    s.connect(new InetSocketAddress(address, port), 5000);
                } catch (IOException e) {
                    if (s == socket) {
                        postState(3);
                    }
                    return;
                }
                connected = true;
                postState(0);
                receive(s);
            }
        }, "DeviceClient").start();
    }

    private void receive(Socket s) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                final NotifyInfo info = parse(line);
                if (info != null) {
                    synchronized (this) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                for (OnNotifyListener l : notifyListeners) {
                                    l.onNotify(info);
                                }
                            }
                        });
                    }
                }
            }
        } catch (IOException ignored) {
        }
        if (s == socket && connected) {
            connected = false;
            postState(1);
        }
    }

    private static NotifyInfo parse(String line) {
        try {
            JSONObject o = new JSONObject(line);
            NotifyInfo info = new NotifyInfo();
            info.setTopic(o.optString("topic"));
            info.setErrorType(o.optInt("errorType"));
            JSONObject p = o.optJSONObject("params");
            if (p != null) {
                Map<String, String> params = new HashMap<>();
                Iterator<String> keys = p.keys();
                while (keys.hasNext()) {
                    String k = keys.next();
                    params.put(k, p.optString(k));
                }
                info.setParams(params);
            }
            return info;
        } catch (JSONException e) {
            return null;
        }
    }

    private void postState(final int state) {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (OnConnectStateListener l : stateListeners) {
                    l.onStateChanged(state);
                }
            }
        });
    }

    private void send(String topic, Map<String, String> params, final SendResponse response) {
        final Socket s = socket;
        if (!connected || s == null) {
            answer(response, 0);
            return;
        }
        JSONObject o = new JSONObject();
        try {
            o.put("topic", topic);
            o.put("params", new JSONObject(params == null ? new HashMap<String, String>() : params));
        } catch (JSONException e) {
            answer(response, 0);
            return;
        }
        final String line = o.toString() + "\n";
        sender.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (DeviceClient.this) {
                    int code = 1;
                    try {
                        OutputStream out = s.getOutputStream();
                        out.write(line.getBytes(StandardCharsets.UTF_8));
                        out.flush();
                    } catch (IOException e) {
                        code = 0;
                    }
                    answer(response, code);
                }
            }
        });
    }

    private void answer(final SendResponse response, final int code) {
        if (response != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    response.onResponse(code);
                }
            });
        }
    }

    private static Map<String, String> params(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String join(List<String> paths) {
        StringBuilder b = new StringBuilder();
        for (String p : paths) {
            if (b.length() > 0) {
                b.append(';');
            }
            b.append(p);
        }
        return b.toString();
    }

    public String getAddress() {
        return address;
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        close();
    }

    public void close() {
        connected = false;
        Socket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    public void release() {
        close();
        stateListeners.clear();
        notifyListeners.clear();
    }

    public void registerConnectStateListener(OnConnectStateListener l) {
        stateListeners.add(l);
    }

    public void unregisterConnectStateListener(OnConnectStateListener l) {
        stateListeners.remove(l);
    }

    public void registerNotifyListener(OnNotifyListener l) {
        notifyListeners.add(l);
    }

    public void unregisterNotifyListener(OnNotifyListener l) {
        notifyListeners.remove(l);
    }

    public void tryToDeleteFile(List<String> paths, SendResponse response) {
        send("FILES_DELETE", params("path", join(paths)), response);
    }

    public void tryToRequestVideoCover(List<String> paths, SendResponse response) {
        send("MULTI_COVER_FIGURE", params("path", join(paths)), response);
    }

    public void tryToRequestMediaFiles(int cameraType, SendResponse response) {
        send(cameraType == 2 ? "BEHIND_MEDIA_FILES_LIST" : "FORWARD_MEDIA_FILES_LIST", null, response);
    }

    public void tryToRecordVideo(boolean start, SendResponse response) {
        send("VIDEO_CTRL", params("status", start ? "1" : "0"), response);
    }

    public void tryToFormatTFCard(SendResponse response) {
        send("FORMAT", null, response);
    }

    public void tryToFactoryReset(SendResponse response) {
        send("SYSTEM_DEFAULT", null, response);
    }

    public void tryToSetVideoParkCar(int on, SendResponse response) {
        send("VIDEO_PAR_CAR", params("par", String.valueOf(on)), response);
    }

    public void tryToSetTimeWatermark(boolean on, SendResponse response) {
        send("VIDEO_DATE", params("dat", on ? "1" : "0"), response);
    }

    public void tryToToggleBootSound(boolean on, SendResponse response) {
        send("BOARD_VOICE", params("bvo", on ? "1" : "0"), response);
    }

    public void tryToSetVideoMic(boolean on, SendResponse response) {
        send("VIDEO_MIC", params("mic", on ? "1" : "0"), response);
    }

    public void tryToStartPlayback(String path, int offset, SendResponse response) {
        send("TIME_AXIS_PLAY", params("path", path, "offset", String.valueOf(offset)), response);
    }

    public void tryToOpenRTStream(int cameraType, int format, int width, int height, int fps, SendResponse response) {
        send("OPEN_RT_STREAM", params("format", String.valueOf(format), "w", String.valueOf(width),
                "h", String.valueOf(height), "fps", String.valueOf(fps)), response);
    }

    public void tryToCloseRTStream(int cameraType, SendResponse response) {
        send("CLOSE_RT_STREAM", null, response);
    }

    public void tryToTakePhoto(SendResponse response) {
        send("PHOTO_CTRL", null, response);
    }

    public void tryToRequestRecordState(SendResponse response) {
        send("VIDEO_CTRL", null, response);
    }
}
