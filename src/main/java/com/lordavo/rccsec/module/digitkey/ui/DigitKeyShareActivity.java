/*
 * Walks the user through sharing a digital key. The user enters a security password, then an SMS
 * code, then picks an expiry time, and the presenter's sendKeyShare receives all three. The
 * password and code steps are two panels of one layout, and onNextClick and onBackPressed swap
 * them with slide animations. Completed inputs are cached in fields until the picker callback
 * reads them. The presenter replies through KeyShareView: showSmsCodeSent starts a 60-second
 * lockout on the code button, showKeyShared posts a WeChat mini-program message built from the
 * response, and most other callbacks forward to KeyShareViewHelper.
 */
package com.lordavo.rccsec.module.digitkey.ui;

import app.picker.builder.TimePickerBuilder;
import app.picker.listener.OnTimeSelectListener;
import app.util.DateUtils;
import app.util.Logger;
import app.util.StringUtils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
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
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The activity is its own KeyShareView, so the presenter's results come back to the show methods
 * below.
 */
@ActivityFragmentInject(
        contentViewId = R.layout.activity_digit_key_share,
        toolbarTitle = R.string.digit_bind_key
)
public class DigitKeyShareActivity extends BaseActivity<KeyShareView, KeySharePresenter> implements KeyShareView {

    /**
     * Filled from the layout by DigitKeyShareActivity_ViewBinding; every switch in onNextClick and
     * onBackPressed leaves exactly one of layoutPassword and layoutCode visible.
     */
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

    /**
     * Last completed code from etCode. It stays null until the input is first complete, and the
     * confirm check treats null as empty.
     */
    private String inputCode;
    /**
     * Last completed password from etPassword. It stays null until the input is first complete,
     * and the next-step check treats null as empty.
     */
    private String password;
    /**
     * Set by startCountDown and cancelled in onDestroy; it stays null until the presenter first
     * reports a sent code.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void initData() {
        // The button handlers read the fields that the input listeners fill, so both are attached
        // here together.
        initListeners();
    }

    private void initListeners() {
        // Only completed input is kept. Clearing does nothing, so moving on always needs a button
        // tap.
        etCode.setOnInputListener(new VerificationCodeInputView.InputCompleteListener() {
            @Override
            public void onInputCleared() {

            }

            @Override
            public void onComplete(String text) {
                inputCode = text;
            }
        });
        etPassword.setOnInputListener(new VerificationCodeInputView.InputCompleteListener() {
            @Override
            public void onInputCleared() {

            }

            @Override
            public void onComplete(String text) {
                password = text;
            }
        });

        btnNext.setOnClickListener(this::onNextClick);
        btnConfirm.setOnClickListener(this::onConfirmClick);
        btnCode.setOnClickListener(this::onGetCodeClick);
    }

    @Override
    protected void initView() {
        // Without a "title" extra the toolbar title is left unchanged. The phone mask below needs
        // a run of 11 digits, so 12345678901 becomes 123****8901, and a number with no such run is
        // shown unchanged.
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setToolbarTitle(title);
        }
        // 隐藏手机号中间四位
        tvPhone.setText(userPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
    }

    @Override
    protected KeySharePresenter createPresenter() {
        return new KeySharePresenter();
    }

    @Override
    public void onBackPressed() {
        // Back from the code step returns to the password step with the right-hand animations and
        // keeps the entered values; from the password step it leaves the screen as usual.
        if (layoutCode.getVisibility() == View.VISIBLE) {
            layoutPassword.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fragment_enter_right));
            layoutCode.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fragment_exit_right));
            layoutPassword.setVisibility(View.VISIBLE);
            layoutCode.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 下一步
     */
    private void onNextClick(View view) {
        // Only the presence of a completed password is checked here; the password is first used,
        // together with the code, in the picker callback.
        if (StringUtils.isEmpty(password)) {
            showMessage("请输入安全密码");
            return;
        }

        // Animations are attached before the visibility flip so each panel slides as it changes;
        // these left-hand variants mirror the right-hand ones in onBackPressed.
        layoutPassword.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fragment_exit_left));
        layoutCode.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fragment_enter_left));
        layoutCode.setVisibility(View.VISIBLE);
        layoutPassword.setVisibility(View.GONE);
    }

    /**
     * 分享按钮
     */
    private void onConfirmClick(View view) {
        // An empty code stops here; otherwise the expiry picker opens, and only its callback sends
        // anything.
        if (StringUtils.isEmpty(inputCode)) {
            showMessage("请输入验证码");
            return;
        }
        showDatePicker();
    }

    /**
     * This click does not disable btnCode. The countdown starts only when the presenter calls
     * showSmsCodeSent.
     */
    private void onGetCodeClick(View view) {
        // DigitNfcListActivity's resend action makes the same presenter call.
        presenter.loadDistanceSetting();
    }

    /**
     * 设置过期时间对话框
     */
    private void showDatePicker() {
        // The picker's selectable range runs from now to three months later.
        Calendar startDate = Calendar.getInstance();  //系统当前时间
        Calendar endDate = Calendar.getInstance();
        // Calendar.add clamps the day of month, so a start day missing in the target month becomes
        // that month's last day.
        endDate.add(Calendar.MONTH, 3);   //开始时间加3个月

        // The type flags follow the label order year, month, day, hour, minute, second, so the
        // picker shows month through minute only.
        new TimePickerBuilder(DigitKeyShareActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen time must lie at least 5 * 60 * 1000 = 300000 ms ahead; a time 3
                // minutes out gives about 180000 and is rejected without sending.
                if (date.getTime() - System.currentTimeMillis() < 5 * 60 * 1000) {
                    showMessage("有效时间需大于5分钟");
                    return;
                }
                // DateUtils.formatDate is given seconds, hence the division by 1000.
                String time = DateUtils.formatDate(date.getTime() / 1000, "yyyy-MM-dd HH:mm:ss");
                // password and inputCode are the values cached by the input listeners.
                presenter.sendKeyShare(password, inputCode, time);
            }
        }).setType(new boolean[]{false, true, true, true, true, false})
                .setCancelText(getString(R.string.cancel))
                .setSubmitText(getString(R.string.confirm))
                .setContentTextSize(16)
                .setTitleSize(16)
                .setTitleText("设置过期时间")
                .setCancelOutside(true)
                .setCyclic(false)
                .setTitleColor(Color.WHITE)
                .setSubmitColor(Color.WHITE)
                .setCancelColor(Color.WHITE)
                .setTitleBgColor(0xFFEE6363)
                .setBgColor(0xFFF5F5F5)
                .setRangeDate(startDate, endDate)
                .setLabels("年", "月", "日", "时", "分", "秒")
                .setCenterLabel(true)
                .setDialog(false)
                .build()
                .show();
    }

    /**
     * 60秒倒计时
     */
    private void startCountDown() {
        // The button stays disabled for the whole countdown, and only onFinish enables it again.
        btnCode.setEnabled(false);
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59400 ms left shows 59.
                btnCode.setText(getString(R.string.digit_resent_count, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Puts back the normal label once the 60 seconds are over.
                btnCode.setEnabled(true);
                btnCode.setText(R.string.digit_get_code);
            }
        }.start();
    }

    @Override
    public void showSmsCodeSent() {
        // Each call builds a new timer and stores it in countDownTimer.
        startCountDown();
    }

    @Override
    public void showKeyShared(BluetoothKeyShareRsp rsp) {
        Logger.debug("share", "showShareInfo>>>>>>>");
        // The share goes through the WeChat SDK: a mini-program object is wrapped in a message and
        // sent as a request.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        String url;
        // An empty or null webpageUrl from the response falls back to a fixed page link.
        if (StringUtils.isEmpty(rsp.getWebpageUrl())) {
            url = "http://share.example";
        } else {
            url = rsp.getWebpageUrl();
        }
        miniProgramObj.webpageUrl = url; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = rsp.getUserName();     // 小程序原始id
        miniProgramObj.path = rsp.getPath();            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);

        // readThumbnailBytes returns null when the asset cannot be read.
        msg.thumbData = readThumbnailBytes();  // 小程序消息封面图片

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "miniProgram";
        req.message = msg;
        req.scene = 0;
        api.sendReq(req);
    }

    private byte[] readThumbnailBytes() {
        try {
            // Copies the bundled asset in 1024-byte chunks, writing only the len bytes each read
            // returns; a 2500-byte file is copied as 1024, 1024 and 452 bytes before read gives
            // -1.
            InputStream inputStream = this.getResources().getAssets().open("rcc56.jpg");
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
            }
            byteArrayOutputStream.close();
            inputStream.close();
            return byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void showResultMessage(String message) {
        showMessage(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null if no code was requested; cancelling stops later ticks from updating
        // btnCode after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * This and the remaining KeyShareView callbacks only forward to KeyShareViewHelper with this
     * activity and any received argument.
     */
    @Override
    public void showBluetoothInitFailed() {
        KeyShareViewHelper.showShareError(this);
    }

    @Override
    public void showKeyDistance(KeyDistanceSettingRsp response) {
        KeyShareViewHelper.showDistanceSetting(this, response);
    }

    @Override
    public void showBoundNfcList(List<NFCMatchResultRsp.BoundNfc> nfcList) {
        KeyShareViewHelper.showNfcList(this, nfcList);
    }

    @Override
    public void showSettingSaved() {
        KeyShareViewHelper.showNfcUnmatched(this);
    }

    @Override
    public void showShareList(List nfcList) {
        KeyShareViewHelper.showKeyShareList(this, nfcList);
    }

    @Override
    public void showNfcMatchId(String message) {
        KeyShareViewHelper.showBindName(this, message);
    }

    @Override
    public void showNfcMarkFailed() {
        KeyShareViewHelper.showEmptyKeyList(this);
    }

    @Override
    public void showBluetoothBound(String message) {
        KeyShareViewHelper.showShareMessage(this, message);
    }

    @Override
    public void showRequestSucceeded() {
        KeyShareViewHelper.showShareSuccess(this);
    }

    @Override
    public void showMobileBound() {
        KeyShareViewHelper.hideKeyShareLoading(this);
    }

    @Override
    public void showNfcMarkSet() {
        KeyShareViewHelper.showNfcMatched(this);
    }

    @Override
    public void showNfcMatchResponse(NFCMatchResultRsp result) {
        KeyShareViewHelper.showNfcResult(this, result);
    }

    @Override
    public void showKeyDeleted() {
        KeyShareViewHelper.showLoadingDone(this);
    }

    @Override
    public void showFirmwareInfo(UpdateInfo updateInfo) {
        KeyShareViewHelper.showUpdateInfo(this, updateInfo);
    }

    @Override
    public void showBluetoothInitDone() {
        KeyShareViewHelper.showKeyShareDone(this);
    }
}
