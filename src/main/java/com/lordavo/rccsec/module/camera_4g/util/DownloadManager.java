/*
 * Keeps a lazily made shared instance that runs DownloadTasks on one background thread, so
 * downloads happen one at a time in the order they were started. The tasks list is guarded by its
 * own lock and holds each added task until its run ends or it is cancelled; findTask searches this
 * list. release cancels every listed task, stops the executor and drops the instance, so a later
 * getInstance builds a fresh one.
 */
package com.lordavo.rccsec.module.camera_4g.util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads one file at a time. addTask starts a task only when it is set to start on its own;
 * enqueue always starts it.
 */
public class DownloadManager {
    private static DownloadManager instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final List<DownloadTask> tasks = new ArrayList<>();

    public interface DownloadListener {
        void onStart(DownloadTask task);

        void onFinished(DownloadTask task, boolean success);

        void onProgress(DownloadTask task, int progress);
    }

    public static void init() {
        if (instance == null) {
            instance = new DownloadManager();
        }
    }

    public static void release() {
        if (instance != null) {
            synchronized (instance.tasks) {
                for (DownloadTask task : instance.tasks) {
                    task.cancel();
                }
            }
            // The cancel flags set just above stop a download that is still reading at its next
            // read; shutdownNow also drops started tasks still waiting for the thread.
            instance.executor.shutdownNow();
            instance = null;
        }
    }

    public static DownloadManager getInstance() {
        init();
        return instance;
    }

    /** The queued task whose url ends with the given camera path, or null. */
    public DownloadTask findTask(String remotePath) {
        synchronized (tasks) {
            for (DownloadTask task : tasks) {
                // This is a suffix match, and the first listed task that matches wins: "/a.mp4"
                // also matches a url ending in "/DCIM/a.mp4".
                if (task.url.endsWith(remotePath)) return task;
            }
        }
        return null;
    }

    public void cancelTask(DownloadTask task) {
        // The flag makes a task still waiting in the executor return at once when its turn comes,
        // and stops a running one between reads; after removal, findTask no longer finds it.
        task.cancel();
        synchronized (tasks) {
            tasks.remove(task);
        }
    }

    public void addTask(DownloadTask task) {
        synchronized (tasks) {
            tasks.add(task);
        }
        // A task with autoStart off stays listed and unstarted until cancelTask or release.
        if (task.isAutoStart()) {
            start(task);
        }
    }

    public void enqueue(DownloadTask task) {
        synchronized (tasks) {
            tasks.add(task);
        }
        start(task);
    }

    private void start(final DownloadTask task) {
        executor.execute(() -> {
            task.run();
            synchronized (tasks) {
                // The task is removed once run returns, whether it succeeded, failed or was
                // cancelled.
                tasks.remove(task);
            }
        });
    }
}
