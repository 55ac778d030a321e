// Stands in for com.ijkplayer.media.IjkVideoView, the vendor's copy of ijkplayer's demo video
// widget (with setRealtime). Plain renderer stand-in: it keeps the source and the play state it is
// given and decodes nothing, so it never reports prepared or completed.
package com.ijkplayer.media;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkVideoView extends FrameLayout {
    private Uri uri;
    private boolean realtime;
    private boolean playing;
    private int position;
    private IMediaPlayer.OnPreparedListener preparedListener;
    private IMediaPlayer.OnCompletionListener completionListener;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRealtime(boolean realtime) {
        this.realtime = realtime;
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        position = 0;
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public Uri getVideoURI() {
        return uri;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        preparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        completionListener = l;
    }

    public void start() {
        // Playing once any source is set; ijkplayer's widget waits until its player is prepared.
        playing = uri != null;
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(int msec) {
        position = msec;
    }

    public int getDuration() {
        // Always 0 here; ijkplayer's widget gives the media length once prepared.
        return 0;
    }

    public int getCurrentPosition() {
        return position;
    }

    public void stopPlayback() {
        playing = false;
        uri = null;
    }

    public void release(boolean clearTargetState) {
        playing = false;
    }

    public void stopBackgroundPlay() {
        playing = false;
    }
}
