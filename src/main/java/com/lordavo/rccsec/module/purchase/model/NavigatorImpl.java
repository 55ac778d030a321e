/*
 * Maps a menu index to a target activity and an optional extras bundle, then asks the callback to
 * start that page. It also fetches car info and passes the car's license string back. Navigation
 * happens synchronously, while the license arrives later in an asynchronous API reply.
 */
package com.lordavo.rccsec.module.purchase.model;

import android.os.Bundle;

import api.ApiCallback;
import api.ApiException;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.CarInfo;
import com.lordavo.rccsec.module.me.ui.AddressManageActivity;
import com.lordavo.rccsec.module.me.ui.MileageSetActivity;
import com.lordavo.rccsec.module.me.ui.MyInsurancesActivity;
import com.lordavo.rccsec.module.me.ui.MyOrderActivity;
import com.lordavo.rccsec.module.mycar.ui.MyLoveCarActivity;
import com.lordavo.rccsec.module.steward.ui.RemindSetActivity;

import java.util.Map;

public class NavigatorImpl extends BaseComponent
        implements Navigator, ApiCallback {

    private NavigatorCallback callback;

    public NavigatorImpl(NavigatorCallback callback) {
        this.callback = callback;
    }

    @Override
    public void openLoginPage() {
        // Sends a car info request only. The license reaches the callback later through onSuccess.
        apiManager.getCarInfo(null, this);
    }

    @Override
    public void onSuccess(Map map, Object response) {
        // Every success on this object is treated as the car info reply, because that is the only
        // request this class sends.
        CarInfo carInfo = (CarInfo) response;
        callback.onLicenseLoaded(carInfo.getLicense());
    }

    /**
     * A failure produces no callback, so onLicenseLoaded never fires for that request.
     */
    @Override
    public void onFailure(Map map, ApiException exception) {

    }

    @Override
    public void navigateTo(int itemId) {
        Class<?> targetActivity = null;
        Bundle extras = null;
        // Indices 0 to 7 are handled; any other index leaves targetActivity null, and no page is
        // started. For example, index 6 opens RemindSetActivity with remind_type 2.
        switch (itemId) {
            case 0:
                //我的保单
                targetActivity = MyInsurancesActivity.class;
                break;
            case 1:
                //我的订单
                targetActivity = MyOrderActivity.class;
                break;
            case 2:
                //收货地址管理
                targetActivity = AddressManageActivity.class;
                break;
            // Indices 3, 5, 6 and 7 pass a bundle; the other indices pass null extras.
            case 3:
                extras = new Bundle();
                extras.putInt("page_id", 1);
                targetActivity = MyLoveCarActivity.class;
                break;
            case 4:
                targetActivity = MileageSetActivity.class;
                break;
            case 5:
                extras = new Bundle();
                extras.putInt("remind_type", 1);
                targetActivity = RemindSetActivity.class;
                break;
            case 6:
                extras = new Bundle();
                extras.putInt("remind_type", 2);
                targetActivity = RemindSetActivity.class;
                break;
            case 7:
                extras = new Bundle();
                extras.putInt("remind_type", 3);
                targetActivity = RemindSetActivity.class;
                break;
        }
        if (targetActivity != null) {
            callback.startPage(targetActivity, extras);
        }
    }
}
