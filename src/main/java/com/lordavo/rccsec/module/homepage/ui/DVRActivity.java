/*
 * Routes the dash-cam entry point to the right recorder screen once write access to external
 * storage is granted. initData hands control to the generated PermissionsDispatcher helper. On a
 * grant, that helper calls openDvrWithPermission; on a denial it finishes the activity, and
 * otherwise it shows a rationale or a settings dialog. On a grant, the inherited deviceFeature
 * decides the route: fourth-generation devices go straight to DVRMainActivity, and others get a
 * dialog for picking the recorder type. That choice is stored in the inherited preferences under
 * camera_type and read back on confirm.
 */
package com.lordavo.rccsec.module.homepage.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.app.RccApplication;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.module.camera_4g.activity.DVRMainActivity;
import com.lordavo.rccsec.module.recorder.ui.activity.CRMainActivity;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_dvr,
        toolbarTitle = R.string.app_name
)
@RuntimePermissions
public class DVRActivity extends BaseActivity {
    /**
     * Refreshed from preferences each time openDvrWithPermission runs, defaulting to false; being
     * static, it keeps its value after this short-lived activity finishes.
     */
    public static boolean needServiceRecharge;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created, since this screen only checks permission and routes elsewhere.
        return null;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The generated helper calls openDvrWithPermission directly if storage access is already
        // held, and otherwise requests it, possibly after the rationale.
        DVRActivityPermissionsDispatcher.openDvrWithPermissionWithPermissionCheck(this);
    }

    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void openDvrWithPermission() {
        needServiceRecharge = preferences.getBoolean("needServiceRecharge", false);
        RccApplication.initFolders();
        if (deviceFeature.isFourthGeneration()) {
            // 支持4G功能，打开对应界面
            Bundle bundle = new Bundle();
            bundle.putInt("cameraCount", deviceFeature.getCameraCount());
            // The camera count is passed in the bundle under cameraCount, and finish removes this
            // routing screen from the back stack.
            launchActivity(DVRMainActivity.class, bundle);
            finish();
        } else {
            // 不支持4G功能，显示版本列表
            showCameraTypeDialog();
        }
    }

    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStoragePermissionDenied() {
        // With storage denied there is nothing to open, so the screen closes.
        finish();
    }

    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStoragePermissionNeverAskAgain() {
        showPermissionDeniedDialog(getString(R.string.some));
    }

    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showStoragePermissionRationale(PermissionRequest request) {
        showPermissionRationale(R.string.permission_warn, request);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the helper dispatch it to openDvrWithPermission or to the
        // denial handlers; without this call, a grant would lead nowhere.
        DVRActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void showCameraTypeDialog() {
        // Each item's index is the value stored as camera_type: 0 for RCC-24 and 1 for
        // RCC-24(1080P).
        final String[] versions = {"RCC-24", "RCC-24(1080P)"};

        new AlertDialog.Builder(this)
                .setTitle("行车记录仪类型")
                .setNegativeButton(
                        getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                            }
                        }
                )
                .setPositiveButton(
                        getString(R.string.confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // This reads the stored value rather than the dialog state, and it
                                // matches the last tap because each tap is saved at once. If the
                                // stored value is 1 and the user confirms without tapping,
                                // cameraType is 1.
                                int cameraType = preferences.getInt("camera_type", 0);
                                RccApplication.getInstance().setDeviceMode(cameraType);
                                // Only types 0 and 1 open CRMainActivity; any other stored value
                                // just closes the screen.
                                if (cameraType == 0 || cameraType == 1) {
                                    navigateTo(CRMainActivity.class);
                                }
                                finish();
                            }
                        }
                )
                .setSingleChoiceItems(
                        versions,
                        preferences.getInt("camera_type", 0),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                SharedPreferences.Editor editor = preferences.edit();
                                // The choice is saved on tap, so pressing cancel afterwards still
                                // leaves it stored.
                                editor.putInt("camera_type", i);
                                editor.apply();
                            }
                        }
                )
                .create().show();
    }
}
