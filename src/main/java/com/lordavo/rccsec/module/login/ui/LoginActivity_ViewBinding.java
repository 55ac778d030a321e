/*
 * Connects LoginActivity's fields and click handlers to the views under a given root. The
 * constructor looks up six controls by id and assigns them to the target. It also attaches
 * debouncing click listeners to the policy and terms buttons, which call startPrivacyPolicy and
 * startUserTerms. The two button views are kept in fields so that unbind can detach their
 * listeners. unbind clears everything it set and may run only once.
 */
package com.lordavo.rccsec.module.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131231026;

  private View view2131231027;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type. The quoted
    // field name is used in that error text.
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.login_username, "field 'mUsername'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'mPassword'", EditText.class);
    target.mLoginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'mLoginButton'", Button.class);
    target.loginRememberPwd = Utils.findRequiredViewAsType(source, R.id.login_remember_pwd, "field 'loginRememberPwd'", CheckBox.class);
    target.loginAutoLogin = Utils.findRequiredViewAsType(source, R.id.login_auto_login, "field 'loginAutoLogin'", CheckBox.class);
    target.cbAgreeTerms = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgreeTerms'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_policy, "method 'startPrivacyPolicy'");
    view2131231026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startPrivacyPolicy();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_terms, "method 'startUserTerms'");
    view2131231027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startUserTerms();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind call throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUsername = null;
    target.mPassword = null;
    target.mLoginButton = null;
    target.loginRememberPwd = null;
    target.loginAutoLogin = null;
    target.cbAgreeTerms = null;

    // Detaching the listeners releases the anonymous classes that capture target, so the buttons
    // no longer refer to the activity.
    view2131231026.setOnClickListener(null);
    view2131231026 = null;
    view2131231027.setOnClickListener(null);
    view2131231027 = null;
  }
}
