/*
 * Runs LoginActivity's login only once READ_PHONE_STATE is held. The check method either runs
 * loginWithPermission at once or asks the system. The activity must forward its permission result
 * to onRequestPermissionsResult so that the answer gets routed. A grant runs the login, and a
 * denial shows one of two messages.
 */
package com.lordavo.rccsec.module.login.ui;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * 登录时读取手机状态的权限处理
 */
final class LoginActivityPermissionsDispatcher {

    private static final String[] PERMISSION_LOGINWITHPERMISSION = new String[]{
            "android.permission.READ_PHONE_STATE"};

    /**
     * Only request code 0 is handled. Results for any other code fall to the default branch and
     * are ignored.
     */
    private static final int REQUEST_LOGINWITHPERMISSION = 0;

    static void loginWithPermissionWithPermissionCheck(LoginActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_LOGINWITHPERMISSION)) {
            target.loginWithPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_LOGINWITHPERMISSION, REQUEST_LOGINWITHPERMISSION);
        }
    }

    static void onRequestPermissionsResult(LoginActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOGINWITHPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.loginWithPermission();
                } else {
                    // After a denial, a false rationale result is taken to mean the user chose not
                    // to be asked again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_LOGINWITHPERMISSION)) {
                        target.showPhonePermissionNeverAskAgain();
                    } else {
                        target.showPhonePermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }
}
