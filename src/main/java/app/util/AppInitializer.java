/*
 * Stores the Application passed to init in a static field.
 */
package app.util;

import android.app.Application;

/**
 * Keeps the application the app was started with.
 */
public class AppInitializer {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
