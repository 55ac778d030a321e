/*
 * Checks the ACCESS_FINE_LOCATION permission for CarRealTimeTrackFragment and calls
 * requestLocation once it is held. The fragment starts with requestLocationPermission and must
 * forward its permission results to onLocationPermissionResult. When a rationale is due, the
 * fragment's showLocationRationale receives a request object whose proceed asks again and whose
 * cancel reports denial. All paths share one permission array and request code.
 */
package com.lordavo.rccsec.module.mycar.ui;

import android.support.v4.app.FragmentActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class RealTimeTrackPermissions {

    private static final String[] locationPermissions =
            new String[]{"android.permission.ACCESS_FINE_LOCATION"};

    /**
     * Only this code is handled in onLocationPermissionResult, so it must equal the one passed to
     * requestPermissions.
     */
    private static final int REQUEST_LOCATION = 3;

    static void onLocationPermissionResult(CarRealTimeTrackFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOCATION:
                // Only a granted result leads to requestLocation; a denial goes on to decide
                // between the two denial callbacks.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    //用户授权
                    target.requestLocation();
                } else {
                    // 判断用户是否选择了不在提醒
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, locationPermissions)) {
                        target.onLocationNeverAskAgain();
                    } else {
                        // 用户拒绝权限
                        target.onLocationPermissionDenied();
                    }
                }
                break;
        }
    }

    static void requestLocationPermission(CarRealTimeTrackFragment target) {
        FragmentActivity activity = target.getActivity();
        // Permission already held: location is requested straight away with no prompt.
        if (PermissionUtils.hasSelfPermissions(activity, locationPermissions)) {
            target.requestLocation();
        } else {
            // 第一次拒绝后的回调
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, locationPermissions)) {
                target.showLocationRationale(new RealTimeTrackPermissionRequest(target));
            } else {
                // Sent through the fragment so the result comes back to it tagged
                // REQUEST_LOCATION.
                target.requestPermissions(locationPermissions, REQUEST_LOCATION);
            }
        }
    }


    private static final class RealTimeTrackPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so the rationale callback cannot outlive the fragment; if the fragment is
         * gone, proceed and cancel return without acting.
         */
        private final WeakReference<CarRealTimeTrackFragment> fragmentRef;

        /* 权限同意，调用该类的方法 */
        @Override
        public void proceed() {
            CarRealTimeTrackFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.requestPermissions(locationPermissions, REQUEST_LOCATION);
        }

        /* 权限被拒绝后的逻辑 */
        @Override
        public void cancel() {
            CarRealTimeTrackFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.onLocationPermissionDenied();
        }

        private RealTimeTrackPermissionRequest(CarRealTimeTrackFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }
    }
}
