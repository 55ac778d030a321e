/*
 * Binds the video playback screen's widgets to fields on the activity, then clears them again. The
 * constructor looks up each view by its layout id under the given root and stores it on the
 * target. unbind() then nulls the same fields and may be called only once per binding.
 */
package com.lordavo.rccsec.module.camera_4g.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.module.camera_4g.view.MapTrackFragment;
import com.media.tool.GLMediaPlayer;

public class DVRVideoActivity_ViewBinding implements Unbinder {
    private DVRVideoActivity target;

    /**
     * Must run on the UI thread, and source is the root to search. Each lookup throws an exception
     * naming the field if the id is missing from the layout or the view is not of the requested
     * class, so a layout change fails at bind time instead of leaving a null field.
     */
    @UiThread
    public DVRVideoActivity_ViewBinding(DVRVideoActivity target, View source) {
        this.target = target;

        target.mMediaPlayer = Utils.findRequiredViewAsType(source, R.id.video_surface, "field 'mMediaPlayer'", GLMediaPlayer.class);
        target.mPreviewStart =  Utils.findRequiredViewAsType(source, R.id.preview_start, "field 'mPreviewStart'", ImageView.class);
        target.btnVideoPlay =  Utils.findRequiredViewAsType(source, R.id.video_play, "field 'btnVideoPlay'", ImageView.class);
        target.vVideoTime =  Utils.findRequiredViewAsType(source, R.id.video_time, "field 'vVideoTime'", TextView.class);
        target.vVideoDuration =  Utils.findRequiredViewAsType(source, R.id.video_duration, "field 'vVideoDuration'", TextView.class);
        target.vTrackView =  Utils.findRequiredViewAsType(source, R.id.track_view, "field 'vTrackView'", MapTrackFragment.class);
        target.mPlayerSeekBar =  Utils.findRequiredViewAsType(source, R.id.player_seekbar, "field 'mPlayerSeekBar'", SeekBar.class);
        target.mapContainer =  Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mapContainer'", RelativeLayout.class);
        target.btnFullScreen =  Utils.findRequiredViewAsType(source, R.id.btn_fullscreen, "field 'btnFullScreen'", ImageView.class);
        // Looked up as a plain View, so no class check is made for the bottom bar.
        target.mBottomView =  Utils.findRequiredView(source, R.id.video_bar_bottom, "field 'mBottomView'");
        target.mVideoPreviewContainer =  Utils.findRequiredViewAsType(source, R.id.video_container, "field 'mVideoPreviewContainer'", RelativeLayout.class);
        target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressView'", LinearLayout.class);
    }

    /**
     * Subclasses overriding this must call super. Reading and clearing this.target first means a
     * second call finds null and throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        DVRVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is reset here so the activity stops holding the views.
        // A field added above needs a matching line below.
        target.mMediaPlayer = null;
        target.mPreviewStart = null;
        target.btnVideoPlay = null;
        target.vVideoTime = null;
        target.vVideoDuration = null;
        target.vTrackView = null;
        target.mPlayerSeekBar = null;
        target.mapContainer = null;
        target.btnFullScreen = null;
        target.mBottomView = null;
        target.mVideoPreviewContainer = null;
        target.mProgressView = null;
    }
}
