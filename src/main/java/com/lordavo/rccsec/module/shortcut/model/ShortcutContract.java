/*
 * Declares what a shortcut page can ask for: a GPS track, the device's GPS position, OBD data for
 * a car, user info, and opening a page. It also declares the view callbacks an implementation
 * answers with. These carry a device feature, remaining maintenance mileage, an error text, OBD
 * data, an activity class to start, a no-device notice and a map position.
 */
package com.lordavo.rccsec.module.shortcut.model;

import com.baidu.mapapi.model.LatLng;
import com.lordavo.rccsec.bean.CarObd;
import com.lordavo.rccsec.bean.UserInfoRsp;

/**
 * Actions the shortcut page can request. Results come back only through the ShortcutView
 * callbacks.
 */
public interface ShortcutContract {
    void loadGpsTrack();
    void initCarObd(String carId);
    void loadDeviceGps();

    void loadUserInfo();

    /**
     * In ShortcutModel, 0 to 9 pick a page, and other values open nothing.
     */
    void openPage(int type);

    interface ShortcutView {
        void showDeviceFeature(UserInfoRsp.DeviceBean.FeatureBean feature);

        void showMaintenanceMileage(String remainMileage);

        void showDeviceError(String errorMsg);

        void showCarObd(CarObd carObd);

        void openActivity(Class<?> activityClass);

        void showNoDeviceInfo();

        void showGpsLocation(LatLng latLng);
    }
}
