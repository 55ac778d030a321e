// Stands in for the JieLi Wi-Fi dash recorder (device at 192.168.1.1 in the code; a run points
// RccApplication's device address at a loopback address of this machine): either a "dv12" recorder, whose command channel
// is TCP 2222 (the line format of com.jieli.lib.stream.tools.CommandHub), or a "dv16" one, whose
// control channel is TCP 3333 (the JSON lines of the DV SDK stand-in DeviceClient); both serve the
// files of a data folder the run supplies on HTTP 8080 (mnt/spiflash/res/dev_desc.txt, the video
// list, the media list, media). The dv12 one answers the firmware query with dev_desc.txt's
// firmware_version; the dv16 one holds the record settings of the folder's settings.txt and
// reports them after access and after each change. It records every line it receives.
package dvrecorder;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FakeRecorder {
    /** The dv16 media list (JSON) of the rear camera's files. */
    public static final String MEDIA_LIST = "mnt/sdcard/DCIM/RMedia/media_list.json";
    /** Where the video description lies on the recorder's file server. */
    public static final String VIDEO_LIST = "mnt/sdcard/DCIM/video_list.txt";
    public static final String DESCRIPTION = "mnt/spiflash/res/dev_desc.txt";
    /** The dv16 record settings, one a line as the recorder reports it: {"topic":"VIDEO_MIC","params":{"mic":"1"}}. */
    public static final String SETTINGS = "settings.txt";

    private final File root;
    private final boolean dv16;
    private final String address;
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, String> settings = new HashMap<>();
    /** The dv16 settings it holds, by topic. */
    private final Map<String, String> dv16Settings = new LinkedHashMap<>();
    private volatile boolean recording;
    private volatile String sdCard = "1";
    private ServerSocket commandServer;
    private HttpServer httpServer;
    private volatile Socket client;

    /**
     * Listens on the given loopback address (any 127.x.y.z is this machine), so that runs on one
     * machine do not share the recorder's fixed ports.
     */
    public FakeRecorder(File root, boolean dv16, String address) {
        this.root = root;
        this.dv16 = dv16;
        this.address = address;
        // Loop recording length in minutes.
        settings.put("2002", "3");
    }

    public void start() throws IOException {
        File held = new File(root, SETTINGS);
        if (held.isFile()) {
            for (String line : Files.readAllLines(held.toPath(), StandardCharsets.UTF_8)) {
                dv16Settings.put(topic(line), line);
            }
        }
        InetAddress loopback = InetAddress.getByName(address);
        commandServer = new ServerSocket();
        commandServer.setReuseAddress(true);
        commandServer.bind(new InetSocketAddress(loopback, dv16 ? 3333 : 2222));
        Thread accept = new Thread(this::acceptLoop, "FakeRecorder-command");
        accept.setDaemon(true);
        accept.start();
        httpServer = HttpServer.create(new InetSocketAddress(loopback, 8080), 0);
        httpServer.createContext("/", exchange -> {
            File f = new File(root, exchange.getRequestURI().getPath().substring(1));
            if (f.isFile()) {
                byte[] body = Files.readAllBytes(f.toPath());
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        httpServer.start();
    }

    public void stop() {
        try {
            if (client != null) {
                client.close();
            }
            commandServer.close();
        } catch (IOException ignored) {
        }
        if (httpServer != null) {
            httpServer.stop(0);
        }
    }

    /** The command lines received, e.g. "1|0014|S|1". */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** Whether a command with this number (and these leading params) was received. */
    public boolean got(String cmdNumber, String... params) {
        for (String line : received()) {
            String[] f = line.split("\\|", -1);
            if (f.length >= 3 && f[1].equals(cmdNumber) && f.length - 3 >= params.length) {
                boolean same = true;
                for (int i = 0; i < params.length; i++) {
                    same &= params[i].equals(f[3 + i]);
                }
                if (same) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isRecording() {
        return recording;
    }

    public synchronized String setting(String cmdNumber) {
        return settings.get(cmdNumber);
    }

    public void setSdCard(String state) {
        sdCard = state;
    }

    private void acceptLoop() {
        while (!commandServer.isClosed()) {
            try {
                Socket s = commandServer.accept();
                client = s;
                if (dv16) {
                    serveDv16(s);
                } else {
                    serve(s);
                }
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = s.getOutputStream();
            String line;
            while ((line = in.readLine()) != null) {
                received.add(line);
                String[] f = line.split("\\|", -1);
                if (f.length < 3) {
                    continue;
                }
                String cmd = f[1];
                if ("0034".equals(cmd)) {
                    break;
                }
                for (String reply : answer(cmd, "Q".equals(f[2]), f.length > 3 ? f[3] : null)) {
                    out.write((reply + "\n").getBytes(StandardCharsets.UTF_8));
                }
                out.flush();
            }
            s.close();
        } catch (IOException ignored) {
        }
    }

    private void serveDv16(Socket s) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = s.getOutputStream();
            out.write(("{\"topic\":\"APP_ACCESS\",\"errorType\":0,\"params\":{\"type\":\"1\"}}\n"
                    + "{\"topic\":\"TF_STATUS\",\"errorType\":0,\"params\":{\"online\":\"" + sdCard + "\"}}\n")
                    .getBytes(StandardCharsets.UTF_8));
            for (String setting : dv16Settings.values()) {
                out.write((accepted(setting) + "\n").getBytes(StandardCharsets.UTF_8));
            }
            out.flush();
            String line;
            while ((line = in.readLine()) != null) {
                received.add(line);
                String topic = topic(line);
                if (dv16Settings.containsKey(topic)) {
                    // A setting it holds: the request's value is kept, and reported back below.
                    dv16Settings.put(topic, line);
                }
                String reply;
                switch (topic) {
                    case "BEHIND_MEDIA_FILES_LIST":
                    case "FORWARD_MEDIA_FILES_LIST":
                        reply = "{\"topic\":\"" + topic + "\",\"errorType\":0,\"params\":{\"type\":\"1\",\"path\":\"" + MEDIA_LIST + "\"}}";
                        break;
                    case "MULTI_COVER_FIGURE":
                        // No covers on this recorder.
                        reply = "{\"topic\":\"MULTI_COVER_FIGURE\",\"errorType\":1}";
                        break;
                    default:
                        reply = accepted(line);
                        break;
                }
                out.write((reply + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
            s.close();
        } catch (IOException ignored) {
        }
    }

    private static String topic(String line) {
        return line.replaceAll(".*\"topic\":\"([A-Z_]+)\".*", "$1");
    }

    /** A request or setting line as the device's answer to it, without error. */
    private static String accepted(String line) {
        return line.replaceFirst("\\{", "{\"errorType\":0,");
    }

    /** The firmware version of the run's dev_desc.txt, "" without one. */
    private String firmware() {
        try {
            return new JSONObject(new String(Files.readAllBytes(new File(root, DESCRIPTION).toPath()),
                    StandardCharsets.UTF_8)).optString("firmware_version");
        } catch (IOException | JSONException e) {
            return "";
        }
    }

    private synchronized List<String> answer(String cmd, boolean query, String param) {
        List<String> r = new ArrayList<>();
        switch (cmd) {
            case "0000":
                r.add("0000|0|" + DESCRIPTION);
                break;
            case "0027":
                r.add("0027|" + (recording ? "1" : "0"));
                break;
            case "0063":
                r.add("0063|" + sdCard);
                break;
            case "0041":
                r.add("0041|" + VIDEO_LIST);
                break;
            case "0014":
                // Only the flag changes: no clip is written, so the served video list stays as the
                // data folder has it, whereas a recording device adds its new clips.
                recording = true;
                r.add("0014|0");
                r.add("0027|1");
                break;
            case "0015":
                recording = false;
                r.add("0015|0");
                r.add("0027|0");
                break;
            case "0013":
                r.add("0013|0");
                break;
            case "0550":
                r.add("0550|" + firmware());
                break;
            case "0050":
                r.add("0050|0|" + (param == null ? "1" : param) + "|1");
                break;
            default:
                if (!query && param != null) {
                    settings.put(cmd, param);
                }
                String value = settings.get(cmd);
                r.add(cmd + "|" + (value == null ? "0" : value));
                break;
        }
        return r;
    }
}
