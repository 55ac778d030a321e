/*
 * Two-step bind dialog. The user first completes a password in one panel, and the bind button then
 * slides in the verification-code panel; a second press hands the code and password to
 * BindPhoneListener. The input views' callbacks only store finished input in the code and password
 * fields, and onBindClick reads those fields rather than the views. Which panel is visible decides
 * which step the bind button performs. The host shows the dialog, calls setPhone, and calls
 * startCountDown once it has sent a code.
 */
package com.lordavo.rccsec.widget.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.Logger;
import app.util.ScreenUtils;
import com.lordavo.rccsec.R;

/**
 * 绑定手机号码弹框
 */

public class BindPhoneDialog {
    private Context context;
    private Dialog dialog;
    private BindPhoneListener listener;
    private TextView tvPhone;
    private ImageView ivClose;
    private Button btnBind;
    private Button btnCode;
    private TextView tvForgotPwd;
    private VerificationCodeInputView etCode;
    private VerificationCodeInputView etPassword;
    /**
     * Last value etCode reported complete; null until the first completion.
     */
    private String code;
    /**
     * Last value etPassword reported complete; null until then, and handed to onBind as it is.
     */
    private String password;
    private CountDownTimer countDownTimer;
    private LinearLayout layoutCode;
    private LinearLayout layoutPassword;

    public BindPhoneDialog(Context context, final BindPhoneListener listener) {
        this.context = context;
        View view = View.inflate(context, R.layout.dialog_bind_phone, null);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        btnCode = (Button) view.findViewById(R.id.btn_code);
        etCode = (VerificationCodeInputView) view.findViewById(R.id.et_code);
        etPassword = (VerificationCodeInputView) view.findViewById(R.id.et_pwd);
        btnBind = (Button) view.findViewById(R.id.btn_bind);
        layoutCode = (LinearLayout) view.findViewById(R.id.layout_code);
        layoutPassword = (LinearLayout) view.findViewById(R.id.layout_password);
        tvForgotPwd = (TextView) view.findViewById(R.id.tv_forgot_pwd);
        dialog = new Dialog(context, R.style.common_loading_dialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        this.listener = listener;
        // Width is four fifths of the screen, divided first in integer arithmetic: 1080 px gives
        // 1080 / 5 = 216, times 4 = 864 px.
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(context) / 5 * 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        bindListeners();
    }

    private void bindListeners() {
        btnBind.setOnClickListener(this::onBindClick);
        btnCode.setOnClickListener(this::onCodeClick);
        ivClose.setOnClickListener(this::onCloseClick);
        tvForgotPwd.setOnClickListener(this::onForgotClick);
        etCode.setOnInputListener(new VerificationCodeInputView.InputCompleteListener() {
            @Override
            public void onComplete(String code) {
                // The qualified name is needed because the callback parameter shadows the field.
                BindPhoneDialog.this.code = code;
            }

            @Override
            public void onInputCleared() {
            }
        });
        etPassword.setOnInputListener(new VerificationCodeInputView.InputCompleteListener() {
            @Override
            public void onComplete(String code) {
                password = code;
            }

            @Override
            public void onInputCleared() {

            }
        });
    }

    private void onBindClick(View view) {
        // Password step: a completed password is required, then the panels swap and the button
        // takes the bind label, so the next press takes the else branch.
        if (layoutPassword.getVisibility() == View.VISIBLE) {
            Logger.log("bind dialog", "layoutPassword  enterPwd: " + (TextUtils.isEmpty(password) ? "" : "****"));
            if (TextUtils.isEmpty(password)) {
                Toast.makeText(context, R.string.digit_please_enter_pwd, Toast.LENGTH_SHORT).show();
                return;
            }
            layoutPassword.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fragment_exit_left));
            layoutCode.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fragment_enter_left));
            layoutCode.setVisibility(View.VISIBLE);
            layoutPassword.setVisibility(View.GONE);
            btnBind.setText(R.string.digit_bind_phone);
        } else {
            // Code step: a completed code is required, and the dialog closes before the listener
            // runs; pwd is whatever etPassword last completed.
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(context, R.string.digit_enter_code_tips, Toast.LENGTH_SHORT).show();
                return;
            }
            dismiss();
            listener.onBind(code, password);
        }
    }

    private void onCodeClick(View view) {
        // Only asks the host to send a code; the button is disabled and counted down only when the
        // host calls startCountDown.
        listener.onResendCode();
    }

    private void onCloseClick(View view) {
        Logger.log("digitKey", "bind dialog close..... ");
        dismiss();
    }

    private void onForgotClick(View view) {
        dismiss();
        listener.onForgotPassword();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setPhone(String phone) {
        Logger.log("digitKey", "bind dialog phone: "+phone);
        // mask the middle four digits of the phone number
        String text = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        tvPhone.setText(text);
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void startCountDown() {
        btnCode.setEnabled(false);
        // Runs 60 s with 1 s ticks, and each tick shows whole seconds left, so 59,400 ms remaining
        // reads 59; onFinish enables the button again and restores its label.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnCode.setText(context.getString(R.string.digit_resent_count, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                btnCode.setEnabled(true);
                btnCode.setText(R.string.digit_get_code);
            }
        };
        countDownTimer.start();
    }

    public void cancelCountDown() {
        // Does nothing if no countdown was started; a cancelled timer skips onFinish, so the
        // button stays disabled with its countdown text.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public interface BindPhoneListener {
        void onResendCode();
        void onBind(String code, String pwd);
        void onForgotPassword();
    }
}
