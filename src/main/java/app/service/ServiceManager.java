/*
 * A lazily created single instance that holds the application context. Call init before anything
 * reads the context.
 */
package app.service;

import android.content.Context;

/**
 * Single instance that keeps the application context for the app's services.
 */
public class ServiceManager {

    private static ServiceManager instance;

    private Context context;

    /**
     * Synchronized, so two threads calling it at the same time still get one shared instance.
     */
    public static synchronized ServiceManager getInstance() {
        if (instance == null) {
            instance = new ServiceManager();
        }
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context instead of the one passed in, so an activity given here is
        // not held.
        this.context = context.getApplicationContext();
    }
}
