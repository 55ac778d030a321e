/*
 * Shows one 4S dealership's name, address, introduction and two phone numbers, and lets the user
 * phone either number. initData asks CarServicePresenter to load the store, and the presenter
 * answers through showStore or showStoreError. showStore fills the views and caches both numbers.
 * A phone button tap copies one cached number into phoneToCall and shows a confirmation prompt.
 * Confirming goes through the CALL_PHONE permission flow in FourSStewardPermissions, which ends in
 * callPhone dialing whatever phoneToCall holds at that moment.
 */
package com.lordavo.rccsec.module.steward.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.bean.CarServiceStore;
import com.lordavo.rccsec.module.steward.presenter.CarServicePresenter;
import com.lordavo.rccsec.module.subscribe.view.StoreDetailView;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 4S店页面
 */
@ActivityFragmentInject(
        contentViewId = R.layout.activity_four_ssteward,
        toolbarTitle = R.string.four_s_steward)
@RuntimePermissions
public class FourSStewardActivity extends BaseActivity<StoreDetailView, CarServicePresenter> implements StoreDetailView {
    /**
     * FourSStewardActivity_ViewBinding assigns these views and sets them back to null in its
     * unbind.
     */
    @BindView(R.id.consultBtn)
    ImageView consultBtn;
    @BindView(R.id.consulttxt)
    TextView consulttxt;
    @BindView(R.id.helpBtn)
    ImageView helpBtn;
    @BindView(R.id.helptxt)
    TextView helptxt;
    @BindView(R.id.subscribe_4s)
    Button subscribe4s;

    @BindView(R.id.comName_4s)
    TextView comName4s;
    @BindView(R.id.adrCom_4s)
    TextView adrCom4s;
    @BindView(R.id.intrCom_4s)
    TextView intrCom4s;

    @BindView(R.id.sView_4s)
    ScrollView sView4s;

    /**
     * Both numbers are set only by showStore, so they stay null until a store has loaded.
     */
    private String telService;
    private String telHelp;
    /**
     * Holds the number chosen by the most recent phone button tap. callPhone reads it later, after
     * the prompt and the permission round trip.
     */
    private String phoneToCall;

    /**
     * The intro TextView scrolls its own text through ScrollingMovementMethod rather than relying
     * on the surrounding ScrollView.
     */
    private void showIntro(CarServiceStore carServiceStore) {
        intrCom4s.setMovementMethod(ScrollingMovementMethod.getInstance());
        intrCom4s.setTextColor(Color.BLACK);
        // Only null selects the placeholder text; an empty note shows the "简介：" label with nothing
        // after it.
        if (carServiceStore.getNote() == null) {
            SpannableString span = new SpannableString("简介：服务器暂无4S店简介");
            intrCom4s.setText(span);
        } else {
            SpannableString span = new SpannableString("简介：" + carServiceStore.getNote());
            // The 1.2 line-spacing multiplier is set only when a real note exists; the placeholder
            // keeps the layout's spacing.
            intrCom4s.setLineSpacing(0, 1.2f);

            intrCom4s.setText(span);
        }
    }

    /**
     * Name and address fall back to fixed text when null. The phone labels have no fallback, so
     * Java string concatenation shows a null number as the text "null".
     */
    @Override
    public void showStore(CarServiceStore carServiceStore) {

        if (carServiceStore.getName() == null) {
            comName4s.setText("RCC");
        } else {
            comName4s.setText(carServiceStore.getName());
        }
        if (carServiceStore.getAddr() == null) {
            adrCom4s.setText("地址：服务器暂无4S店地址");
        } else {
            adrCom4s.setText("地址：" + carServiceStore.getAddr());
        }
        consulttxt.setText("4S店商务电话:" + carServiceStore.getTelService());
        helptxt.setText("4S店售后电话 :" + carServiceStore.getTelHelp());
        // These cached values are what the consult and help buttons dial later.
        telService = carServiceStore.getTelService();
        telHelp = carServiceStore.getTelHelp();
        showIntro(carServiceStore);
        // Writes each loaded field to the log under the tag "koller".
        Log.i("koller", "4S店名：" + carServiceStore.getName());
        Log.i("koller", "地址：" + carServiceStore.getAddr());
        Log.i("koller", "简介：" + carServiceStore.getNote());
        Log.i("koller", "预约电话:" + carServiceStore.getTelService());
        Log.i("koller", "救援电话：" + carServiceStore.getTelHelp());
    }

    /**
     * A failed load changes nothing on screen, and the cached numbers keep whatever showStore last
     * stored.
     */
    @Override
    public void showStoreError() {
    }

    @Override
    protected void initData() {
        // The result arrives asynchronously through showStore or showStoreError.
        presenter.loadCarServices();
    }

    @Override
    protected void initView() {
        sView4s.setVerticalScrollBarEnabled(false);
    }

    /**
     * Reached through the FourSStewardPermissions helper once CALL_PHONE is
     * granted. ACTION_CALL dials phoneToCall at once, without opening the dialer.
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void callPhone() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.CALL");
        intent.setData(Uri.parse("tel:" + phoneToCall));
        startActivity(intent);
    }

    /**
     * The presenter is handed this activity, which is also the StoreDetailView it reports to.
     */
    @Override
    protected CarServicePresenter createPresenter() {
        return new CarServicePresenter(this);
    }

    /**
     * 当选择了不在提示后执行此方法
     */
    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    void showCallPhoneNeverAskAgain() {
        showPermissionDeniedDialog("拨打电话");
    }

    /**
     * The PermissionRequest is passed on so that the rationale dialog can call proceed() or
     * cancel() on it.
     */
    @OnShowRationale(Manifest.permission.CALL_PHONE)
    void showCallPhoneRationale(PermissionRequest request) {
        showPermissionRationale(R.string.permission_warn, request);
    }

    /**
     * A denial ends the flow, and no call is placed.
     */
    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void onCallPhoneDenied() {
    }

    /**
     * After the base handling, requests CALL_PHONE; phoneToCall must already hold the number
     * chosen before the prompt was shown.
     */
    @Override
    public void onConfirm() {
        super.onConfirm();
        FourSStewardPermissions.requestCall(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the results to FourSStewardPermissions lets it route them to callPhone,
        // onCallPhoneDenied or showCallPhoneNeverAskAgain. Without this step a grant would never
        // lead to a call.
        FourSStewardPermissions.onPermissionResult(this, requestCode, grantResults);
    }

    @OnClick({R.id.consultBtn, R.id.helpBtn, R.id.subscribe_4s})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The subscribe_4s button calls presenter.cancelCarServices and has no prompt or
            // dialing step.
            case R.id.subscribe_4s:
                presenter.cancelCarServices();
                break;
            case R.id.consultBtn:
                // The number is copied before the prompt appears. If the other button is tapped
                // before confirming, that button's number replaces this one.
                phoneToCall = telService;
                showPromptDialog(null, String.format(
                        getString(R.string.sure_to_call_phone), phoneToCall));
                // The same formatted prompt text is also passed to CallLogUtils.log.
                CallLogUtils.log(String.format(getString(R.string.sure_to_call_phone), phoneToCall));
                break;
            case R.id.helpBtn:
                phoneToCall = telHelp;
                showPromptDialog(null, String.format(
                        getString(R.string.sure_to_call_phone), phoneToCall));
                CallLogUtils.log(String.format(getString(R.string.sure_to_call_phone), phoneToCall));
                break;
        }
    }
}
