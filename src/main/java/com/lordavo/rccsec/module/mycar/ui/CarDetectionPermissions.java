/*
 * Runs the CALL_PHONE permission check for CarDetectionFragment and calls makeCall once the
 * permission is held. The fragment calls requestCallPhonePermission to start, and must forward its
 * permission result to onCallPhonePermissionResult. When the system says a rationale should be
 * shown, the fragment gets a CarDetectionPermissionRequest and later calls proceed or cancel on
 * it. The permission array and request code are shared by the direct request, the rationale path
 * and the result check.
 */
package com.lordavo.rccsec.module.mycar.ui;

import android.support.v4.app.FragmentActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class CarDetectionPermissions {

    /**
     * Single-permission array used for checking, requesting and the rationale test, so all three
     * stay in step.
     */
    private static final String[] callPhonePermissions =
            new String[]{"android.permission.CALL_PHONE"};

    /**
     * The result handler only reacts to this code, so it must match the code passed to
     * requestPermissions.
     */
    private static final int REQUEST_CALLPHONE = 2;

    static void requestCallPhonePermission(CarDetectionFragment target) {
        FragmentActivity activity = target.getActivity();

        // Already granted: the call goes ahead with no dialog.
        if (PermissionUtils.hasSelfPermissions(activity, callPhonePermissions)) {
            target.makeCall();
        } else {
            // 第一次拒绝后的回调
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, callPhonePermissions)) {
                target.showCallRationale(new CarDetectionPermissionRequest(target));
            } else {
                // Requested through the fragment, so the result comes back to the fragment with
                // REQUEST_CALLPHONE.
                target.requestPermissions(callPhonePermissions, REQUEST_CALLPHONE);
            }
        }
    }

    /**
     * Result codes other than REQUEST_CALLPHONE fall through the switch and are ignored.
     */
    static void onCallPhonePermissionResult(CarDetectionFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALLPHONE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    //用户授权
                    target.makeCall();
                } else {
                    // 判断用户是否选择了不在提醒
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, callPhonePermissions)) {
                        target.onCallNeverAskAgain();
                    } else {
                        // 用户拒绝权限
                        target.onCallDenied();
                    }
                }
                break;
        }
    }

    private static final class CarDetectionPermissionRequest implements PermissionRequest {
        /**
         * Weakly held so a pending rationale dialog does not keep a destroyed fragment alive; once
         * it is collected, proceed and cancel do nothing.
         */
        private final WeakReference<CarDetectionFragment> fragmentRef;

        /* 权限同意，调用该类的方法 */
        @Override
        public void proceed() {
            CarDetectionFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.requestPermissions(callPhonePermissions, REQUEST_CALLPHONE);
        }

        /* 权限被拒绝后的逻辑 */
        @Override
        public void cancel() {
            CarDetectionFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.onCallDenied();
        }

        private CarDetectionPermissionRequest(CarDetectionFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }
    }
}
