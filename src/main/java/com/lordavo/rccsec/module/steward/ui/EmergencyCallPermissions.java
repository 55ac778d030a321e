/*
 * Gates the call button of EmergencyCallActivity on the CALL_PHONE permission. requestCall either
 * dials right away, passes an EmergencyCallPermissionRequest to the activity's rationale UI, or
 * asks the system under request code 6. The system's answer must be handed by the activity to
 * onPermissionResult. That method dials on success, shows a never-ask-again message when the
 * system no longer offers a rationale, and otherwise shows a denial.
 */
package com.lordavo.rccsec.module.steward.ui;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class EmergencyCallPermissions {

    private static final String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
    /**
     * Request code 6 differs from the codes used by the other permission helpers in this package,
     * so results cannot be confused.
     */
    private static final int REQUEST_DIRECTCALL = 6;

    static void requestCall(EmergencyCallActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.callPhone();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
            target.showRationale(new EmergencyCallPermissions.EmergencyCallPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, permissions, REQUEST_DIRECTCALL);
        }
    }

    static void onPermissionResult(EmergencyCallActivity target, int requestCode, int[] grantResults) {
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
     * Weak link to the activity, so a dialog left open cannot pin it in memory. proceed repeats
     * the system request with code 6, and cancel shows the denial.
     */
    private static final class EmergencyCallPermissionRequest implements PermissionRequest {
        private final WeakReference<EmergencyCallActivity> weakTarget;

        private EmergencyCallPermissionRequest(EmergencyCallActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            EmergencyCallActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, permissions, REQUEST_DIRECTCALL);
        }

        @Override
        public void cancel() {
            EmergencyCallActivity target = weakTarget.get();
            if (target == null) return;
            target.showPermissionDenied();
        }
    }
}
