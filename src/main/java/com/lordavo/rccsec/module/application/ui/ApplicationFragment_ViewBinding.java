/*
 * Links the seven ImageTextButton fields of ApplicationFragment to the views with matching ids
 * inside source, and clears them again on unbind. Each lookup uses findRequiredViewAsType, so a
 * missing id or a view of another type throws at bind time, before initViews registers click
 * listeners on these fields.
 */
package com.lordavo.rccsec.module.application.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.widget.customview.ImageTextButton;

public class ApplicationFragment_ViewBinding implements Unbinder {
  private ApplicationFragment target;

  @UiThread
  public ApplicationFragment_ViewBinding(ApplicationFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the failure message.
    target.mNavigation = Utils.findRequiredViewAsType(source, R.id.application_navigation, "field 'mNavigation'", ImageTextButton.class);
    target.mMall = Utils.findRequiredViewAsType(source, R.id.application_mall, "field 'mMall'", ImageTextButton.class);
    target.mIllegalSearch = Utils.findRequiredViewAsType(source, R.id.application_illegal, "field 'mIllegalSearch'", ImageTextButton.class);
    target.mWarnInfo = Utils.findRequiredViewAsType(source, R.id.application_warning, "field 'mWarnInfo'", ImageTextButton.class);
    target.mDrivingBehavior = Utils.findRequiredViewAsType(source, R.id.application_driving, "field 'mDrivingBehavior'", ImageTextButton.class);
    target.mAroundSearch = Utils.findRequiredViewAsType(source, R.id.application_around, "field 'mAroundSearch'", ImageTextButton.class);
    target.mTrafficStatus = Utils.findRequiredViewAsType(source, R.id.application_traffic, "field 'mTrafficStatus'", ImageTextButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplicationFragment target = this.target;
    // The target is dropped first so a second unbind throws; the fields are then set to null so
    // the fragment no longer holds the buttons.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigation = null;
    target.mMall = null;
    target.mIllegalSearch = null;
    target.mWarnInfo = null;
    target.mDrivingBehavior = null;
    target.mAroundSearch = null;
    target.mTrafficStatus = null;
  }
}
