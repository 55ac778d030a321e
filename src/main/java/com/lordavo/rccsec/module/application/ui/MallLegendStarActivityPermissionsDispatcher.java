/*
 * Runs the CALL_PHONE permission flow around MallLegendStarActivity's callbacks. requestCallPhone
 * calls at once, shows a rationale or asks the system. The activity must pass its permission
 * results to onCallPhoneResult, which then calls callPhone, onCallPhoneDenied or
 * onCallPhoneNeverAskAgain. CallPhoneRequest lets a shown rationale go on with the request or
 * cancel it later.
 */
package com.lordavo.rccsec.module.application.ui;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * CALL_PHONE request flow for MallLegendStarActivity. Request code 13 ties the request to its
 * result and must differ from other codes the activity handles.
 */
final class MallLegendStarActivityPermissionsDispatcher {
  private static final String[] PERMISSIONS = {"android.permission.CALL_PHONE"};

  private static final int REQUEST_CALLPHONE = 13;

  static void requestCallPhone(MallLegendStarActivity target) {
    String[] shouldShowRequestPermissionRationale = PERMISSIONS;
    // If already granted, call at once. Otherwise show the activity's rationale, which continues
    // through CallPhoneRequest, or ask the system directly.
    if (PermissionUtils.hasSelfPermissions(target, shouldShowRequestPermissionRationale)) {
      target.callPhone();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, shouldShowRequestPermissionRationale)) {
        target.showCallPhoneRationale(new CallPhoneRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, shouldShowRequestPermissionRationale, REQUEST_CALLPHONE);
      }
    }
  }

  static void onCallPhoneResult(MallLegendStarActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CALLPHONE:
      // verifyPermissions passes only when every entry in grantResults is granted.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.callPhone();
      } else {

        // A denial with no rationale to show means further requests would not display a dialog, so
        // the never-ask-again callback runs instead.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
          target.onCallPhoneNeverAskAgain();
        } else {

        target.onCallPhoneDenied();
        }
      }
      break;
      default:
      // Other request codes are ignored, so the activity can pass all of its permission results
      // here.
      break;
    }
  }

  private static final class CallPhoneRequest implements PermissionRequest {
    /**
     * Weak so a pending rationale does not keep a finished activity alive; proceed and cancel then
     * do nothing.
     */
    private final WeakReference<MallLegendStarActivity> weakTarget;

    private CallPhoneRequest(MallLegendStarActivity target) {
      this.weakTarget = new WeakReference<MallLegendStarActivity>(target);
    }

    @Override
    public void proceed() {
      MallLegendStarActivity target = weakTarget.get();
      if (target == null) return;
      // Uses the same request code as the direct request, so the answer reaches onCallPhoneResult
      // either way.
      ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CALLPHONE);
    }

    @Override
    public void cancel() {
      MallLegendStarActivity target = weakTarget.get();
      if (target == null) return;
      // Declining the rationale is reported as a plain denial, not as never-ask-again.
      target.onCallPhoneDenied();
    }
  }
}
