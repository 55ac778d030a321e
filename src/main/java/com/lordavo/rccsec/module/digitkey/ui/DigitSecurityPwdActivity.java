/*
 * Sets the security password in two steps: an SMS-code panel, then a panel where the password is
 * typed twice. The code view listener keeps inputCode current. clickNextStep checks the visible
 * step, then either moves on with toggleStep or sends password and code to the presenter's
 * updateDistance. The presenter answers through the KeyShareView callbacks: showSmsCodeSent starts
 * a 60-second resend lock, and showSettingSaved marks the stored user info as having a security
 * password before closing. Back on the password step returns to the code step.
 */
package com.lordavo.rccsec.module.digitkey.ui;

import app.util.Logger;
import app.json.core.GsonHelper;

import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.bean.BluetoothKeyShareRsp;
import com.lordavo.rccsec.bean.KeyDistanceSettingRsp;
import com.lordavo.rccsec.bean.NFCMatchResultRsp;
import com.lordavo.rccsec.bean.UpdateInfo;
import com.lordavo.rccsec.bean.UserInfoRsp;
import com.lordavo.rccsec.module.keyshare.presenter.KeySharePresenter;
import com.lordavo.rccsec.module.keyshare.view.KeyShareView;
import com.lordavo.rccsec.module.keyshare.view.KeyShareViewHelper;
import com.lordavo.rccsec.widget.customview.VerificationCodeInputView;

import java.util.List;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_digit_security_pwd,
        toolbarTitle = R.string.digit_service_password
)
public class DigitSecurityPwdActivity extends BaseActivity<KeyShareView, KeySharePresenter> implements KeyShareView {
    @BindView(R.id.et_code)
    VerificationCodeInputView edtCode;
    @BindView(R.id.et_password)
    EditText edtFirstPwd;
    @BindView(R.id.et_again)
    EditText edtSecPwd;
    @BindView(R.id.layout_code)
    LinearLayout layoutCode;
    @BindView(R.id.layout_password)
    LinearLayout layoutPassword;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.btn_code)
    Button btnCode;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    /**
     * Null or empty until the code view reports completion; onInputCleared sets it back to empty,
     * so a cleared entry cannot pass clickNextStep.
     */
    private String inputCode;
    private CountDownTimer countdownTimer;

    @Override
    protected void initData() {
        edtCode.setOnInputListener(new VerificationCodeInputView.InputCompleteListener() {
            @Override
            public void onInputCleared() {
                inputCode = "";
                Logger.log("getCode", "onInput code: " + inputCode);
            }

            @Override
            public void onComplete(String content) {
                inputCode = content;
                Logger.log("getCode", "onComplete code: ****");
            }
        });
    }

    @Override
    protected void initView() {
        // The chained assignment also overwrites the inherited userPhone with the masked text,
        // e.g. 12345678901 becomes 123****8901, so later reads of userPhone in this activity get
        // the masked form.
        String phoneNumber = userPhone = userPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        tvPhone.setText(phoneNumber);
    }

    /**
     * One button serves both steps, and layoutCode's visibility decides which step is current. On
     * the password step the checks run in order: first field empty, second field empty, then
     * mismatch. The first failure shows a toast and stops, moving focus to the empty field where
     * there is one. inputCode is not checked again because the code step already required it.
     */
    @OnClick(R.id.btn_confirm)
    public void clickNextStep() {
        if (layoutCode.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(inputCode)) {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            toggleStep();
        } else {
            String password = edtFirstPwd.getText().toString();
            String passwordAgain = edtSecPwd.getText().toString();
            if (password.isEmpty()) {
                edtFirstPwd.requestFocus();
                Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (passwordAgain.isEmpty()) {
                edtSecPwd.requestFocus();
                Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!passwordAgain.equals(password)) {
                Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                return;
            }
            presenter.updateDistance(password, inputCode);
        }
    }

    @Override
    protected KeySharePresenter createPresenter() {
        return new KeySharePresenter();
    }

    /**
     * The resend lock does not start here; it starts only when the presenter calls
     * showSmsCodeSent.
     */
    @OnClick(R.id.btn_code)
    public void getSmsCode() {
        presenter.loadDistanceSetting();
    }

    @Override
    public void showResultMessage(String message) {
        showMessage(message);
    }

    @Override
    public void showSmsCodeSent() {
        startCodeCountdown();
        showMessage("验证码已发送");
    }

    /**
     * Each tick shows the whole seconds left, e.g. 42,300 ms gives 42; onFinish restores the label
     * and enables the button again.
     */
    private void startCodeCountdown() {
        btnCode.setEnabled(false);
        countdownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long remaining) {
                btnCode.setText(getString(R.string.digit_resent_count, remaining / 1000L));
            }

            @Override
            public void onFinish() {
                btnCode.setEnabled(true);
                btnCode.setText(R.string.digit_get_code);
            }
        };
        countdownTimer.start();
    }

    /**
     * Animations and the button label follow the direction. Code to password slides left and
     * labels the button confirm; password to code slides right and restores the next-step label.
     */
    private void toggleStep() {
        if (layoutCode.getVisibility() == View.VISIBLE) {
            layoutCode.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fragment_exit_left));
            layoutPassword.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fragment_enter_left));

            layoutCode.setVisibility(View.GONE);
            layoutPassword.setVisibility(View.VISIBLE);
            btnConfirm.setText(R.string.confirm);
        } else {
            layoutPassword.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fragment_exit_right));
            layoutCode.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fragment_enter_right));

            layoutCode.setVisibility(View.VISIBLE);
            layoutPassword.setVisibility(View.GONE);
            btnConfirm.setText(R.string.digit_next_step);
        }
    }

    /**
     * On the password step, back returns to the code step and keeps inputCode, so the activity
     * stays open.
     */
    @Override
    public void onBackPressed() {
        if (layoutPassword.getVisibility() == View.VISIBLE) {
            toggleStep();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Cancels the resend timer so its callbacks stop changing the button after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    /**
     * Reads the user_info JSON from preferences, sets hasSecurityPwd to true and writes it back,
     * so the stored entry records the new password. finish is posted 500 ms later, so the activity
     * stays open for half a second after the message.
     */
    @Override
    public void showSettingSaved() {
        GsonHelper gsonHelper = new GsonHelper();
        UserInfoRsp.UserBean userBean = gsonHelper.fromJson(preferences.getString("user_info", ""), UserInfoRsp.UserBean.class);
        userBean.setHasSecurityPwd(true);
        String userInfo = gsonHelper.toJson(userBean);
        preferences.edit().putString("user_info", userInfo).apply();
        showMessage("设置成功");
        new Handler().postDelayed(DigitSecurityPwdActivity.this::finish, 500L);
    }

    /**
     * This and the other callbacks below only pass the result to KeyShareViewHelper with this
     * activity.
     */
    @Override
    public void showKeyDistance(KeyDistanceSettingRsp setting) {
        KeyShareViewHelper.showDistanceSetting(DigitSecurityPwdActivity.this, setting);
    }

    @Override
    public void showBoundNfcList(List deviceList) {
        KeyShareViewHelper.showNfcList(DigitSecurityPwdActivity.this, deviceList);
    }

    @Override
    public void showNfcMarkFailed() {
        KeyShareViewHelper.showNfcUnmatched(DigitSecurityPwdActivity.this);
    }

    @Override
    public void showShareList(List boundList) {
        KeyShareViewHelper.showKeyShareList(DigitSecurityPwdActivity.this, boundList);
    }

    @Override
    public void showNfcMatchId(String matchToken) {
        KeyShareViewHelper.showBindName(DigitSecurityPwdActivity.this, matchToken);
    }

    @Override
    public void showKeyDeleted() {
        KeyShareViewHelper.showLoadingDone(DigitSecurityPwdActivity.this);
    }

    @Override
    public void showBluetoothBound(String error) {
        KeyShareViewHelper.showShareMessage(this, error);
    }

    @Override
    public void showKeyShared(BluetoothKeyShareRsp keyShareRsp) {
        KeyShareViewHelper.showBluetoothShare(DigitSecurityPwdActivity.this, keyShareRsp);
    }

    @Override
    public void showRequestSucceeded() {
        KeyShareViewHelper.showShareSuccess(DigitSecurityPwdActivity.this);
    }

    @Override
    public void showMobileBound() {
        KeyShareViewHelper.hideKeyShareLoading(DigitSecurityPwdActivity.this);
    }

    @Override
    public void showNfcMarkSet() {
        KeyShareViewHelper.showNfcMatched(DigitSecurityPwdActivity.this);
    }

    @Override
    public void showNfcMatchResponse(NFCMatchResultRsp result) {
        KeyShareViewHelper.showNfcResult(DigitSecurityPwdActivity.this, result);
    }

    @Override
    public void showBluetoothInitDone() {
        KeyShareViewHelper.showKeyShareDone(DigitSecurityPwdActivity.this);
    }

    @Override
    public void showFirmwareInfo(UpdateInfo info) {
        KeyShareViewHelper.showUpdateInfo(DigitSecurityPwdActivity.this, info);
    }

    @Override
    public void showBluetoothInitFailed() {
        KeyShareViewHelper.showShareError(DigitSecurityPwdActivity.this);
    }
}
