/*
 * Guards sending the repair command behind the SMS send permission for MaintenanceModeActivity. If
 * the permission is held, sendRepairCommandWithPermissionCheck runs the command at once; otherwise
 * it asks the activity to show a rationale or requests the permission. The activity must forward
 * its permission result to onRequestPermissionsResult, which runs the command on grant or reports
 * denial. The rationale path gives the activity a request object whose proceed and cancel lead to
 * those same outcomes.
 */
package com.lordavo.rccsec.module.mycar.ui;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * 维修模式，发送短信权限处理
 */
final class MaintenanceModePermissionsDispatcher {

    private static final String[] PERMISSION_SENDREPAIRCOMMAND = new String[]{
            "android.permission.SEND_SMS"};

    /**
     * The activity's result must come back with this code; any other code is ignored in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_SENDREPAIRCOMMAND = 0;

    private MaintenanceModePermissionsDispatcher() {
    }

    static void sendRepairCommandWithPermissionCheck(MaintenanceModeActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SENDREPAIRCOMMAND)) {
            target.sendRepairCommand();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SENDREPAIRCOMMAND)) {
            target.onSmsShowRationale(new SendRepairCommandPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SENDREPAIRCOMMAND, REQUEST_SENDREPAIRCOMMAND);
        }
    }

    static void onRequestPermissionsResult(MaintenanceModeActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SENDREPAIRCOMMAND:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.sendRepairCommand();
                } else {
                    // No rationale after a denial means the user chose not to be asked again, so
                    // the never-ask-again handler runs instead of the plain denied one.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SENDREPAIRCOMMAND)) {
                        target.onSmsNeverAskAgain();
                    } else {
                        target.onSmsPermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final class SendRepairCommandPermissionRequest implements PermissionRequest {

        /**
         * Held weakly so a pending rationale does not keep the activity alive; proceed and cancel
         * do nothing once it is gone.
         */
        private final WeakReference<MaintenanceModeActivity> weakTarget;

        private SendRepairCommandPermissionRequest(MaintenanceModeActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            MaintenanceModeActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_SENDREPAIRCOMMAND, REQUEST_SENDREPAIRCOMMAND);
        }

        @Override
        public void cancel() {
            MaintenanceModeActivity target = weakTarget.get();
            if (target == null) return;
            target.onSmsPermissionDenied();
        }
    }
}
