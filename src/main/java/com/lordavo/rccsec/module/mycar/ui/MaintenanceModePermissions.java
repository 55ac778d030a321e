/*
 * Checks the SEND_SMS permission for MaintenanceModeActivity and calls sendRepairCommand once it
 * is held. requestSmsPermission starts the flow: it sends at once if granted, hands a
 * MaintenanceModePermissionRequest to onSmsShowRationale when a rationale is due, or asks the
 * system. The activity must pass its permission result to onSmsPermissionResult, which sends,
 * reports never-ask-again, or reports denial. Both request paths use the same array and request
 * code.
 */
package com.lordavo.rccsec.module.mycar.ui;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * 维保模式，发送短信权限处理
 *
 */

final class MaintenanceModePermissions {

    private static final String[] smsPermissions = new String[]{
            "android.permission.SEND_SMS"};

    /**
     * Must match the code used in both requestPermissions calls; other codes are ignored in
     * onSmsPermissionResult.
     */
    private static final int REQUEST_SEND_SMS = 12;

    static void onSmsPermissionResult(MaintenanceModeActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SEND_SMS:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    //用户授权
                    target.sendRepairCommand();
                } else {
                    // 判断用户是否选择了不在提醒
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, smsPermissions)) {
                        target.onSmsNeverAskAgain();
                    } else {
                        // 用户拒绝权限
                        target.onSmsPermissionDenied();
                    }
                }
                break;
        }
    }

    static void requestSmsPermission(MaintenanceModeActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, smsPermissions))
            target.sendRepairCommand();
        else if (PermissionUtils.shouldShowRequestPermissionRationale(target, smsPermissions))
            target.onSmsShowRationale(new MaintenanceModePermissionRequest(target));
        else
            ActivityCompat.requestPermissions(target, smsPermissions, REQUEST_SEND_SMS);
    }


    private static final class MaintenanceModePermissionRequest implements PermissionRequest {

        /**
         * Weak reference so a rationale prompt left open does not keep the activity alive; a
         * cleared reference makes proceed and cancel no-ops.
         */
        private final WeakReference<MaintenanceModeActivity> activityRef;

        private MaintenanceModePermissionRequest(MaintenanceModeActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /* 权限同意的逻辑 */
        @Override
        public void proceed() {
            MaintenanceModeActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, smsPermissions, REQUEST_SEND_SMS);
        }

        /* 权限被拒绝后的逻辑 */
        @Override
        public void cancel() {
            MaintenanceModeActivity activity = activityRef.get();
            if (activity == null) return;
            activity.onSmsPermissionDenied();
        }
    }
}
