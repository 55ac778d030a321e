/*
 * Connects DigitNfcMatchActivity's @BindView fields to the views under root and clears them again.
 * The constructor looks up each of the nine ids and writes the cast view into the activity's
 * field. ButterKnife's findRequiredViewAsType throws an IllegalStateException naming the field
 * when an id is missing or of the wrong type. unbind nulls the same fields and is allowed once per
 * binding.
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

public class DigitNfcMatchActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind reads null here as a second call.
     */
    private DigitNfcMatchActivity target;

    /**
     * Must run on the UI thread, with root already holding the inflated layout that has these ids.
     */
    @UiThread
    public DigitNfcMatchActivity_ViewBinding(DigitNfcMatchActivity activity, View root) {
        this.target = activity;
        activity.layoutCode = Utils.findRequiredViewAsType(root, R.id.layout_code, "field 'layoutCode'", LinearLayout.class);
        activity.layoutPassword = Utils.findRequiredViewAsType(root, R.id.layout_password, "field 'layoutPassword'", LinearLayout.class);
        activity.etPassword = Utils.findRequiredViewAsType(root, R.id.et_pwd, "field 'etPassword'", VerificationCodeInputView.class);
        activity.etCode = Utils.findRequiredViewAsType(root, R.id.et_code, "field 'etCode'", VerificationCodeInputView.class);
        activity.btnNext = Utils.findRequiredViewAsType(root, R.id.btn_next, "field 'btnNext'", Button.class);
        activity.btnConfirm = Utils.findRequiredViewAsType(root, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        activity.btnCode = Utils.findRequiredViewAsType(root, R.id.btn_code, "field 'btnCode'", Button.class);
        activity.tvPhone = Utils.findRequiredViewAsType(root, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        activity.tvMatchTips = Utils.findRequiredViewAsType(root, R.id.tv_match_tips, "field 'tvMatchTips'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        DigitNfcMatchActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared before the fields, so a repeated unbind throws instead of touching
            // the activity again.
            this.target = null;
            target.layoutCode = null;
            target.layoutPassword = null;
            target.etPassword = null;
            target.etCode = null;
            target.btnNext = null;
            target.btnConfirm = null;
            target.btnCode = null;
            target.tvPhone = null;
            target.tvMatchTips = null;
        }
    }
}
