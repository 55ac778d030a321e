/*
 * Sends tagged messages to android.util.Log at verbose, debug, info, warn and error level; the
 * long names are aliases of the one-letter ones. The static methods take a tag on each call, while
 * a Logger made by forClass keeps one tag for its instance methods.
 */
package app.util;

import android.util.Log;

/**
 * Log helper: each call takes a tag and a message and goes to android.util.Log.
 */
public class Logger {

    public static void v(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log; the
        // other levels do the same.
        Log.v(tag, String.valueOf(msg));
    }

    public static void verbose(String tag, String msg) {
        v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    /**
     * Set only by forClass; an instance made with the constructor keeps a null tag.
     */
    private String tag;

    /**
     * A logger whose messages carry the simple name of the class as tag.
     */
    public static Logger forClass(Class<?> cls) {
        Logger logger = new Logger();
        logger.tag = cls.getSimpleName();
        return logger;
    }

    public void debug(String msg) {
        d(tag, msg);
    }

    public void error(String msg) {
        e(tag, msg);
    }

    /**
     * Also logs the throwable's stack trace; it calls Log directly so the throwable can be passed.
     */
    public void errorWithException(String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
