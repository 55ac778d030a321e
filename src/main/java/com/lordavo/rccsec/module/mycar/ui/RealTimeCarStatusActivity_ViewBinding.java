/*
 * Binds the activity's bottom_title RadioGroup into mBottomTitles and nulls it on unbind. The
 * lookup fails if the view is missing or is not a RadioGroup, and a second unbind throws because
 * target has already been cleared.
 */
package com.lordavo.rccsec.module.mycar.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class RealTimeCarStatusActivity_ViewBinding implements Unbinder {
  private RealTimeCarStatusActivity target;

  @UiThread
  public RealTimeCarStatusActivity_ViewBinding(RealTimeCarStatusActivity target, View source) {
    this.target = target;

    target.mBottomTitles = Utils.findRequiredViewAsType(source, R.id.bottom_title, "field 'mBottomTitles'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealTimeCarStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomTitles = null;
  }
}
