package app.config;

/**
 * Settings the application fixes at start-up.
 */
public class AppConfig {

    /**
     * Level set by RccApplication.onCreate (3).
     */
    public static int level;
}
