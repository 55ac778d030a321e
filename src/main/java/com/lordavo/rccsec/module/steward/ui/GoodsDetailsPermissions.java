/*
 * Controls calling from GoodsDetailsActivity through the CALL_PHONE permission. requestCall either
 * calls at once, shows the activity's rationale with a GoodsDetailsPermissionRequest, or asks the
 * system with request code 8. The system's answer returns through the activity into
 * onPermissionResult. That method calls on a grant, shows a never-ask-again notice when the system
 * gives up on rationales, and otherwise reports a denial.
 */
package com.lordavo.rccsec.module.steward.ui;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class GoodsDetailsPermissions {

    private static final String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
    /**
     * Code 8 is the value onPermissionResult matches, so both request paths must keep using it.
     */
    private static final int REQUEST_DIRECTCALL = 8;

    static void requestCall(GoodsDetailsActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.callPhone();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
            target.showCallPhoneRationale(new GoodsDetailsPermissions.GoodsDetailsPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, permissions, REQUEST_DIRECTCALL);
        }
    }


    static void onPermissionResult(GoodsDetailsActivity target, int requestCode, int[] grantResults) {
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
     * Holds the activity weakly so the pending rationale does not leak it. proceed asks the system
     * with code 8, and cancel reports a denial.
     */
    private static final class GoodsDetailsPermissionRequest implements PermissionRequest {
        private final WeakReference<GoodsDetailsActivity> weakTarget;

        private GoodsDetailsPermissionRequest(GoodsDetailsActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            GoodsDetailsActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, permissions, REQUEST_DIRECTCALL);
        }

        @Override
        public void cancel() {
            GoodsDetailsActivity target = weakTarget.get();
            if (target == null) return;
            target.onCallPhoneDenied();
        }
    }
}
