/*
 * Lets subclasses publish integer progress that is handed to onProgressUpdate through one shared
 * poster built on the main looper.
 */
package com.download.library;

import app.queue.MainThreadPoster;

import android.os.Looper;

public class AsyncTask {

    private static final MainThreadPoster MAIN_QUEUE = new MainThreadPoster(Looper.getMainLooper());

    // 在主线程回调进度
    protected void publishProgress(final Integer... values){
        MAIN_QUEUE.post(new Runnable() {
            @Override
            public void run() {
                onProgressUpdate(values);
            }
        });
    }

    /**
     * Does nothing by default; subclasses override it to react to each published batch.
     */
    protected void onProgressUpdate(Integer... values) {
    }
}
