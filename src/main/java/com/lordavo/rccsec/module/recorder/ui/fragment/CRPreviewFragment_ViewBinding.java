/*
 * Butter Knife binding for the preview fragment: the constructor looks up the required child views
 * in the fragment's root view, stores seven of them in the fragment's fields, and attaches
 * debounced click listeners to five views that call the fragment's click handlers. unbind() undoes
 * this by nulling those fields and detaching the listeners. It may run only once, and a second
 * call throws. The constructor must run after the layout is inflated, because each lookup throws
 * if its id is absent or has the wrong type.
 */
package com.lordavo.rccsec.module.recorder.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.module.recorder.view.MJpegView;
import com.ijkplayer.media.IjkVideoView;

public class CRPreviewFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. It is set to null by unbind(), which is how a repeated unbind is
   * detected.
   */
  private CRPreviewFragment target;

  /**
   * Clickable views are kept only so unbind() can detach their listeners. take_photo and
   * remote_file have no fragment field, so these fields are their only references here.
   */
  private View startPreviewView;

  private View startRecordView;

  private View fullScreenView;

  private View takePhotoView;

  private View remoteFileView;

  @UiThread
  public CRPreviewFragment_ViewBinding(final CRPreviewFragment target, View source) {
    this.target = target;

    View view;
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.sur_view, "field 'mSurfaceView'", MJpegView.class);
    // The description string names both the field and the method, so a missing view reports every
    // use of that id.
    view = Utils.findRequiredView(source, R.id.start_preview, "field 'mPreview' and method 'onClickPreview'");
    target.mPreview = Utils.castView(view, R.id.start_preview, "field 'mPreview'", RelativeLayout.class);
    startPreviewView = view;
    // A debouncing listener drops clicks that arrive while an earlier click is still being
    // handled, so a rapid double tap triggers onClickPreview once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPreview();
      }
    });
    target.mRecordTime = Utils.findRequiredViewAsType(source, R.id.record_time, "field 'mRecordTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.start_record, "field 'mStartRecord' and method 'onClickRecord'");
    target.mStartRecord = Utils.castView(view, R.id.start_record, "field 'mStartRecord'", ImageView.class);
    startRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.full_screen, "field 'mFullScreen' and method 'onClickFullScreen'");
    target.mFullScreen = Utils.castView(view, R.id.full_screen, "field 'mFullScreen'", ImageView.class);
    fullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFullScreen();
      }
    });
    target.mBottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'mBottomView'", LinearLayout.class);
    target.mRTSPPlayer = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mRTSPPlayer'", IjkVideoView.class);
    // take_photo is bound only for its click handler and has no field on the fragment.
    view = Utils.findRequiredView(source, R.id.take_photo, "method 'onClickPhoto'");
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoto();
      }
    });
    // remote_file, like take_photo, gets a listener but no fragment field.
    view = Utils.findRequiredView(source, R.id.remote_file, "method 'onClickRemoteFile'");
    remoteFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRemoteFile();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CRPreviewFragment target = this.target;
    // A second unbind(), or an unbind() after the target was cleared, fails here before anything
    // is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding views after its view hierarchy is gone.
    target.mSurfaceView = null;
    target.mPreview = null;
    target.mRecordTime = null;
    target.mStartRecord = null;
    target.mFullScreen = null;
    target.mBottomView = null;
    target.mRTSPPlayer = null;

    // Removing the listeners drops the anonymous classes that capture the fragment, so the views
    // no longer reference it.
    startPreviewView.setOnClickListener(null);
    startPreviewView = null;
    startRecordView.setOnClickListener(null);
    startRecordView = null;
    fullScreenView.setOnClickListener(null);
    fullScreenView = null;
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    remoteFileView.setOnClickListener(null);
    remoteFileView = null;
  }
}
