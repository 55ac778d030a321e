/*
 * View contract for the GPS screen; it adds one callback for a device position to BaseView.
 */
package com.lordavo.rccsec.module.keyshare.view;

import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.bean.DeviceGps;

public interface DeviceGpsView extends BaseView {
    void showDeviceGps(DeviceGps.DeviceGpsBean deviceGps);
}
