/*
 * Runs Runnables on the Android main thread, now or after a delay, through one Handler bound to
 * the main Looper and created on first use; post is postDelayed with zero delay.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程工具类
 */
public class MainThread
{

    private static Handler handler;

    public static void post (Runnable runnable)
    {
        postDelayed(runnable, 0);
    }

    public static void postDelayed(Runnable runnable, long milli)
    {
        if (handler == null)
            handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(runnable, milli);
    }
}
