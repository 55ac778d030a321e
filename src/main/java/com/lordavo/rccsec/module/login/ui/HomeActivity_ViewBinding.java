/*
 * Binds HomeActivity.mBottomTitles to the R.id.bottom_title view, failing if that view is missing
 * or is not a RadioGroup, and sets the field back to null on unbind.
 */
package com.lordavo.rccsec.module.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity activity;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity activity, View sources) {
    this.activity = activity;

    activity.mBottomTitles = Utils.findRequiredViewAsType(sources, R.id.bottom_title, "field 'mBottomTitles'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity activity = this.activity;
    // A second unbind throws, because the first one cleared the activity reference.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.mBottomTitles = null;
  }
}
