/*
 * Downloads recorder text files over HTTP on a worker thread and reports success on the main
 * thread. Both public requests go through fetch, which builds the URL from CommandHub's address
 * and hands a callback either the body or null on any failure. requestVideoDescription then parses
 * that body into VideoInfo objects before it responds. The parsed state, meaning the paths in text
 * order and the list sorted by start time, is replaced as a whole under the instance lock, so the
 * synchronized getters only ever see one complete parse. The class is a lazily created singleton.
 */
package com.jieli.lib.stream.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jieli.lib.stream.beans.VideoInfo;
import com.jieli.lib.stream.util.Dbug;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Fetches the text files the recorder serves on its HTTP port (8080) at the command channel's
 * address: the UI description, and the video description (one video a line:
 * "path,createDate yyyyMMddHHmmss,duration seconds,locked 0|1,type"), kept sorted by start time.
 */
public class ParseHelper {
    private static final String TAG = ParseHelper.class.getSimpleName();
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile ParseHelper instance;
    /**
     * Bound to the main looper, so every ResponseListener callback runs on the UI thread,
     * whichever thread finished the fetch.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Video paths in the order of the description text; the device numbers them from 1.
     */
    private final List<String> pathsInTxt = new ArrayList<>();
    /**
     * Replaced, never changed in place, by parseVideos; it stays empty until the first video
     * description is parsed.
     */
    private List<VideoInfo> sortedVideos = new ArrayList<>();

    public interface ResponseListener {
        void onResponse(boolean isSuccess);
    }

    public static ParseHelper getInstance() {
        if (instance == null) {
            synchronized (ParseHelper.class) {
                if (instance == null) {
                    instance = new ParseHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Success means fetch returned a body, which needs HTTP 200; the body is not parsed or stored
     * here.
     */
    public void requestDescriptionText(Context context, final String path, final ResponseListener listener) {
        fetch(path, new TextCallback() {
            @Override
            public void onText(String text) {
                respond(listener, text != null);
            }
        });
    }

    /**
     * Parsing runs on the fetch worker thread before the listener is posted, so getSortedVideos
     * already holds the new list when onResponse(true) runs. On failure the previous parse is left
     * in place.
     */
    public void requestVideoDescription(final String path, final ResponseListener listener) {
        fetch(path, new TextCallback() {
            @Override
            public void onText(String text) {
                if (text != null) {
                    parseVideos(text);
                }
                respond(listener, text != null);
            }
        });
    }

    /**
     * Posting defers the callback to a later loop pass even when the caller is already on the main
     * thread, instead of running it inline.
     */
    private void respond(final ResponseListener listener, final boolean ok) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResponse(ok);
            }
        });
    }

    private interface TextCallback {
        void onText(String text);
    }

    /**
     * Delivers the response body, or null when the address or path is missing, the status is not
     * 200, or an IOException occurs.
     */
    private void fetch(final String path, final TextCallback callback) {
        final String ip = CommandHub.getInstance().getAddress();
        // This early failure calls back synchronously on the caller's thread; respond still moves
        // the listener onto the main thread.
        if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(path)) {
            callback.onText(null);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Strips one leading slash so the URL gets no double slash, e.g. "/a/b.txt"
                // becomes "a/b.txt".
                String p = path.startsWith("/") ? path.substring(1) : path;
                HttpURLConnection conn = null;
                String text = null;
                try {
                    conn = (HttpURLConnection) new URL("http://" + ip + ":8080/" + p).openConnection();
                    // Five-second limits for connecting and for reading; a timeout surfaces as an
                    // IOException and yields null.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    // Any other status leaves text null, so it counts as failure.
                    if (conn.getResponseCode() == 200) {
                        InputStream in = conn.getInputStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buf = new byte[4096];
                        int n;
                        // Reads until end of stream, when read returns -1. The whole body is
                        // buffered before decoding, so a multi-byte UTF-8 character is never split
                        // across chunks.
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                        }
                        in.close();
                        text = new String(out.toByteArray(), StandardCharsets.UTF_8);
                    }
                } catch (IOException e) {
                    Dbug.e(TAG, "fetch " + path + ": " + e.getMessage());
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                // Runs after disconnect and outside the try, on the worker thread, with either the
                // body or null.
                callback.onText(text);
            }
        }).start();
    }

    /**
     * Builds the new list locally and swaps it in at the end. A line is dropped if it has fewer
     * than five fields or a bad number or date, and a dropped line gets no index in pathsInTxt.
     */
    private synchronized void parseVideos(String text) {
        // A new formatter is made for each parse because SimpleDateFormat is not thread-safe. It
        // is lenient by default, so out-of-range fields roll over instead of failing.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        List<VideoInfo> videos = new ArrayList<>();
        // Cleared first so numbering starts again with this text; a concurrent
        // getSelectVideoIndexInTxt waits on the same lock.
        pathsInTxt.clear();
        for (String line : text.split("\n")) {
            // trim removes a trailing carriage return from CRLF text; any fields after the fifth
            // are ignored.
            String[] f = line.trim().split(",");
            if (f.length < 5) {
                continue;
            }
            VideoInfo info = new VideoInfo();
            info.setFilePath(f[0]);
            // The file name is the part after the last slash, e.g. "/DCIM/v1.mov" gives "v1.mov";
            // with no slash, lastIndexOf gives -1 and the whole path is kept.
            info.setFileName(f[0].substring(f[0].lastIndexOf('/') + 1));
            info.setCreateDate(f[1]);
            try {
                info.setDuration(Integer.parseInt(f[2]));
                // Only "1" marks a video locked; any other text in that field counts as unlocked
                // rather than as an error.
                info.setIsLocked("1".equals(f[3]));
                info.setType(Integer.parseInt(f[4]));
            } catch (NumberFormatException e) {
                Dbug.e(TAG, "bad number " + line);
                continue;
            }
            try {
                Calendar start = Calendar.getInstance();
                start.setTime(format.parse(f[1]));
                Calendar end = (Calendar) start.clone();
                // The end is the start plus the duration in seconds, e.g. a start at 10:00:00 with
                // duration 90 ends at 10:01:30.
                end.add(Calendar.SECOND, info.getDuration());
                info.setStartTime(start);
                info.setEndTime(end);
            } catch (ParseException e) {
                Dbug.e(TAG, "bad date " + line);
                continue;
            }
            // Added only after every field has parsed, so pathsInTxt and the list hold the same
            // videos, in text order and time order respectively.
            pathsInTxt.add(f[0]);
            videos.add(info);
        }
        // Collections.sort is stable, so videos with the same start time keep their text order.
        Collections.sort(videos, new Comparator<VideoInfo>() {
            @Override
            public int compare(VideoInfo a, VideoInfo b) {
                return a.getStartTime().compareTo(b.getStartTime());
            }
        });
        // A single reference swap inside the lock, so getSortedVideos never sees a half-built
        // list.
        sortedVideos = videos;
    }

    /**
     * Returns a copy of the list so callers may reorder it; the VideoInfo objects themselves are
     * shared.
     */
    public synchronized List<VideoInfo> getSortedVideos() {
        return new ArrayList<>(sortedVideos);
    }

    /**
     * 1-based line of the video in the description text, 0 when it is not there.
     */
    public synchronized int getSelectVideoIndexInTxt(String path) {
        // A path listed twice returns its first position, and the count covers only the lines
        // parseVideos accepted.
        return pathsInTxt.indexOf(path) + 1;
    }
}
