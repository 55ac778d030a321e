/*
 * Checks fine and coarse location before DigitBindKeyActivity's Bluetooth work.
 * onBluetoothPermissionGrantedWithCheck either proceeds at once, shows a rationale holding a
 * LocationPermissionRequest, or asks the system with code 5. The activity must forward its
 * permission results to onRequestPermissionsResult, which maps the answer to granted, denied or
 * never-ask-again. From the rationale, proceed repeats the system request and cancel counts as a
 * denial.
 */
package com.lordavo.rccsec.module.digitkey.ui;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Location permission flow for DigitBindKeyActivity. Every outcome reaches the activity through
 * its onBluetoothPermission* callbacks.
 */
final class DigitBindKeyActivityPermissionsDispatcher {
    /**
     * Both permissions are checked and requested together, and hasSelfPermissions needs every one
     * of them to be held.
     */
    private static final String[] LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    static void onBluetoothPermissionGrantedWithCheck(DigitBindKeyActivity target) {
        String[] permissions = LOCATION_PERMISSIONS;
        // When the permissions are already held, the granted callback runs at once and no dialog
        // is shown.
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.onBluetoothPermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
            target.showLocationRationale(new DigitBindKeyActivityPermissionsDispatcher.LocationPermissionRequest(target));
        } else {
            // Request code 5 must match the case in onRequestPermissionsResult and the request in
            // proceed().
            ActivityCompat.requestPermissions(target, permissions, 5);
        }

    }

    static void onRequestPermissionsResult(DigitBindKeyActivity target, int requestCode, int[] grantResults) {
        // Results carrying any other request code are ignored.
        switch(requestCode) {
            case 5:
                // Only an answer in which every requested permission was granted counts as
                // granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onBluetoothPermissionGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
                    target.onBluetoothPermissionNeverAskAgain();
                } else {
                    target.onBluetoothPermissionDenied();
                }
            default:
        }
    }

    private static final class LocationPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep the activity alive. If the activity is
         * gone, proceed and cancel do nothing.
         */
        private final WeakReference<DigitBindKeyActivity> weakTarget;

        private LocationPermissionRequest(DigitBindKeyActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            DigitBindKeyActivity target = this.weakTarget.get();
            if (target != null) {
                // Runs after the user accepts the rationale and asks the system for the
                // permissions.
                ActivityCompat.requestPermissions(target, DigitBindKeyActivityPermissionsDispatcher.LOCATION_PERMISSIONS, 5);
            }

        }

        @Override
        public void cancel() {
            DigitBindKeyActivity target = this.weakTarget.get();
            if (target != null) {
                // Dismissing the rationale is reported as an ordinary denial, never as
                // never-ask-again.
                target.onBluetoothPermissionDenied();
            }

        }
    }
}
