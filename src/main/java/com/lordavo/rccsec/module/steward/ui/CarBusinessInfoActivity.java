/*
 * Shows the steps for one vehicle-office business, chosen by the title passed in the intent, and
 * lets the user call the service number. initView sets the title first, then scans doc/dmv/dmv.txt
 * for blocks whose heading contains that title and adds each matching body as text views, with a
 * one-key-call row after the first paragraph. Tapping the call icon opens a confirm dialog.
 * onConfirm goes through the CarBusinessPermissions helper, which ends in callPhone or in the
 * denial handlers; onRequestPermissionsResult must forward results for that to happen.
 */
package com.lordavo.rccsec.module.steward.ui;

import app.util.AssetReader;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Description : 车管所具体业务页面
 */
@ActivityFragmentInject(contentViewId = R.layout.activity_liability_info, toolbarTitle = R.string.liability_judgment)
@RuntimePermissions
public class CarBusinessInfoActivity extends LiabilityInfoActivity {
    private String title;

    /**
     * Every block whose heading contains the title is shown, so a title contained in several
     * headings adds all of them in file order.
     */
    private void initContent() {
        String content = AssetReader.readAsset(this, "doc/dmv/dmv.txt");
        if (content != null) {
            String[] contentArray = content.split("\n\n");
            for (String infoStr : contentArray) {
                String[] infoArray = infoStr.split("\n", 2);
                if (infoArray[0].contains(title)) {
                    if (infoArray.length > 1) {
                        addInfoViews(infoArray[1]);
                    }
                }
            }
        }
    }

    private void addInfoViews(String contentText) {
        // Paragraphs are separated by '@'; for "a@b@c" the views come out as a, the call row, b,
        // c.
        String[] infoTexts = contentText.split("@");
        for (int i = 0; i < infoTexts.length; i++) {
            TextView tvInfo = new TextView(this);
            tvInfo.setText(infoTexts[i]);
            tvInfo.setTextSize(16);
            tvInfo.setTextColor(ContextCompat.getColor(this, R.color.dark_grey));
            tvInfo.setPadding(20, 20, 20, 20);
            llLiabilityInfo.addView(tvInfo);
            if (i == 0) {
                View view = View.inflate(this, R.layout.one_key_call, null);
                TextView tvServicePhone = (TextView) view.findViewById(R.id.service_phone);
                // telService is inherited, and the same value is shown here, formatted into the
                // dialog text and dialed.
                tvServicePhone.setText(telService);
                ((ImageView) view.findViewById(R.id.one_key_call))
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showPromptDialog(null, String.format(getString(R.string.sure_to_call_phone), telService));
                            }
                        });
                view.setBackgroundColor(ContextCompat.getColor(this, R.color.deep_sky_blue));
                llLiabilityInfo.addView(view);
            }
        }
    }

    private void initTitle() {
        title = getIntent().getStringExtra("title");
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(title); //车管所办理业务过程标题
    }

    @Override
    protected void initView() {
        // initTitle must run first: initContent passes title to String.contains, which throws
        // NullPointerException on null.
        initTitle();
        initContent();
    }

    @Override
    protected void initData() {

    }

    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void callPhone() {
        Intent intent1 = new Intent();
        // ACTION_CALL places the call directly instead of opening the dialer, which is why
        // CALL_PHONE is required.
        intent1.setAction("android.intent.action.CALL");
        intent1.setData(Uri.parse("tel:" + telService));
        startActivity(intent1);
    }

    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    void showNeverAskAgain() {
        showPermissionDeniedDialog("拨打电话");
    }

    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void showPermissionDenied() {
    }

    @OnShowRationale(Manifest.permission.CALL_PHONE)
    void showRationale(PermissionRequest request) {
        // The request is passed on so the rationale dialog can resume or cancel the permission
        // prompt.
        showPermissionRationale(R.string.permission_warn, request);
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        // CarBusinessPermissions calls callPhone directly if the permission is held. Otherwise
        // it shows the rationale or asks for the permission.
        CarBusinessPermissions.requestCall(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is needed; without it a permission granted in the system prompt never reaches
        // callPhone.
        CarBusinessPermissions.onPermissionResult(this, requestCode, grantResults);
    }
}
