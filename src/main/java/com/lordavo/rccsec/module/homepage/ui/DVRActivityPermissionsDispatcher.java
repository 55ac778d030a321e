/*
 * Checks write-storage permission before DVRActivity's openDvrWithPermission. The check method
 * either opens at once, hands a StoragePermissionRequest to the rationale dialog, or asks the
 * system. The activity must forward its permission results to onRequestPermissionsResult, which
 * maps the answer to opening, a denial or a never-ask-again callback. From the dialog, proceed
 * repeats the system request and cancel reports a denial.
 */
package com.lordavo.rccsec.module.homepage.ui;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Storage permission flow for DVRActivity. Request code 4 is used both to request and to match the
 * result, so the two must stay equal.
 */
final class DVRActivityPermissionsDispatcher {
    private static final String[] PERMISSION_STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    static void openDvrWithPermissionWithPermissionCheck(DVRActivity target) {
        // Already granted: open directly. Rationale due: show a dialog that carries a request.
        // Otherwise ask the system.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STORAGE)) {
            target.openDvrWithPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STORAGE)) {
            target.showStoragePermissionRationale(new StoragePermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STORAGE, 4);
        }

    }

    static void onRequestPermissionsResult(DVRActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case 4:
                // Opening happens only when every result is granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openDvrWithPermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STORAGE)) {
                    target.onStoragePermissionNeverAskAgain();
                } else {
                    target.onStoragePermissionDenied();
                }
            default:
        }
    }

    private static final class StoragePermissionRequest implements PermissionRequest {
        /**
         * A weak reference, so a pending dialog does not keep the activity alive. If the activity
         * is gone, proceed and cancel do nothing.
         */
        private final WeakReference<DVRActivity> weakTarget;

        private StoragePermissionRequest(DVRActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            DVRActivity target = this.weakTarget.get();
            if (target != null) {
                // Runs after the user accepts the rationale and asks the system again.
                ActivityCompat.requestPermissions(target, PERMISSION_STORAGE, 4);
            }
        }

        @Override
        public void cancel() {
            DVRActivity target = this.weakTarget.get();
            if (target != null) {
                // Dismissing the rationale counts as an ordinary denial, not as never-ask-again.
                target.onStoragePermissionDenied();
            }
        }
    }
}
