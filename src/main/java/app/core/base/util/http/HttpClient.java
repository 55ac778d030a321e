/*
 * Sends GET requests to the recorder's HTTP file server through one shared OkHttp client, with a
 * 10 s connect timeout and a 30 s read timeout.
 */
package app.core.base.util.http;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.concurrent.TimeUnit;

/**
 * One shared OkHttp client for the recorder's HTTP file server.
 */
public class HttpClient {
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * Returns at once. OkHttp runs the call on its own worker thread, and the callback is invoked
     * there, not on the main thread.
     */
    public static void enqueue(String url, Callback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }
}
