// Stands in for ijkplayer (tv.danmaku.ijk.media.player.IjkMediaPlayer): the native library
// loading and profiling calls. Plain: nothing native is loaded.
package tv.danmaku.ijk.media.player;

/**
 * Loads nothing native; getDuration always returns 0, unlike ijkplayer's media duration.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    private static boolean librariesLoaded;

    public static void loadLibrariesOnce(Object libLoader) {
        librariesLoaded = true;
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    @Override
    public long getDuration() {
        return 0;
    }
}
