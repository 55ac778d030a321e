/*
 * Drives a GLMediaPlayer on the file of the intent's data and reflects its callbacks in the
 * controls. When the player is prepared, it sets the seek bar range and the duration text. Info
 * events move the seek bar and, when they carry a location, move the car on the MapTrackFragment.
 * Completion resets the play controls. playing mirrors whether start or pause was asked last, and
 * decides what the play button does.
 */
package com.lordavo.rccsec.module.camera_4g.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.module.camera_4g.base.DVRBaseActivity;
import com.lordavo.rccsec.module.camera_4g.view.MapTrackFragment;
import com.media.tool.GLMediaPlayer;
import com.media.tool.StreamUtils;
import com.media.tool.interfaces.Callback;

/**
 * Plays a recording of the album (the intent's data) with play/pause and a seek bar; the fixes
 * recorded in the video move the car on the map below.
 */
public class DVRVideoActivity extends DVRBaseActivity implements Callback {
    @BindView(R.id.video_surface)
    GLMediaPlayer mMediaPlayer;
    @BindView(R.id.preview_start)
    ImageView mPreviewStart;
    @BindView(R.id.video_play)
    ImageView btnVideoPlay;
    @BindView(R.id.video_time)
    TextView vVideoTime;
    @BindView(R.id.video_duration)
    TextView vVideoDuration;
    @BindView(R.id.track_view)
    MapTrackFragment vTrackView;
    @BindView(R.id.player_seekbar)
    SeekBar mPlayerSeekBar;
    @BindView(R.id.map_container)
    RelativeLayout mapContainer;
    @BindView(R.id.btn_fullscreen)
    ImageView btnFullScreen;
    @BindView(R.id.video_bar_bottom)
    View mBottomView;
    @BindView(R.id.video_container)
    RelativeLayout mVideoPreviewContainer;
    @BindView(R.id.progress_layout)
    LinearLayout mProgressView;

    /**
     * True between play() and a pause or a completion; it decides whether the play button pauses
     * or starts.
     */
    private boolean playing = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_4g_dvr_video;
    }

    @Override
    protected void initViews() {
        mPreviewStart.setOnClickListener(v -> play());
        btnVideoPlay.setOnClickListener(v -> {
            if (playing) {
                mMediaPlayer.pause();
                playing = false;
                btnVideoPlay.setImageResource(R.drawable.ic_4g_play);
            } else {
                play();
            }
        });
        // Switches the map between shown and gone; nothing else changes.
        btnFullScreen.setOnClickListener(v ->
                mapContainer.setVisibility(mapContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        mPlayerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only a drag by the user seeks. The progress set from onInfo also lands here and
                // must not seek the player back to where it already is.
                if (fromUser) {
                    mMediaPlayer.seekTo(progress);
                }
                // Progress is in milliseconds, since the max is the player's duration.
                vVideoTime.setText(formatTime(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    protected void initData() {
        // Without data the player gets no source and no callback, so the page stays idle.
        if (getIntent().getData() != null) {
            setCenterTitle(getIntent().getData().getLastPathSegment());
            mMediaPlayer.registerCallback(this);
            mMediaPlayer.setDataSource(getIntent().getData().getPath(), false);
        }
    }

    private void play() {
        mPreviewStart.setVisibility(View.GONE);
        mMediaPlayer.start();
        playing = true;
        btnVideoPlay.setImageResource(R.drawable.ic_4g_pause);
    }

    /**
     * Minutes are not wrapped at an hour: 125000 ms gives 02:05 and 3725000 ms gives 62:05.
     */
    private static String formatTime(int ms) {
        int seconds = ms / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    protected void onResume() {
        super.onResume();
        vTrackView.setListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();
        vTrackView.initView();
    }

    @Override
    protected void onDestroy() {
        // The callback is dropped before stop, so this activity is no longer called back while it
        // is torn down.
        mMediaPlayer.unregisterCallback(this);
        mMediaPlayer.stop();
        vTrackView.loadData();
        super.onDestroy();
    }

    @Override
    public void onMediaPrepared() {
        mProgressView.setVisibility(View.GONE);
        // Duration and position are both in the player's milliseconds, so seek bar progress maps
        // one to one onto seekTo.
        mPlayerSeekBar.setMax(mMediaPlayer.getDuration());
        vVideoDuration.setText(formatTime(mMediaPlayer.getDuration()));
    }

    @Override
    public void onMediaStarted() {
        mProgressView.setVisibility(View.GONE);
    }

    @Override
    public void onMediaCompleted() {
        playing = false;
        btnVideoPlay.setImageResource(R.drawable.ic_4g_play);
        mPreviewStart.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMediaStopped() {
    }

    @Override
    public void onMediaReleased() {
    }

    @Override
    public void onBufferingChanged(boolean buffering, int percent) {
        mProgressView.setVisibility(buffering ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onInfo(int id, int arg1, int arg2, Object obj) {
        // A location info event carries a raw byte payload that StreamUtils parses into a fix; a
        // payload that does not parse is skipped.
        if (id == GLMediaPlayer.MEDIAPLAYER_INFO_LOCATION && obj != null) {
            com.media.tool.GpsLocation location = StreamUtils.parseLocation((byte[]) obj);
            if (location != null) {
                vTrackView.updateLocation(location, false, true);
            }
        }
        // Every info event, location or not, also moves the seek bar to the current position.
        mPlayerSeekBar.setProgress(mMediaPlayer.getCurrentPosition());
    }

    @Override
    public void onClick() {
        // A tap on the video shows or hides the bottom control bar.
        mBottomView.setVisibility(mBottomView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
