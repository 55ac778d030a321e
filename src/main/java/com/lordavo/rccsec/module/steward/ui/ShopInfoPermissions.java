/*
 * Manages the CALL_PHONE permission for ShopInfoActivity. requestCall dials if the permission is
 * granted. If the system asks for a rationale, it shows one with a ShopInfoPermissionRequest.
 * Otherwise it asks the system with request code 16. The activity must forward the answer to
 * onPermissionResult, which dials on a grant, signals never-ask-again when no rationale is
 * expected, and otherwise signals a denial.
 */
package com.lordavo.rccsec.module.steward.ui;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ShopInfoPermissions {

    private static final String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
    /**
     * Code 16 is shared by the direct request, the proceed path and the result switch, and the
     * three must stay equal.
     */
    private static final int REQUEST_DIRECTCALL = 16;

    static void requestCall(ShopInfoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.callPhone();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
            target.showCallPhoneRationale(new ShopInfoPermissions.ShopInfoPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, permissions, REQUEST_DIRECTCALL);
        }
    }

    static void onPermissionResult(ShopInfoActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_DIRECTCALL:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.callPhone();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
                    target.onCallPhoneNeverAskAgain();
                } else {
                    target.onCallPhoneDenied();
                }
                break;
        }
    }


    /**
     * Weak hold on the activity, so the callbacks become no-ops if it is gone. proceed re-requests
     * with code 16, and cancel calls onCallPhoneDenied.
     */
    private static final class ShopInfoPermissionRequest implements PermissionRequest {
        private final WeakReference<ShopInfoActivity> weakTarget;

        private ShopInfoPermissionRequest(ShopInfoActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            ShopInfoActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, permissions, REQUEST_DIRECTCALL);
        }

        @Override
        public void cancel() {
            ShopInfoActivity target = weakTarget.get();
            if (target == null) return;
            target.onCallPhoneDenied();
        }
    }
}
