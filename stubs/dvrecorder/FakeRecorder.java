// Stands in for the JieLi Wi-Fi dash recorder (device at 192.168.1.1 in the code; a run points
// RccApplication's device address at 127.0.0.1): its "dv12" command channel on TCP 2222 (the line
// format of com.jieli.lib.stream.tools.CommandHub) and its HTTP file server on 8080, serving the
// files of a data folder the run supplies (mnt/spiflash/res/dev_desc.txt, the video list, media).
// It records every line it receives.
package dvrecorder;

import com.sun.net.httpserver.HttpServer;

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
import java.util.List;
import java.util.Map;

public class FakeRecorder {
    /** Where the video description lies on the recorder's file server. */
    public static final String VIDEO_LIST = "mnt/sdcard/DCIM/video_list.txt";
    public static final String DESCRIPTION = "mnt/spiflash/res/dev_desc.txt";

    private final File root;
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, String> settings = new HashMap<>();
    private volatile boolean recording;
    private volatile String sdCard = "1";
    private ServerSocket commandServer;
    private HttpServer httpServer;
    private volatile Socket client;

    public FakeRecorder(File root) {
        this.root = root;
    }

    public void start() throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        commandServer = new ServerSocket();
        commandServer.setReuseAddress(true);
        commandServer.bind(new InetSocketAddress(loopback, 2222));
        Thread accept = new Thread(this::acceptLoop, "FakeRecorder-2222");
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
        httpServer.stop(0);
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
                serve(s);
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
                recording = true;
                r.add("0014|0");
                break;
            case "0015":
                recording = false;
                r.add("0015|0");
                r.add("0027|0");
                break;
            case "0013":
                r.add("0013|0");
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
