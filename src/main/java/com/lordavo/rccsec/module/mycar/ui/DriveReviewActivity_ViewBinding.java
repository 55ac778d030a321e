/*
 * Connects a DriveReviewActivity to its top_title RadioGroup, storing the view in mTopTitles after
 * a type check; unbind clears that field and throws IllegalStateException if the bindings were
 * already cleared.
 */
package com.lordavo.rccsec.module.mycar.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class DriveReviewActivity_ViewBinding implements Unbinder {
  private DriveReviewActivity target;

  @UiThread
  public DriveReviewActivity_ViewBinding(DriveReviewActivity target, View source) {
    this.target = target;

    target.mTopTitles = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitles'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriveReviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopTitles = null;
  }
}
