/*
 * Shows one shop's name, phone, address and description, and offers a one-tap call to the shop's
 * phone. The data path is initData, then presenter.loadShop with the id from the launch intent,
 * then showShopInfo, which fills the views and stores the phone in telService. Tapping the call
 * icon opens a prompt dialog. onConfirm then starts the CALL_PHONE request through
 * ShopInfoPermissions, and the permission callbacks below decide whether callPhone runs, a
 * rationale is shown, or a denial dialog appears.
 */
package com.lordavo.rccsec.module.steward.ui;

import app.util.StringUtils;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.bean.RccShopInfo;
import com.lordavo.rccsec.module.steward.presenter.ShopPresenter;
import com.lordavo.rccsec.module.subscribe.view.ShopInfoView;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 门店信息界面
 */
@ActivityFragmentInject(
        contentViewId = R.layout.activity_shop_info,
        toolbarTitle = R.string.shop_info
)
@RuntimePermissions
public class ShopInfoActivity extends BaseActivity<ShopInfoView, ShopPresenter> implements ShopInfoView{
    /**
     * These are assigned by ShopInfoActivity_ViewBinding; they are null before binding and after
     * unbind.
     */
    @BindView(R.id.shop_name)
    TextView tvShopName;
    @BindView(R.id.service_phone)
    TextView tvServicePhone;
    @BindView(R.id.shop_address)
    TextView tvShopAddress;
    @BindView(R.id.shop_description)
    TextView tvShopDescription;
    @BindView(R.id.one_key_call)
    ImageView ivCall;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // A missing shop_id extra yields 0, and 0 is still passed to loadShop.
        int shopId = getIntent().getIntExtra("shop_id", 0);
        presenter.loadShop(shopId);
    }

    /**
     * Reached only through ShopInfoPermissions, so the CALL_PHONE check runs
     * first. ACTION_CALL places the call without the dialer asking again, so the prompt dialog is
     * the only confirmation.
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void callPhone() {
        Intent intent= new Intent();
        intent.setAction("android.intent.action.CALL");
        // Uses the number that showShopInfo stored most recently, read at the moment of the call.
        intent.setData(Uri.parse("tel:" + telService));
        startActivity(intent);
    }

    @Override
    protected ShopPresenter createPresenter() {
        return new ShopPresenter();
    }

    @OnShowRationale(Manifest.permission.CALL_PHONE)
    void showCallPhoneRationale(PermissionRequest request) {
        // Runs when the system suggests explaining the request first; request lets the base dialog
        // either proceed with the request or cancel it.
        showPermissionRationale(R.string.permission_warn, request);
    }

    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void onCallPhoneDenied() {
    }

    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    void onCallPhoneNeverAskAgain() {
        // Runs once the user has chosen never to be asked again. The system permission dialog can
        // no longer appear, so a denial dialog is shown instead.
        showPermissionDeniedDialog("拨打电话");
    }

    @Override
    public void onConfirm() {
        // Base handling runs before the permission request starts.
        super.onConfirm();
        ShopInfoPermissions.requestCall(this);
    }

    /**
     * Results must be forwarded to ShopInfoPermissions, otherwise callPhone never runs after the user
     * grants the permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ShopInfoPermissions.onPermissionResult(this,
                requestCode, grantResults);
    }

    @Override
    public void showShopInfo(RccShopInfo shopInfo) {
        tvShopName.setText(shopInfo.getName());
        tvServicePhone.setText(shopInfo.getPhone());
        // The address is inserted into the R.string.shop_address format, so that string must
        // contain a placeholder for it.
        tvShopAddress.setText(String.format(getString(R.string.shop_address), shopInfo.getAddress()));
        tvShopDescription.setText(shopInfo.getDescription());
        telService = shopInfo.getPhone();
        // The call listener is attached only when the phone is non-empty; with an empty phone the
        // icon gets no listener here. The listener reads telService when clicked, not when
        // attached, so it uses the latest stored number.
        if (StringUtils.isNotEmpty(telService)) {
            ivCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPromptDialog(null, String.format(getString(R.string.sure_to_call_phone), telService));
                }
            });
        }
    }
}
