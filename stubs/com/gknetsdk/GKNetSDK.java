// Stands in for the GK camera SDK (com.gknetsdk.GKNetSDK): the SDK's entry points, answering as one
// camera would. Plain stand-in written from this project's callers (com.zenveza.selfclass.GKDevice).
// The camera is a folder a run hands over with plugCamera (not an SDK member): photo/, video/ and
// lock/ hold its files (types 2, 0 and 1), info.properties its firmware version ("version"), its
// channel count ("max_channel") and each video's length in ms ("<file name>=<ms>"); a file "live",
// if there, is the frame a live stream hands the stream callback (playback hands the file). A login answers
// only at the address the camera was plugged in at. What a set command stores, a get returns;
// delete, lock and unlock move the files, a download copies one, a format empties the card.
package com.gknetsdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class GKNetSDK {

    public interface callback {
        void stream_callback(int handle, byte[] data, GKFrameHead head);
    }

    private static final String[] FOLDERS = {"video", "lock", "photo"};

    private static callback streamCallback;
    private static long nextHandle = 1;

    private static String cameraIp;
    private static int cameraPort;
    private static File cameraDir;
    private static final Map<Integer, Object> settings = new HashMap<>();
    private static final Map<Long, long[]> playbacks = new HashMap<>();

    /** Not an SDK member: a run plugs the camera in at ip:port with its files in dir (null unplugs). */
    public static synchronized void plugCamera(String ip, int port, File dir) {
        cameraIp = ip;
        cameraPort = port;
        cameraDir = dir;
        settings.clear();
    }

    public static int SGKS_Init() {
        return 0;
    }

    public static int SGKS_Unit() {
        return 0;
    }

    public static synchronized long SGKS_CreateDevice() {
        return nextHandle++;
    }

    public static int SGKS_DestroyDevice(long hDevice) {
        return 0;
    }

    public static synchronized int SGKS_LoginDevice(long hDevice, byte[] ip, int port, byte[] user, byte[] pwd) {
        return cameraDir != null && text(ip).equals(cameraIp) && port == cameraPort && text(user).equals("admin") ? 1 : 0;
    }

    public static int SGKS_LogoutDevice(long hDevice) {
        return 0;
    }

    public static synchronized int SGKS_GetOnlineStatus(long hDevice) {
        return cameraDir != null ? 1 : 0;
    }

    public static int SGKS_GetLiveStatus(long hDevice, long hPlay) {
        return hPlay != 0 ? 1 : 0;
    }

    public static long SGKS_StartLiveStream(long hDevice, GKChannel channel) {
        long handle = handle();
        byte[] frame = read(new File(cameraDir, "live"));
        if (frame != null) send(handle, frame);
        return handle;
    }

    public static int SGKS_StopLiveStream(long hDevice, long hLive) {
        return 1;
    }

    /** Plays from the start; the position runs in hundredths of a minute while not paused. */
    public static synchronized long SGKS_StartPlayback(long hDevice, GKFileInfo info, int mode) {
        File file = find(info);
        if (file == null) return 0;
        long handle = handle();
        playbacks.put(handle, new long[]{System.currentTimeMillis(), 0});
        send(handle, read(file));
        return handle;
    }

    /** 8193 stops, 8194 pauses, 8195 resumes. */
    public static synchronized int SGKS_ControlPlayback(long hDevice, long hPlayback, int type, int value) {
        long[] p = playbacks.get(hPlayback);
        if (p == null) return 0;
        long now = System.currentTimeMillis();
        if (type == 8193) {
            playbacks.remove(hPlayback);
        } else if (type == 8194 && p[1] == 0) {
            p[1] = now;
        } else if (type == 8195 && p[1] != 0) {
            p[0] += now - p[1];
            p[1] = 0;
        }
        return 1;
    }

    public static synchronized int SGKS_GetPlaybackPos(long hDevice, long hPlayback) {
        long[] p = playbacks.get(hPlayback);
        if (p == null) return 0;
        long played = (p[1] != 0 ? p[1] : System.currentTimeMillis()) - p[0];
        return (int) (played * 100 / 60000);
    }

    /** Copies the file at once into the folder path names (NUL-terminated). */
    public static long SGKS_StartDownloadFile(long hDevice, GKDownloadInfo info, byte[] path) {
        GKFileInfo file = new GKFileInfo();
        file.__type = info.__type;
        file.__name = info.__name;
        File source = find(file);
        if (source == null) return 0;
        try {
            File target = new File(text(path), source.getName());
            target.getParentFile().mkdirs();
            Files.copy(source.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            return 0;
        }
        return handle();
    }

    public static int SGKS_GetDownloadPos(long hDevice, long hDownload) {
        return 100;
    }

    public static int SGKS_StopDownloadFile(long hDevice, long hDownload) {
        return 1;
    }

    /** The second argument selects the file type (0 videos, 1 locked videos, 2 photos), newest first. */
    public static int SGKS_GetFileList(long hDevice, int type, int count, GKFileInfo[] out) {
        return list(type, 0, Math.min(count, out.length), out);
    }

    public static int SGKS_SearchFiles(long hDevice, GKDirInfo dirInfo, GKFileInfo[] out) {
        return list(dirInfo.__file_type, dirInfo.__start_index, out.length, out);
    }

    public static int SGKS_GetFileInfo(long hDevice, GKFileInfo[] files, int count) {
        Properties info = info();
        for (int i = 0; i < count; i++) {
            File file = find(files[i]);
            files[i].__exsit = file != null ? 1 : 0;
            if (file == null) continue;
            files[i].__size = file.length();
            files[i].__total_time = Integer.parseInt(info.getProperty(file.getName(), "0"));
            files[i].__index = i;
        }
        return count;
    }

    public static synchronized int SGKS_SendSetCommand(long hDevice, int cmdId, Object info) {
        if (cameraDir == null) return 0;
        switch (cmdId) {
            case 65545: // format the SD card
                for (String folder : FOLDERS) {
                    File[] files = new File(cameraDir, folder).listFiles();
                    if (files != null) for (File f : files) f.delete();
                }
                return 1;
            case 65546: // factory reset
                settings.clear();
                return 1;
            case 65548: // capture
                return 1;
            case 65553: // delete a video
            case 65554: { // delete another file
                File file = find((GKFileInfo) info);
                return file != null && file.delete() ? 1 : 0;
            }
            case 65555: // lock a video
                return move((GKFileInfo) info, "lock");
            case 65556: // unlock a video
                return move((GKFileInfo) info, "video");
            default:
                settings.put(cmdId, info);
                return 1;
        }
    }

    public static synchronized Object SGKS_SendGetCommand(long hDevice, int cmdId, Object info) {
        if (cameraDir == null) return null;
        switch (cmdId) {
            case 65544: { // firmware
                String version = info().getProperty("version");
                if (version == null) return null;
                ((GKFireware) info).__version = (version + "\0").getBytes();
                return info;
            }
            case 65557: { // a file's picture
                GKFileIFrame frame = (GKFileIFrame) info;
                GKFileInfo file = new GKFileInfo();
                file.__type = frame.__type;
                file.__name = frame.__name;
                frame.__iFrame = read(find(file));
                return frame.__iFrame == null ? null : frame;
            }
            case 65558: // capacity
                ((GKCapacity) info).__max_channel = Integer.parseInt(info().getProperty("max_channel", "1"));
                return info;
            case 65559: // SD card: a format ends at once
                ((GKSDCardInfo) info).__format_percent = 100;
                return info;
            default: {
                Object stored = settings.get(cmdId);
                if (stored != null && stored.getClass() == info.getClass()) copy(stored, info);
                return info;
            }
        }
    }

    public static void setCallback(callback c) {
        streamCallback = c;
    }

    private static synchronized long handle() {
        return nextHandle++;
    }

    private static void send(long handle, byte[] frame) {
        callback c = streamCallback;
        if (c != null && frame != null) {
            GKFrameHead head = new GKFrameHead();
            head.__type = 1;
            c.stream_callback((int) handle, frame, head);
        }
    }

    private static int list(int type, int start, int max, GKFileInfo[] out) {
        if (cameraDir == null || type < 0 || type > 2) return 0;
        File[] files = new File(cameraDir, FOLDERS[type]).listFiles();
        if (files == null) return 0;
        Arrays.sort(files, (a, b) -> b.getName().compareTo(a.getName()));
        int n = 0;
        for (int i = start; i < files.length && n < max; i++, n++) {
            GKFileInfo f = new GKFileInfo();
            f.__name = files[i].getName().getBytes();
            f.__thum_name = f.__name;
            f.__type = type;
            f.__exsit = 1;
            f.__size = files[i].length();
            f.__index = i;
            out[n] = f;
        }
        return n;
    }

    private static synchronized File find(GKFileInfo info) {
        if (cameraDir == null || info == null) return null;
        String name = text(info.__name);
        for (int type = 0; type < FOLDERS.length; type++) {
            File file = new File(new File(cameraDir, FOLDERS[type]), name);
            if ((info.__type == type || info.__type > 2) && file.isFile()) return file;
        }
        return null;
    }

    private static int move(GKFileInfo info, String folder) {
        File file = find(info);
        if (file == null) return 0;
        File target = new File(new File(cameraDir, folder), file.getName());
        target.getParentFile().mkdirs();
        return file.renameTo(target) ? 1 : 0;
    }

    private static Properties info() {
        Properties p = new Properties();
        File file = cameraDir == null ? null : new File(cameraDir, "info.properties");
        if (file != null && file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                p.load(in);
            } catch (IOException ignored) {
            }
        }
        return p;
    }

    private static byte[] read(File file) {
        try {
            return file != null && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static void copy(Object from, Object to) {
        for (Field f : from.getClass().getFields()) {
            try {
                f.set(to, f.get(from));
            } catch (IllegalAccessException ignored) {
            }
        }
    }

    /** A C string: the bytes up to the first NUL. */
    private static String text(byte[] bytes) {
        if (bytes == null) return "";
        int end = 0;
        while (end < bytes.length && bytes[end] != 0) end++;
        return new String(bytes, 0, end);
    }
}
