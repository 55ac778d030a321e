/*
 * Sits between a CarControlView and ShortcutModel. The public load and open methods forward to the
 * model, and the model reports back through the ShortcutContract.ShortcutView methods implemented
 * here. Each callback first checks that a view is attached and non-null, so results that arrive
 * with no view attached are dropped.
 */
package com.lordavo.rccsec.module.shortcut.presenter;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.CarObd;
import com.lordavo.rccsec.bean.UserInfoRsp;
import com.lordavo.rccsec.module.shortcut.model.ShortcutModel;
import com.lordavo.rccsec.module.shortcut.model.ShortcutContract;
import com.lordavo.rccsec.module.keycontract.CarControlView;


public class ShortcutPagePresenter extends BasePresenter<CarControlView> implements ShortcutContract.ShortcutView {
    private final ShortcutContract shortcutModel;

    public ShortcutPagePresenter(Context context) {
        // Passes itself as the model's view, so model callbacks land in this presenter's show
        // methods.
        shortcutModel = new ShortcutModel(context, this);
    }

    @Override
    public void showDeviceFeature(UserInfoRsp.DeviceBean.FeatureBean feature) {
        if (!isViewAttached() || getView() == null) return;
        // Together with showNoDeviceInfo, this ends the loading state in both success outcomes of
        // the user-info request.
        getView().hideLoading();
        getView().showFeature(feature);
    }

    @Override
    public void showMaintenanceMileage(String remainMileage) {
        if (!isViewAttached() || getView() == null) return;
        getView().showErrorMessage(remainMileage);
    }

    @Override
    public void showDeviceError(String errorMsg) {
        if (!isViewAttached() || getView() == null) return;
        getView().showToast(errorMsg);
    }

    @Override
    public void showCarObd(CarObd carObd) {
        if (!isViewAttached() || getView() == null) return;
        getView().showCarObd(carObd);
    }

    @Override
    public void openActivity(Class<?> activityClass) {
        if (!isViewAttached() || getView() == null) return;
        getView().openPage(activityClass);
    }

    @Override
    public void showNoDeviceInfo() {
        if (!isViewAttached() || getView() == null) return;
        getView().hideLoading();
    }

    public void loadGpsTrack() {
        shortcutModel.loadGpsTrack();
    }

    public void initCarObd(String carId) {
        shortcutModel.initCarObd(carId);
    }

    public void loadDeviceGps() {
        shortcutModel.loadDeviceGps();
    }

    @Override
    public void showGpsLocation(LatLng location) {
        if (!isViewAttached() || getView() == null) return;
        // location is null when either GPS request fails, so the view has to handle null.
        getView().showLocation(location);
    }

    public void loadUserInfo() {
        // Loading is shown before the request is sent and is hidden when the user-info response
        // reaches showDeviceFeature or showNoDeviceInfo.
        getView().showLoading();
        shortcutModel.loadUserInfo();
    }

    public void openPage(int position) {
        shortcutModel.openPage(position);
    }
}
