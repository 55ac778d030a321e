/*
 * Binds TireIdInputActivity to its layout. The constructor finds the password view, four ID
 * fields, four save buttons and the form layout, and stores each one in the activity. No click
 * listeners are set here, because the activity sets its own in initData. unbind nulls every field
 * and may run only once.
 */
package com.lordavo.rccsec.module.steward.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.widget.customview.PasswordInputView2;

public class TireIdInputActivity_ViewBinding implements Unbinder {
  private TireIdInputActivity target;

  @UiThread
  public TireIdInputActivity_ViewBinding(TireIdInputActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, so the
    // activity never runs with one of these fields null.
    target.tirePwd = Utils.findRequiredViewAsType(source, R.id.tire_pwd, "field 'tirePwd'", PasswordInputView2.class);
    target.tireLeftFrontEt = Utils.findRequiredViewAsType(source, R.id.tire_left_front_et, "field 'tireLeftFrontEt'", EditText.class);
    target.tireLeftFrontBt = Utils.findRequiredViewAsType(source, R.id.tire_left_front_bt, "field 'tireLeftFrontBt'", Button.class);
    target.tireRightFrontEt = Utils.findRequiredViewAsType(source, R.id.tire_right_front_et, "field 'tireRightFrontEt'", EditText.class);
    target.tireRightFrontBt = Utils.findRequiredViewAsType(source, R.id.tire_right_front_bt, "field 'tireRightFrontBt'", Button.class);
    target.tireLeftBackEt = Utils.findRequiredViewAsType(source, R.id.tire_left_back_et, "field 'tireLeftBackEt'", EditText.class);
    target.tireLeftBackBt = Utils.findRequiredViewAsType(source, R.id.tire_left_back_bt, "field 'tireLeftBackBt'", Button.class);
    target.tireRightBackEt = Utils.findRequiredViewAsType(source, R.id.tire_right_back_et, "field 'tireRightBackEt'", EditText.class);
    target.tireRightBackBt = Utils.findRequiredViewAsType(source, R.id.tire_right_back_bt, "field 'tireRightBackBt'", Button.class);
    target.llTireId = Utils.findRequiredViewAsType(source, R.id.ll_tire_id, "field 'llTireId'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TireIdInputActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of silently nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The listeners that initData added to these views are not removed here, because no references
    // to those views are kept in this class.
    target.tirePwd = null;
    target.tireLeftFrontEt = null;
    target.tireLeftFrontBt = null;
    target.tireRightFrontEt = null;
    target.tireRightFrontBt = null;
    target.tireLeftBackEt = null;
    target.tireLeftBackBt = null;
    target.tireRightBackEt = null;
    target.tireRightBackBt = null;
    target.llTireId = null;
  }
}
