/*
 * Walks the user through binding an NFC card in stages: a security-password panel, then an
 * SMS-code panel, then a wait while the card is matched, then a naming dialog. The two
 * VerificationCodeInputView listeners fill the password and inputCode fields, and onConfirmClick
 * sends both with the device id to the presenter. showNfcMatchId stores the match token and starts
 * countdownTask on handler. showNfcMatchResponse stops that task when a card uid arrives, and
 * onDestroy stops it on exit. The token is then sent with the chosen name through bindNfcCard, and
 * showNfcMarkSet or showNfcMarkFailed ends the flow.
 */
package com.lordavo.rccsec.module.digitkey.ui;

import app.util.ScreenUtils;
import app.util.StringUtils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.bean.BluetoothKeyShareRsp;
import com.lordavo.rccsec.bean.KeyDistanceSettingRsp;
import com.lordavo.rccsec.bean.NFCMatchResultRsp;
import com.lordavo.rccsec.bean.UpdateInfo;
import com.lordavo.rccsec.module.keyshare.presenter.KeySharePresenter;
import com.lordavo.rccsec.module.keyshare.view.KeyShareView;
import com.lordavo.rccsec.module.keyshare.view.KeyShareViewHelper;
import com.lordavo.rccsec.widget.customview.VerificationCodeInputView;

import java.util.List;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_digit_nfc_match,
        toolbarTitle = R.string.digit_bind_key
)
public class DigitNfcMatchActivity extends BaseActivity<KeyShareView, KeySharePresenter> implements KeyShareView {

    @BindView(R.id.layout_code)
    LinearLayout layoutCode;
    @BindView(R.id.layout_password)
    LinearLayout layoutPassword;
    @BindView(R.id.et_pwd)
    VerificationCodeInputView etPassword;
    @BindView(R.id.et_code)
    VerificationCodeInputView etCode;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.btn_code)
    Button btnCode;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_match_tips)
    TextView tvMatchTips;

    /**
     * Kept in a field so onDestroy can cancel the 60-second lock on the get-code button.
     */
    private CountDownTimer codeTimer;

    /**
     * Set only when the code view reports a complete entry and never reset by onInputCleared, so a
     * code completed earlier still passes the check in onConfirmClick.
     */
    private String inputCode;
    private String password;
    /**
     * Match token from showNfcMatchId, null until then; countdownTask and submitDeviceName both
     * send it.
     */
    private String token;

    @Override
    protected void initData() {
        bindListeners();
    }

    @Override
    protected void initView() {
        // An optional "title" extra replaces the annotated toolbar title; without it the annotated
        // one stays.
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setToolbarTitle(title);
        }
        // Masks the middle four digits of the first run of eleven digits, e.g. 12345678901 becomes
        // 123****8901; text with no such run is shown unchanged.
        String phone = userPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        tvPhone.setText(phone);
    }

    @Override
    public void showResultMessage(String message) {
        showMessage(message);
    }

    /**
     * This and the other KeyShareView callbacks that only call KeyShareViewHelper pass results on
     * unchanged; the match flow itself runs through showNfcMatchId, showNfcMatchResponse,
     * showNfcMarkSet, showNfcMarkFailed and showSmsCodeSent.
     */
    @Override
    public void showKeyDistance(KeyDistanceSettingRsp setting) {
        KeyShareViewHelper.showDistanceSetting(DigitNfcMatchActivity.this, setting);
    }

    @Override
    public void showBoundNfcList(List deviceList) {
        KeyShareViewHelper.showNfcList(DigitNfcMatchActivity.this, deviceList);
    }

    @Override
    public void showShareList(List boundList) {
        KeyShareViewHelper.showKeyShareList(DigitNfcMatchActivity.this, boundList);
    }

    /**
     * Resetting countdownSeconds before posting gives each retry after a timeout a full window.
     * post runs the first tick at once, so the count is already 119 after it. Both panels become
     * INVISIBLE, keeping their space while the tips show.
     */
    @Override
    public void showNfcMatchId(String matchToken) {
        token = matchToken;
        countdownSeconds = 120;
        handler.post(countdownTask);
        layoutCode.setVisibility(View.INVISIBLE);
        layoutPassword.setVisibility(View.INVISIBLE);
        tvMatchTips.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNfcMarkSet() {
        showMessage(getString(R.string.set_success));
        finish();
    }

    /**
     * Only a non-empty card uid ends the wait; otherwise countdownTask keeps running until a later
     * response or the timeout.
     */
    @Override
    public void showNfcMatchResponse(NFCMatchResultRsp result) {
        if (StringUtils.isNotEmpty(result.getBoundNfc().getNfcUid())) {
            handler.removeCallbacks(countdownTask);
            showDeviceNameDialog();
        }
    }

    @Override
    protected KeySharePresenter createPresenter() {
        return new KeySharePresenter();
    }

    @Override
    public void showKeyDeleted() {
        KeyShareViewHelper.showLoadingDone(DigitNfcMatchActivity.this);
    }

    @Override
    public void showBluetoothBound(String error) {
        KeyShareViewHelper.showShareMessage(this, error);
    }

    @Override
    public void showKeyShared(BluetoothKeyShareRsp keyShareRsp) {
        KeyShareViewHelper.showBluetoothShare(DigitNfcMatchActivity.this, keyShareRsp);
    }

    @Override
    public void showRequestSucceeded() {
        KeyShareViewHelper.showShareSuccess(DigitNfcMatchActivity.this);
    }

    @Override
    public void showMobileBound() {
        KeyShareViewHelper.hideKeyShareLoading(DigitNfcMatchActivity.this);
    }

    @Override
    public void showBluetoothInitDone() {
        KeyShareViewHelper.showKeyShareDone(DigitNfcMatchActivity.this);
    }

    @Override
    public void showFirmwareInfo(UpdateInfo info) {
        KeyShareViewHelper.showUpdateInfo(DigitNfcMatchActivity.this, info);
    }

    @Override
    public void showSettingSaved() {
        KeyShareViewHelper.showNfcUnmatched(DigitNfcMatchActivity.this);
    }

    @Override
    public void showBluetoothInitFailed() {
        KeyShareViewHelper.showShareError(DigitNfcMatchActivity.this);
    }

    @Override
    public void showSmsCodeSent() {
        startCodeCountdown();
    }

    /**
     * Without removing countdownTask, it would keep calling the presenter after the activity is
     * gone and finally build a timeout dialog for it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        handler.removeCallbacks(countdownTask);
    }

    private void bindListeners() {
        etCode.setOnInputListener(new VerificationCodeInputView.InputCompleteListener() {
            @Override
            public void onComplete(String content) {
                inputCode = content;
            }

            @Override
            public void onInputCleared() {
            }
        });
        etPassword.setOnInputListener(new VerificationCodeInputView.InputCompleteListener() {
            @Override
            public void onComplete(String content) {
                password = content;
            }

            @Override
            public void onInputCleared() {
            }
        });

        // 下一步
        btnNext.setOnClickListener(this::onNextStep);
        btnConfirm.setOnClickListener(this::onConfirmClick);
        btnCode.setOnClickListener(this::onGetCodeClick);
    }

    /**
     * Only moves forward. The code panel goes back to the password panel only through the timeout
     * dialog's retry button.
     */
    private void onNextStep(View unused) {
        if (!StringUtils.isEmpty(password)) {
            layoutPassword.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fragment_exit_left));
            layoutCode.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fragment_enter_left));
            layoutCode.setVisibility(View.VISIBLE);
            layoutPassword.setVisibility(View.GONE);
        } else {
            showMessage("请输入安全密码");
        }
    }

    /**
     * deviceId is an inherited field, sent as text; the password is not checked again because
     * onNextStep already required it before showing this panel.
     */
    private void onConfirmClick(View unused) {
        if (StringUtils.isEmpty(inputCode)) {
            showMessage("请输入验证码");
            return;
        }
        presenter.addBluetoothKey(password, inputCode, String.valueOf(deviceId));
    }

    private void onGetCodeClick(View unused) {
        // The countdown does not start here; it starts only when showSmsCodeSent arrives.
        presenter.loadDistanceSetting();
    }

    /**
     * Each tick shows the whole seconds left, e.g. 42,300 ms gives 42; onFinish restores the label
     * and enables the button again.
     */
    private void startCodeCountdown() {
        btnCode.setEnabled(false);
        codeTimer = new CountDownTimer(60000L, 1000L) {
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
        codeTimer.start();
    }

    /**
     * Created without a looper argument, so it uses the looper of the thread building the
     * activity, and countdownTask runs there.
     */
    private final Handler handler = new Handler();
    private int countdownSeconds = 120; // 初始秒数
    /**
     * Each run subtracts one second before testing, so the dialog appears about 119 s after the
     * first post. While time is left, every count divisible by 5 calls deleteKeyShare with the
     * token (115, 110, … 5, which is 23 calls per window), and the task reposts itself one second
     * later.
     */
    private final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;
            if (countdownSeconds <= 0) {
                // This branch does not repost, so removeCallbacks only clears copies queued by
                // another post, such as a second showNfcMatchId.
                handler.removeCallbacks(this);
                showMatchTimeoutDialog();
            } else {
                if (countdownSeconds % 5 == 0) {
                    presenter.deleteKeyShare(token);
                }
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * 匹配超时
     */
    private void showMatchTimeoutDialog() {
        // Retry goes back to the password panel without restarting the countdown; a new window
        // starts only when showNfcMatchId is called again. Cancel finishes the activity.
        AlertDialog dialog = new AlertDialog.Builder(DigitNfcMatchActivity.this)
                .setMessage("匹配超时，是否需要重新尝试")
                .setPositiveButton("重新尝试", (dialog1, id) -> showPasswordLayout(dialog1, id))
                .setNegativeButton("取消", (dialog12, id) -> onCancelExit(dialog12, id))
                .create();
        dialog.show();
    }

    /**
     * password and inputCode keep their values, so if a password was entered before, onNextStep
     * accepts the step again at once.
     */
    private void showPasswordLayout(DialogInterface dialogInterface, int id) {
        layoutCode.setVisibility(View.INVISIBLE);
        layoutPassword.setVisibility(View.VISIBLE);
        tvMatchTips.setVisibility(View.INVISIBLE);
    }

    private void onCancelExit(DialogInterface dialog, int id) {
        finish();
    }


    /**
     * The dialog cannot be cancelled, so leaving it needs a non-empty name. Its width is three
     * quarters of the screen, divided first: 1080 px gives 1080/4*3 = 810. Inside this method,
     * btnConfirm is the dialog's own button and hides the activity field of the same name.
     */
    private void showDeviceNameDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_edit_device, null, false);
        EditText editText = dialogView.findViewById(R.id.et_name);
        Button btnConfirm = dialogView.findViewById(R.id.btn_confirm);
        Dialog dialog = new Dialog(this, R.style.common_loading_dialog);
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        dialog.show();
        int screenWidth = ScreenUtils.getScreenWidth(this) / 4 * 3;
        dialog.getWindow().setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnConfirm.setOnClickListener(view -> {
            submitDeviceName(editText, dialog, view);
        });
    }

    private void submitDeviceName(EditText editText, Dialog dialog, View unused) {
        String name = editText.getText().toString();
        // An empty name keeps the dialog open. Otherwise the name is bound with the token from
        // showNfcMatchId.
        if (TextUtils.isEmpty(name)) {
            showMessage(getString(R.string.digit_please_enter_marker));
            return;
        }
        presenter.bindNfcCard(name, token);
        dialog.dismiss();
    }

    /**
     * Retry opens a new name dialog with the same token, so the same match is named again.
     */
    @Override
    public void showNfcMarkFailed() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage("别称设置失败，重新设置？")
                .setPositiveButton("重新尝试", (dialog1, id) -> onResetRetry(dialog1, id))
                .setNegativeButton("取消", (dialog12, id) -> onResetCancel(dialog12, id))
                .create();
        dialog.show();
    }

    private void onResetRetry(DialogInterface dialogInterface, int id) {
        showDeviceNameDialog();
    }

    private void onResetCancel(DialogInterface dialog, int id) {
        finish();
    }
}
