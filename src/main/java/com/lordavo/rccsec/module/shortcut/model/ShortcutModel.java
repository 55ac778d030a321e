/*
 * Sends the shortcut page's network requests and turns each response into calls on the view. Every
 * request puts an "http_key" into its params map, and the shared onSuccess and onFailure switch on
 * that key to cast the result and choose what to do. A successful car OBD response triggers a
 * second request for the maintenance reminder. That result is combined with per-car stored
 * settings to show the remaining mileage. User info responses are cached as JSON in the
 * "login_state" preferences.
 */
package com.lordavo.rccsec.module.shortcut.model;

import app.util.Logger;

import android.content.Context;
import android.content.SharedPreferences;

import api.ApiCallback;
import api.ApiException;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.AutoGpsInfo;
import com.lordavo.rccsec.bean.CarObd;
import com.lordavo.rccsec.bean.DeviceGps;
import com.lordavo.rccsec.bean.RemindResponse;
import com.lordavo.rccsec.bean.UserInfoRsp;
import com.lordavo.rccsec.module.application.ui.AlarmMessageActivity;
import com.lordavo.rccsec.module.application.ui.TaoYouActivity;
import com.lordavo.rccsec.module.digitkey.ui.DigitKeyMainActivity;
import com.lordavo.rccsec.module.homepage.ui.DVRActivity;
import com.lordavo.rccsec.module.homepage.ui.MorePageActivity;
import com.lordavo.rccsec.module.mycar.ui.DriveReviewActivity;
import com.lordavo.rccsec.module.mycar.ui.MyLoveCarActivity;
import com.lordavo.rccsec.module.mycar.ui.SafeGuardActivity;
import com.lordavo.rccsec.module.steward.ui.FourSStewardActivity;
import com.lordavo.rccsec.module.steward.ui.ServiceCenterActivity;

import java.util.HashMap;
import java.util.Map;


public class ShortcutModel extends BaseComponent implements ShortcutContract, ApiCallback {

    private final Context context;
    private final ShortcutView view;
    /**
     * Set by initCarObd, which also starts the request chain that ends in the reminder, so the id
     * is in place when computeNextMaintenance uses it.
     */
    private String carId;
    /**
     * Per-car preferences, which computeNextMaintenance reopens on every reminder result.
     */
    private SharedPreferences prefs;

    public ShortcutModel(Context context, ShortcutView shortcutView) {
        this.context = context;
        this.view = shortcutView;
    }

    // Remaining mileage until the next maintenance; locally stored settings take precedence
    private void computeNextMaintenance(RemindResponse remindResponse) {
        // The file name is the car id followed by "time_setting", so each car keeps its own
        // maintenance settings.
        prefs = context.getSharedPreferences(carId + "time_setting", context.MODE_PRIVATE);
        long lastCycle = prefs.getLong("preMtnMileage", -1);
        int interval = prefs.getInt("intervalMileage", -1);
        // -1 marks a missing key. A stored value wins over the server figure, and each of the two
        // keys falls back on its own.
        if (lastCycle == -1) {
            lastCycle = remindResponse.getLastMaintainMileage();
        }
        if (interval == -1) {
            interval = remindResponse.getMaintainMileageInterval();
        }
        long curMileage = remindResponse.getCurMileage();
        // Example: last 10000, interval 5000 and current 13200 give 1800. If the current mileage
        // is past last plus interval, the negative result is passed to the view unchanged.
        long nextMaintain = lastCycle + interval - curMileage;
        Logger.log("HomePage", " next ..." + nextMaintain + "...last..." + lastCycle + "....interval..." + interval + "...cur..." + curMileage);
        view.showMaintenanceMileage(String.valueOf(nextMaintain));
    }

    @Override
    public void loadGpsTrack() {
        Map<String, Object> params = new HashMap<>();
        // onSuccess and onFailure switch on this key, so the string must match their cases.
        params.put("http_key", "gps_track");
        BaseComponent.getApiManager().getGpsTrack(params, this);
    }

    @Override
    public void loadDeviceGps() {
        Map<String, Object> params = new HashMap<>();
        params.put("http_key", "device_gps");
        BaseComponent.getApiManager().getDeviceGps(params, this);
    }

    @Override
    public void loadUserInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("http_key", "user_info");
        BaseComponent.getApiManager().getUserInfo(params, this);
    }

    /**
     * Maps a grid position from 0 to 9 to a screen class. Any other position leaves clz null, and
     * nothing opens.
     */
    @Override
    public void openPage(int position) {
        Class<?> clz = null;
        switch (position) {
            case 0:
                clz = MyLoveCarActivity.class;
                break;
            case 1:
                clz = DigitKeyMainActivity.class;
                break;
            case 2:
                clz = TaoYouActivity.class;
                break;
            case 3:
                clz = SafeGuardActivity.class;
                break;
            case 4:
                clz = AlarmMessageActivity.class;
                break;
            case 5:
                clz = DriveReviewActivity.class;
                break;
            case 6:
                clz = FourSStewardActivity.class;
                break;
            case 7:
                clz = DVRActivity.class;
                break;
            case 8:
                clz = ServiceCenterActivity.class;
                break;
            case 9:
                clz = MorePageActivity.class;
                break;
        }
        if (clz != null) {
            view.openActivity(clz);
        }
    }


    /**
     * One success callback serves every request. The http_key set by the sending method decides
     * how result is cast, so each case must match the type that request returns.
     */
    @Override
    public void onSuccess(Map params, Object result) {
        String key = (String) params.get("http_key");
        switch (key) {
            case "user_info":
                UserInfoRsp data1 = (UserInfoRsp) result;
                if (data1 != null) {
                    // Four parts of the response are stored under "login_state" as Gson JSON.
                    // apply() writes in the background.
                    SharedPreferences loginPrefs = context.getSharedPreferences("login_state", context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = loginPrefs.edit();
                    Gson helper = new Gson();
                    editor.putString("store_info", helper.toJson(data1.getStore()));
                    editor.putString("user_info", helper.toJson(data1.getUser()));
                    editor.putString("car_info", helper.toJson(data1.getCarInfo()));
                    editor.putString("device_info", helper.toJson(data1.getDevice()));
                    editor.apply();
                }

                // Features are shown only when the response has a device. Otherwise the view is
                // only told there is none, which in the page presenter still ends its loading
                // state.
                if (data1 == null || data1.getDevice() == null) {
                    view.showNoDeviceInfo();
                } else {
                    UserInfoRsp.DeviceBean device = data1.getDevice();
                    UserInfoRsp.DeviceBean.FeatureBean feature = device.getFeature();
                    view.showDeviceFeature(feature);
                }
                break;
            case "gps_track":
                AutoGpsInfo data = (AutoGpsInfo) result;
                SharedPreferences loginPrefs = context.getSharedPreferences("login_state", context.MODE_PRIVATE);
                SharedPreferences.Editor editor = loginPrefs.edit();
                // Records the response's gps_info_date as last_track_date, in the same login_state
                // file that holds the cached user info.
                editor.putInt("last_track_date", data.getGps_info_date());
                editor.apply();

                LatLng location = new LatLng(data.getLatitude(), data.getLongitude());
                view.showGpsLocation(location);
                break;
            case "remind_service":
                RemindResponse remindResponse = (RemindResponse) result;
                computeNextMaintenance(remindResponse);
                break;
            case "device_gps":
                DeviceGps data2 = (DeviceGps) result;
                // Only status 301 reaches the view, carrying the server's message; other statuses
                // are ignored.
                if (data2.getStatus() == 301) {
                    view.showDeviceError(data2.getMsg());
                }
                break;

            case "car_obd":
                CarObd car = (CarObd) result;
                view.showCarObd(car);
                // The reminder request is sent only after OBD data arrives and is shown, so the
                // maintenance mileage always comes after the OBD display.
                Map<String, Object> params1 = new HashMap<>();
                params1.put("http_key", "remind_service");
                BaseComponent.getApiManager().getRemindService(params1, this);
                break;
        }
    }

    /**
     * Stores the car id used later to name the maintenance preference file, then requests OBD
     * data, whose success triggers the reminder request.
     */
    @Override
    public void initCarObd(String curCarId) {
        this.carId = curCarId;
        // Opens the preferences only when none are open yet; computeNextMaintenance reopens them
        // by the current carId in any case.
        if (prefs == null) {
            prefs = context.getSharedPreferences(carId + "time_setting", context.MODE_PRIVATE);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("http_key", "car_obd");
        BaseComponent.getApiManager().getCarObd(params, this);
    }

    /**
     * Only the two location requests report failure, by passing null to showGpsLocation. Failures
     * of the user info, OBD and reminder requests do not reach the view.
     */
    @Override
    public void onFailure(Map params, ApiException e) {
        String key = (String) params.get("http_key");
        switch (key) {
            case "device_gps":
            case "gps_track":
                view.showGpsLocation(null);
                break;
        }
    }
}
