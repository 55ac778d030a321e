/*
 * Gates the activity's saveToDownloads call behind the two external-storage permissions.
 * requestStoragePermission saves at once if both are held. If the platform says a rationale is
 * due, it hands the activity a StoragePermissionRequest to show one. Otherwise it opens the system
 * prompt, and handlePermissionResult turns the answer into a save, a denial or a never-ask-again
 * callback. Both paths use request code 10, so the activity must forward its permission results
 * here with that code.
 */
package com.lordavo.rccsec.module.me.ui;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class InsurancePdfPermissions {
    /**
     * Both permissions are checked and requested as one set, and hasSelfPermissions and
     * verifyPermissions succeed only when every entry is granted.
     */
    private static final String[] storagePermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    static void requestStoragePermission(InsurancePdfActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, storagePermissions)) {
            target.saveToDownloads();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, storagePermissions)) {
            target.showStorageRationale(new InsurancePdfPermissions.StoragePermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, storagePermissions, 10);
        }

    }

    static void handlePermissionResult(InsurancePdfActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case 10:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.saveToDownloads();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, storagePermissions)) {
                    target.onStoragePermissionNeverAskAgain();
                } else {
                    target.onStoragePermissionDenied();
                }
            default:
        }
    }

    private static final class StoragePermissionRequest implements PermissionRequest {
        /**
         * Held weakly so an open rationale does not keep a finished activity alive, and proceed
         * and cancel do nothing once it is gone.
         */
        private final WeakReference<InsurancePdfActivity> weakTarget;

        private StoragePermissionRequest(InsurancePdfActivity target) {
            this.weakTarget = new WeakReference(target);
        }

        @Override
        public void proceed() {
            InsurancePdfActivity target = this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, InsurancePdfPermissions.storagePermissions, 10);
            }

        }

        @Override
        public void cancel() {
            InsurancePdfActivity target = this.weakTarget.get();
            if (target != null) {
                target.onStoragePermissionDenied();
            }

        }
    }
}
