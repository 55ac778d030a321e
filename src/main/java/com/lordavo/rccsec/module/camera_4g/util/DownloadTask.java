/*
 * Fetches one HTTP resource into a file, reporting start, progress and finish through an optional
 * listener, on whatever thread calls run (the DownloadManager executor). Bytes are first written
 * to name + ".part" in dir, and that file is renamed to name only after a complete read that was
 * not cancelled, so the final name never holds a partial download. cancel only sets a volatile
 * flag, which run checks before starting and between reads.
 */
package com.lordavo.rccsec.module.camera_4g.util;

import com.lordavo.rccsec.module.common.AppBootstrap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One file to fetch: from url into dir/name. A task made from a camera path fetches that path
 * from the camera into the same path under AppBootstrap.baseDir.
 */
public class DownloadTask implements Runnable {
    final String name;
    final String url;
    final String dir;
    private final DownloadManager.DownloadListener listener;
    private boolean autoStart = true;
    private volatile boolean cancelled = false;

    public DownloadTask(String remotePath, DownloadManager.DownloadListener listener) {
        this(new File(remotePath).getName(), listener,
                "http://" + CameraConnectionHelper.ipAddress + ":" + CameraConnectionHelper.port + remotePath,
                AppBootstrap.baseDir + new File(remotePath).getParent());
    }

    public DownloadTask(String name, DownloadManager.DownloadListener listener, String url, String dir) {
        this.name = name;
        this.listener = listener;
        this.url = url;
        this.dir = dir;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    boolean isAutoStart() {
        return autoStart;
    }

    void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        // A task cancelled before its turn returns here without calling the listener at all.
        if (cancelled) return;
        if (listener != null) listener.onStart(this);
        boolean success = false;
        File target = new File(dir, name);
        File part = new File(dir, name + ".part");
        try {
            new File(dir).mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // An HTTP error status makes getInputStream throw, and the catch below turns that into
            // a failure.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                // getContentLength gives -1 when the length is unknown; no progress is reported
                // then.
                long total = connection.getContentLength();
                long done = 0;
                byte[] buffer = new byte[8192];
                int n;
                while (!cancelled && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // The product is computed in long, so done * 100 cannot overflow; with total
                    // 20000 and done 8192 the progress is 40.
                    if (listener != null && total > 0) listener.onProgress(this, (int) (done * 100 / total));
                }
            } finally {
                connection.disconnect();
            }
            // A cancel during the read leaves success false, so the partial file is deleted below.
            success = !cancelled && part.renameTo(target);
        } catch (Exception e) {
            success = false;
        }
        if (!success) part.delete();
        // Runs on the download thread, with success false for a failure and for a cancel alike.
        if (listener != null) listener.onFinished(this, success);
    }
}
