/*
 * Handles the CALL_PHONE permission for FourSStewardActivity. requestCall calls immediately if the
 * permission is already held. If the system wants a rationale, it shows one with a
 * FourSStewardPermissionRequest. Otherwise it asks the system under request code 7. The activity
 * must route the answer into onPermissionResult, which calls on a grant, reports never-ask-again
 * when no rationale is left, or reports a denial.
 */
package com.lordavo.rccsec.module.steward.ui;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class FourSStewardPermissions {

    private static final String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
    private static final int REQUEST_DIRECTCALL = 7;

    static void requestCall(FourSStewardActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.callPhone();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
            target.showCallPhoneRationale(new FourSStewardPermissions.FourSStewardPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, permissions, REQUEST_DIRECTCALL);
        }
    }

    /**
     * Only code 7 is handled, and a grant here reuses the same callPhone path as an already-held
     * permission.
     */
    static void onPermissionResult(FourSStewardActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_DIRECTCALL:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.callPhone();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
                    target.showCallPhoneNeverAskAgain();
                } else {
                    target.onCallPhoneDenied();
                }
                break;
        }
    }


    /**
     * Referenced weakly so the activity can be freed while the rationale is open. proceed asks
     * again with code 7, and cancel goes to onCallPhoneDenied.
     */
    private static final class FourSStewardPermissionRequest implements PermissionRequest {
        private final WeakReference<FourSStewardActivity> weakTarget;

        private FourSStewardPermissionRequest(FourSStewardActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            FourSStewardActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, permissions, REQUEST_DIRECTCALL);
        }

        @Override
        public void cancel() {
            FourSStewardActivity target = weakTarget.get();
            if (target == null) return;
            target.onCallPhoneDenied();
        }
    }
}
