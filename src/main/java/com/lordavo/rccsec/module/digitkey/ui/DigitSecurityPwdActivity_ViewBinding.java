/*
 * Connects a DigitSecurityPwdActivity to its layout. The constructor finds eight views in the
 * source view and stores them in the activity's fields. It also attaches click handlers that send
 * the confirm button to clickNextStep and the code button to getSmsCode. unbind clears those
 * fields and both listeners, and it may run only once for each binding.
 */
package com.lordavo.rccsec.module.digitkey.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.widget.customview.VerificationCodeInputView;

public class DigitSecurityPwdActivity_ViewBinding implements Unbinder {
  private DigitSecurityPwdActivity target;

  /**
   * Kept so unbind can detach the confirm button's listener after the activity's field has been
   * set to null.
   */
  private View btnConfirmView;

  private View btnCodeView;

  @UiThread
  public DigitSecurityPwdActivity_ViewBinding(DigitSecurityPwdActivity target, View source) {
    this.target = target;

    // Reused for both buttons. Each button needs its raw view for the click listener and a cast
    // copy for the activity field.
    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'clickNextStep'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double
    // tap does not start the next step twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNextStep();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'getSmsCode'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", Button.class);
    btnCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSmsCode();
      }
    });
    // findRequiredViewAsType throws if the layout lacks the id or the view has another type; the
    // quoted text names the field in that error.
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'edtCode'", VerificationCodeInputView.class);
    target.edtFirstPwd = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'edtFirstPwd'", EditText.class);
    target.edtSecPwd = Utils.findRequiredViewAsType(source, R.id.et_again, "field 'edtSecPwd'", EditText.class);
    target.layoutCode = Utils.findRequiredViewAsType(source, R.id.layout_code, "field 'layoutCode'", LinearLayout.class);
    target.layoutPassword = Utils.findRequiredViewAsType(source, R.id.layout_password, "field 'layoutPassword'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DigitSecurityPwdActivity target = this.target;
    // A second call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.btnConfirm = null;
    target.btnCode = null;
    target.edtCode = null;
    target.edtFirstPwd = null;
    target.edtSecPwd = null;
    target.layoutCode = null;
    target.layoutPassword = null;

    // Removing the listeners means the buttons no longer reach the anonymous classes, which
    // capture the activity as target.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
  }
}
