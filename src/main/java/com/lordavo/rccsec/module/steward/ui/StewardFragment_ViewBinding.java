/*
 * Looks up the seven steward buttons by id in the given root view and assigns them to
 * StewardFragment's fields, then clears those fields in unbind. Every lookup is required and typed
 * as ImageTextButton. If fragment_steward lacks one of these views, or uses a different widget
 * type for it, binding fails immediately.
 */
package com.lordavo.rccsec.module.steward.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.widget.customview.ImageTextButton;

public class StewardFragment_ViewBinding implements Unbinder {
  private StewardFragment target;

  @UiThread
  public StewardFragment_ViewBinding(StewardFragment target, View source) {
    this.target = target;

    // Fields are filled one after another, so if a lookup throws, the fields assigned before it
    // keep their views.
    target.mAccident = Utils.findRequiredViewAsType(source, R.id.steward_accident, "field 'mAccident'", ImageTextButton.class);
    target.mServiceCenter = Utils.findRequiredViewAsType(source, R.id.steward_service_center, "field 'mServiceCenter'", ImageTextButton.class);
    target.mTiresPress = Utils.findRequiredViewAsType(source, R.id.steward_tires_press, "field 'mTiresPress'", ImageTextButton.class);
    target.mCarSteward = Utils.findRequiredViewAsType(source, R.id.steward_car_steward, "field 'mCarSteward'", ImageTextButton.class);
    target.mFeedback = Utils.findRequiredViewAsType(source, R.id.steward_feedback, "field 'mFeedback'", ImageTextButton.class);
    target.mCarBusiness = Utils.findRequiredViewAsType(source, R.id.steward_car_business, "field 'mCarBusiness'", ImageTextButton.class);
    target.mSetting = Utils.findRequiredViewAsType(source, R.id.steward_setting, "field 'mSetting'", ImageTextButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StewardFragment target = this.target;
    // target is cleared before the fields are, so a repeated unbind throws here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccident = null;
    target.mServiceCenter = null;
    target.mTiresPress = null;
    target.mCarSteward = null;
    target.mFeedback = null;
    target.mCarBusiness = null;
    target.mSetting = null;
  }
}
