/*
 * Connects ModifyPasswordActivity's user-name label and three password inputs to the layout's
 * views by id. Each lookup is required, so a missing or wrongly typed view makes the constructor
 * throw. No listeners are attached, so unbind only clears the four fields and the stored target,
 * and a second call throws.
 */
package com.lordavo.rccsec.module.steward.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target, View source) {
    this.target = target;

    target.mMdfPwdUsername = Utils.findRequiredViewAsType(source, R.id.mdf_pwd_username, "field 'mMdfPwdUsername'", TextView.class);
    target.mInputOldPwd = Utils.findRequiredViewAsType(source, R.id.input_old_pwd, "field 'mInputOldPwd'", EditText.class);
    target.mInputNewPwd = Utils.findRequiredViewAsType(source, R.id.input_new_pwd, "field 'mInputNewPwd'", EditText.class);
    target.mInputNewPwdAgain = Utils.findRequiredViewAsType(source, R.id.input_new_pwd_again, "field 'mInputNewPwdAgain'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent, so a later unbind hits the check above.
    this.target = null;

    target.mMdfPwdUsername = null;
    target.mInputOldPwd = null;
    target.mInputNewPwd = null;
    target.mInputNewPwdAgain = null;
  }
}
