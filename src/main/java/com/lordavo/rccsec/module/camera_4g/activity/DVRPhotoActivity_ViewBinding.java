/*
 * Looks up an activity's image view and thumbnail grid in a source view, stores them in the
 * activity's fields, and nulls them again on unbind, which works only once per binding.
 */
package com.lordavo.rccsec.module.camera_4g.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.module.camera_4g.view.CarGridView;
import com.lordavo.rccsec.module.camera_4g.view.ImageViewTouchBase;

public class DVRPhotoActivity_ViewBinding implements Unbinder {
  private DVRPhotoActivity target;

  @UiThread
  public DVRPhotoActivity_ViewBinding(DVRPhotoActivity target, View source) {
    this.target = target;

    // Butter Knife's helper throws if the view is absent or of another type, naming this field in
    // the error.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageViewTouchBase.class);
    target.mThumbView = Utils.findRequiredViewAsType(source, R.id.image_thumb_grid, "field 'mThumbView'", CarGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DVRPhotoActivity target = this.target;
    // A second unbind throws because the first nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mThumbView = null;
  }
}
