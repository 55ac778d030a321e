/*
 * Guards phone calls from CarBusinessInfoActivity behind the CALL_PHONE permission. requestCall
 * dials at once when the permission is granted. When the system says a rationale is due, it shows
 * the activity's rationale with a CallPhonePermissionRequest. Otherwise it asks the system under
 * request code 1. The activity feeds the system's answer to onPermissionResult, which places the
 * call, shows a never-ask-again notice, or shows a denial.
 */
package com.lordavo.rccsec.module.steward.ui;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class CarBusinessPermissions {

    // 拨打电话权限
    private static final String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
    private static final int REQUEST_DIRECTCALL = 1;

    static void requestCall(CarBusinessInfoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.callPhone();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
            target.showRationale(new CarBusinessPermissions.CallPhonePermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, permissions, REQUEST_DIRECTCALL);
        }
    }


    /**
     * Reacts only to request code 1, so results from the activity's other permission requests fall
     * through untouched.
     */
    static void onPermissionResult(CarBusinessInfoActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_DIRECTCALL:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.callPhone();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
                    target.showNeverAskAgain();
                } else {
                    target.showPermissionDenied();
                }
                break;
        }
    }


    /**
     * Keeps the activity weakly. proceed re-asks the system under the same code 1 so the answer
     * lands in onPermissionResult, and cancel counts as a denial.
     */
    private static final class CallPhonePermissionRequest implements PermissionRequest {
        private final WeakReference<CarBusinessInfoActivity> weakTarget;

        private CallPhonePermissionRequest(CarBusinessInfoActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            CarBusinessInfoActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, permissions, REQUEST_DIRECTCALL);
        }

        @Override
        public void cancel() {
            CarBusinessInfoActivity target = weakTarget.get();
            if (target == null) return;
            target.showPermissionDenied();
        }
    }



}
