/*
 * Connects DigitKeyShareActivity's eight view fields to the inflated layout and clears them again.
 * The constructor looks up each id in source and casts it to the field's type. Butterknife's
 * required lookup throws when an id is not found, and its message uses the quoted field
 * description.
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

public class DigitKeyShareActivity_ViewBinding implements Unbinder {
    private DigitKeyShareActivity target;

    @UiThread
    public DigitKeyShareActivity_ViewBinding(DigitKeyShareActivity target, View source) {
        this.target = target;

        // The ids match the @BindView annotations on the activity's fields.
        target.layoutCode = Utils.findRequiredViewAsType(source, R.id.layout_code, "field 'layoutCode'", LinearLayout.class);
        target.layoutPassword = Utils.findRequiredViewAsType(source, R.id.layout_password, "field 'layoutPassword'", LinearLayout.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPassword'", VerificationCodeInputView.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", VerificationCodeInputView.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        target.btnCode = Utils.findRequiredViewAsType(source, R.id.btn_code, "field 'btnCode'", Button.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DigitKeyShareActivity target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of running twice;
        // afterwards the activity no longer holds these views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutCode = null;
        target.layoutPassword = null;
        target.etPassword = null;
        target.etCode = null;
        target.btnNext = null;
        target.btnConfirm = null;
        target.btnCode = null;
        target.tvPhone = null;
    }
}
