/*
 * Binds GKCameraFragment's views by id and connects its five click handlers, then undoes all of it
 * in unbind. Each lookup is a required one, which in ButterKnife throws when the id is missing
 * from the layout or the view has the wrong type. Views that take clicks are also kept in this
 * class's own fields, so unbind can detach their listeners after the fragment's fields have been
 * cleared.
 */
package com.lordavo.rccsec.module.gkcamera.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class GKCameraFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private GKCameraFragment target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View startPreviewView;

  private View startRecordView;

  private View fullScreenView;

  private View takePhotoView;

  private View remoteFileView;

  /**
   * Must run on the UI thread because it looks up views and attaches listeners to them.
   */
  @UiThread
  public GKCameraFragment_ViewBinding(final GKCameraFragment target, View source) {
    this.target = target;

    View view;
    target.mWifiBtn = Utils.findRequiredViewAsType(source, R.id.setting_btn, "field 'mWifiBtn'", ImageView.class);
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.sur_view, "field 'mSurfaceView'", SurfaceView.class);
    // start_preview is both a field and a click target, so it is looked up once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.start_preview, "field 'mPreview' and method 'onClickPreview'");
    target.mPreview = Utils.castView(view, R.id.start_preview, "field 'mPreview'", RelativeLayout.class);
    startPreviewView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables
    // clicks, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPreview();
      }
    });
    target.mRecordTime = Utils.findRequiredViewAsType(source, R.id.record_time, "field 'mRecordTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.start_record, "field 'mStartRecord' and method 'onClickRecord'");
    target.mStartRecord = Utils.castView(view, R.id.start_record, "field 'mStartRecord'", ImageView.class);
    startRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.full_screen, "field 'mFullScreen' and method 'onClickFullScreen'");
    target.mFullScreen = Utils.castView(view, R.id.full_screen, "field 'mFullScreen'", ImageView.class);
    fullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFullScreen();
      }
    });
    target.mBottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'mBottomView'", LinearLayout.class);
    // take_photo and remote_file have no field in the fragment, only a click handler.
    view = Utils.findRequiredView(source, R.id.take_photo, "method 'onClickPhoto'");
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.remote_file, "method 'onClickRemoteFile'");
    remoteFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRemoteFile();
      }
    });
  }

  /**
   * Clears every field it set on the fragment and removes the five listeners; the fragment's null
   * checks on views cover code that runs after this.
   */
  @Override
  @CallSuper
  public void unbind() {
    GKCameraFragment target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWifiBtn = null;
    target.mSurfaceView = null;
    target.mPreview = null;
    target.mRecordTime = null;
    target.mStartRecord = null;
    target.mFullScreen = null;
    target.mBottomView = null;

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
