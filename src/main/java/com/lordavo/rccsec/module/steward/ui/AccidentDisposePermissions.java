/*
 * Routes the camera permission check for AccidentDisposeActivity through one of three paths.
 * requestCamera opens the camera page at once when the permission is held. When the system says a
 * rationale is due, it hands the activity a CameraPermissionRequest to show in its rationale UI.
 * Otherwise it asks the system directly. The activity passes the system's answer to
 * onPermissionResult, which opens the camera, reports never-ask-again, or reports a plain denial.
 */
package com.lordavo.rccsec.module.steward.ui;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class AccidentDisposePermissions {

    private static final int REQUEST_PREPARECAMERA = 0;
    private static final String[] permissions = {Manifest.permission.CAMERA};
    /**
     * Given to the activity's rationale UI. It holds the activity only weakly so a pending dialog
     * does not keep a finished activity alive, and both callbacks do nothing once the activity has
     * been collected.
     */
    private static final class CameraPermissionRequest implements PermissionRequest {
        private final WeakReference<AccidentDisposeActivity> activityRef;
        private CameraPermissionRequest(AccidentDisposeActivity activity) {
            this.activityRef = new WeakReference(activity);
        }
        public void proceed() {
            AccidentDisposeActivity activity = this.activityRef.get();
            if(activity != null) {
                // Passes 0, the same value as REQUEST_PREPARECAMERA, so the answer reaches the
                // camera case of onPermissionResult.
                ActivityCompat.requestPermissions(activity, AccidentDisposePermissions.permissions, 0);
            }

        }
        public void cancel() {
            AccidentDisposeActivity activity = this.activityRef.get();
            if(activity != null) {
                activity.onCameraPermissionDenied();
            }

        }
    }
    /**
     * Any request code other than REQUEST_PREPARECAMERA is ignored, so results for other requests
     * made by the same activity pass through untouched.
     */
    static void onPermissionResult(AccidentDisposeActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case REQUEST_PREPARECAMERA:
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.openCameraPage();
                } else if(!PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
                    target.onCameraPermissionNeverAskAgain();
                } else {
                    target.onCameraPermissionDenied();
                }
                break;
        }
    }

    static void requestCamera(AccidentDisposeActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, AccidentDisposePermissions.permissions)) {
            target.openCameraPage();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, AccidentDisposePermissions.permissions)) {
            target.showDeniedTitle(new CameraPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, AccidentDisposePermissions.permissions, AccidentDisposePermissions.REQUEST_PREPARECAMERA);
        }
    }
}
