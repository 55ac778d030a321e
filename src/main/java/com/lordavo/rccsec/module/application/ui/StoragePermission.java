/*
 * Runs the storage permission flow for NavigationActivity. requestStorage continues straight on if
 * the permission is already held; otherwise it shows the activity's rationale or asks the system
 * directly. onStorageResult then sends the answer to the matching activity callback.
 */
package com.lordavo.rccsec.module.application.ui;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class StoragePermission {
  private static final String[] PERMISSIONS = {
      "android.permission.WRITE_EXTERNAL_STORAGE"
  };

  /**
   * Request code that links the system's reply in onStorageResult back to this request.
   */
  private static final int REQUEST_STORAGE = 14;

  static void onStorageResult(NavigationActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STORAGE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.initNaviAfterPermission();
        } else {

            // Once the system stops offering a rationale after a denial, the user has chosen never
            // to be asked again, which gets its own callback.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                target.onStorageNeverAskAgain();
            } else {
                target.onStoragePermissionDenied();
            }
        }
        break;
      default:
        break;
    }
  }

  static void requestStorage(NavigationActivity target) {
    String[] shouldShowRequestPermissionRationale = PERMISSIONS;
    if (PermissionUtils.hasSelfPermissions(target, shouldShowRequestPermissionRationale)) {
        target.initNaviAfterPermission();
    } else {
      // When a rationale is due, the activity shows it first and later calls proceed or cancel on
      // the StorageRequest.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, shouldShowRequestPermissionRationale)) {
          target.onStorageRationale(new StorageRequest(target));
      } else {
          ActivityCompat.requestPermissions(target, shouldShowRequestPermissionRationale, REQUEST_STORAGE);
      }
    }
  }

  private static final class StorageRequest implements PermissionRequest {
    /**
     * Held weakly so a pending rationale does not keep a closed activity in memory; both actions
     * do nothing once it is gone.
     */
    private final WeakReference<NavigationActivity> weakTarget;

    private StorageRequest(NavigationActivity target) {
      this.weakTarget = new WeakReference<NavigationActivity>(target);
    }

    @Override
    public void proceed() {
        NavigationActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_STORAGE);
    }

    @Override
    public void cancel() {
        NavigationActivity target = weakTarget.get();
      if (target == null) return;
        target.onStoragePermissionDenied();
    }
  }
}
