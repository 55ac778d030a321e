/*
 * Drives the fine-location runtime permission request for a HomePageFragment.
 * requestLocationPermission starts location at once if the permission is already granted. When a
 * rationale should be shown, it hands the fragment a request object to show first. Otherwise it
 * asks the system with request code 9, and the fragment must forward the result to
 * onPermissionResult, which checks that same code.
 */
package com.lordavo.rccsec.module.homepage.ui;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LocationPermissionHelper {
  private static final String[] LOCATION_PERMISSIONS = new String[] { "android.permission.ACCESS_FINE_LOCATION" };

  static void onPermissionResult(HomePageFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case 9:
        // A grant starts location. A denial where no rationale would be shown means the user chose
        // never ask again; any other denial is a plain refusal.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.startLocation();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
          target.onLocationNeverAskAgain();
        } else {
          target.onLocationPermissionDenied();
        }
        break;
      default:
        break;
    }
  }

  static void requestLocationPermission(HomePageFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), LOCATION_PERMISSIONS)) {
      target.startLocation();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
      target.showLocationRationale(new WeakPermissionRequest(target));
    } else {
      target.requestPermissions(LOCATION_PERMISSIONS, 9);
    }
  }

  /**
   * Holds the fragment weakly so a pending rationale does not keep it alive; both callbacks do
   * nothing once it has been collected.
   */
  private static final class WeakPermissionRequest implements PermissionRequest {
    private final WeakReference<HomePageFragment> weakTarget;

    private WeakPermissionRequest(HomePageFragment target) {
      this.weakTarget = new WeakReference(target);
    }

    @Override
    public void proceed() {
      HomePageFragment target = this.weakTarget.get();
      if (target == null) {
        return;
      }
      target.requestPermissions(LocationPermissionHelper.LOCATION_PERMISSIONS, 9);
    }

    @Override
    public void cancel() {
      HomePageFragment target = this.weakTarget.get();
      if (target == null) {
        return;
      }
      target.onLocationPermissionDenied();
    }
  }
}
