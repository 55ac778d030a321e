/*
 * Callbacks that a car-control screen implements to receive feature flags, OBD data, a Baidu map
 * position, page navigation requests, and error or toast messages.
 */
package com.lordavo.rccsec.module.keycontract;

import com.baidu.mapapi.model.LatLng;
import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.bean.CarObd;
import com.lordavo.rccsec.bean.UserInfoRsp;

public interface CarControlView extends BaseView {

    void showFeature(UserInfoRsp.DeviceBean.FeatureBean bean);

    void showCarObd(CarObd carObd);

    void openPage(Class<?> classTo);

    void showLocation(LatLng latLng);

    void showErrorMessage(String status);

    void showToast(String result);

}
