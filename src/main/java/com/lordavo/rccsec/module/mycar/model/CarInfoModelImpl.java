/*
 * Fills a list of reminder rows with car details from the server and sends license updates. Each
 * request puts an "http_key" in its params, and onSuccess and onFailure switch on that key to tell
 * the replies apart. fetchCarInfo keeps the list it was given, so a successful update reloads into
 * that same list.
 */
package com.lordavo.rccsec.module.mycar.model;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.CarInfo;
import com.lordavo.rccsec.bean.RemindTips;

import api.ApiCallback;
import api.ApiException;
import app.util.DateUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarInfoModelImpl extends BaseComponent implements CarInfoModel, ApiCallback {
    private final CarInfoCallback callback;
    private List<RemindTips> remindItems;

    public CarInfoModelImpl(CarInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void fetchCarInfo(List<RemindTips> items) {
        // Kept so that both the "get_info" reply and the reload after a "set_info" reply write
        // into the same rows.
        this.remindItems = items;
        Map<String, String> params = new HashMap<>();
        params.put("http_key", "get_info");
        apiManager.getCarInfo(params, this);
    }

    @Override
    public void updateCarInfo(String carLicense) {
        Map<String, String> params = new HashMap<>();
        params.put("http_key", "set_info");
        apiManager.updateUserInfo(carLicense, params, this);
    }

    @Override
    public void onSuccess(Map<String, String> params, Object result) {
        String key = params.get("http_key");
        switch (key) {
            case "get_info":
                CarInfo info = (CarInfo) result;
                // Rows are filled by position, so the list needs at least seven entries in this
                // order: brand series, license, license date, color, motor number, body number,
                // output.
                remindItems.get(0).setUnit(info.getBrandSeries());
                remindItems.get(1).setUnit(info.getLicense());
                // The license date is narrowed to an int before DateUtils.formatDate renders it
                // with a year-month-day pattern.
                remindItems.get(2).setUnit(DateUtils.formatDate(info.getLicenseAt().intValue(), "yyyy年MM月dd日"));
                remindItems.get(3).setUnit(info.getCarColor());
                remindItems.get(4).setUnit(info.getMotorNum());
                remindItems.get(5).setUnit(info.getCarBodyNum());
                remindItems.get(6).setUnit(info.getCarOutput());
                callback.onCarInfoLoaded();
                break;
            case "set_info":
                // A successful update starts a fresh fetch, so the rows show the stored values and
                // onCarInfoLoaded follows.
                fetchCarInfo(remindItems);
                break;
        }
    }

    @Override
    public void onFailure(Map<String, String> params, ApiException ex) {
        String key = params.get("http_key");
        // Only update failures reach the callback; a failed "get_info" request gives no callback.
        switch (key) {
            case "set_info":
                callback.onUpdateFailed(ex.getData());
                break;
        }
    }
}
