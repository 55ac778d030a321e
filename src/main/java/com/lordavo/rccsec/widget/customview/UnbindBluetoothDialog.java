/*
 * Verification-code dialog for unbinding. The host shows it and calls setPhone; when onResendCode
 * fires, the host sends a code and calls startCountDown, and the confirm button passes the
 * completed code to onConfirm. The input view's callbacks keep the code field in step with the
 * input: it is set on completion and reset to empty when the input is cleared. Every dismissal,
 * whether from confirm, close or the host, also cancels the countdown.
 */
package com.lordavo.rccsec.widget.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.util.Logger;
import app.util.ScreenUtils;
import com.lordavo.rccsec.R;

public class UnbindBluetoothDialog {

    private Context context;
    private Dialog dialog;
    private UnbindBluetoothListener listener;
    private TextView tvPhone;
    private ImageView ivClose;
    private Button btnBind;
    private Button btnCode;
    private VerificationCodeInputView etCode;
    /**
     * Null before the first completion and empty after a clear; either value blocks confirm.
     */
    private String code;
    private CountDownTimer countDownTimer;

    public UnbindBluetoothDialog(Context context, final UnbindBluetoothListener listener) {
        this.context = context;
        View view = View.inflate(context, R.layout.dialog_unbind_bluetooth, null);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        btnCode = (Button) view.findViewById(R.id.btn_code);
        etCode = (VerificationCodeInputView) view.findViewById(R.id.et_code);
        btnBind = (Button) view.findViewById(R.id.btn_bind);
        dialog = new Dialog(context, R.style.common_loading_dialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        this.listener = listener;
        // Four fifths of the screen width, divided first: 1440 px gives 288 times 4 = 1152 px.
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(context) / 5 * 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        bindListeners();
    }

    private void bindListeners() {
        btnBind.setOnClickListener(this::onBindClick);
        btnCode.setOnClickListener(this::onCodeClick);
        ivClose.setOnClickListener(this::onCloseClick);
        etCode.setOnInputListener(new VerificationCodeInputView.InputCompleteListener() {
            @Override
            public void onComplete(String code) {
                UnbindBluetoothDialog.this.code = code;
            }

            @Override
            public void onInputCleared() {
                // Reset so that a code erased after completion cannot still be confirmed.
                UnbindBluetoothDialog.this.code = "";
            }
        });
    }

    /**
     * Requires a completed code, then dismisses (which also stops the timer) before calling
     * onConfirm.
     */
    private void onBindClick(View view) {
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(context, R.string.digit_enter_code_tips, Toast.LENGTH_SHORT).show();
            return;
        }
        dismiss();
        listener.onConfirm(code);
    }

    private void onCodeClick(View view) {
        listener.onResendCode();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    public void dismiss() {
        dialog.dismiss();
        // Stops the timer so it no longer rewrites the button text after the dialog has closed.
        cancelCountDown();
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
        // Runs 60 s with 1 s ticks; 42,800 ms remaining reads 42, and onFinish enables the button
        // again.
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
        // Does nothing if no countdown was started; cancel skips onFinish, so the button keeps its
        // disabled state.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public interface UnbindBluetoothListener {
        void onResendCode();
        void onConfirm(String code);
    }
}
