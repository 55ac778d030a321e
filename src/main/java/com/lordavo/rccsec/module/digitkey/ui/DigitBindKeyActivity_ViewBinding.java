/*
 * Generated ButterKnife binder that looks up the activity's nine views by ID and assigns them to
 * its @BindView fields. unbind nulls the same fields again and can run only once per binder.
 */
package com.lordavo.rccsec.module.digitkey.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.widget.customview.VerificationCodeInputView;

public class DigitBindKeyActivity_ViewBinding implements Unbinder {
  private DigitBindKeyActivity target;

  @UiThread
  public DigitBindKeyActivity_ViewBinding(DigitBindKeyActivity target, View source) {
    this.target = target;

    target.layoutCode = Utils.findRequiredViewAsType(source, R.id.layout_code, "field 'layoutCode'", LinearLayout.class);
    target.layoutPassword = Utils.findRequiredViewAsType(source, R.id.layout_password, "field 'layoutPassword'", LinearLayout.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPassword'", VerificationCodeInputView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", VerificationCodeInputView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.btnCode = Utils.findRequiredViewAsType(source, R.id.btn_code, "field 'btnCode'", Button.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvTry = Utils.findRequiredViewAsType(source, R.id.tv_try, "field 'tvTry'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DigitBindKeyActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any later unbind fails fast.
    this.target = null;

    target.layoutCode = null;
    target.layoutPassword = null;
    target.etPassword = null;
    target.etCode = null;
    target.btnNext = null;
    target.btnConfirm = null;
    target.btnCode = null;
    target.tvPhone = null;
    target.tvTry = null;
  }
}
