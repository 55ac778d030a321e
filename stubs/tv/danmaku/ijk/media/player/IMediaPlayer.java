// Stands in for ijkplayer (tv.danmaku.ijk.media.player.IMediaPlayer): the player interface and its
// listeners, called members only.
package tv.danmaku.ijk.media.player;

/**
 * Holds only getDuration and two listener types, far fewer than ijkplayer's interface.
 */
public interface IMediaPlayer {
    long getDuration();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }
}
