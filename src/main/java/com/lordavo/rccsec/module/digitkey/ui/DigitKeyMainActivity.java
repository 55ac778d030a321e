/*
 * Main digital-key screen, with a Baidu map of the car's last GPS fix, the fix date, its
 * reverse-geocoded address, a key view and a settings button. While the screen is resumed,
 * refreshTask asks the presenter for the device GPS every 5 seconds. Each result re-centres the
 * map, replaces the single car marker, shows the date and starts a reverse geocode whose callback
 * fills in the address. The key view is bound in initData, switched active with resume and pause,
 * and released in onDestroy.
 */
package com.lordavo.rccsec.module.digitkey.ui;

import app.util.Logger;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.bean.DeviceGps;
import com.lordavo.rccsec.module.keyshare.presenter.DevicePresenter;
import com.lordavo.rccsec.module.keyshare.view.DeviceGpsView;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_digit_key_main,
        toolbarTitle = R.string.digit_key
)
public class DigitKeyMainActivity extends BaseActivity<DeviceGpsView, DevicePresenter>
        implements DeviceGpsView, OnGetGeoCoderResultListener, View.OnClickListener {

    private static final String logTag = DigitKeyMainActivity.class.getSimpleName();

    /**
     * Created with no looper argument, so refreshTask runs on the thread that built the activity,
     * the UI thread.
     */
    private final Handler handler = new Handler();

    @BindView(R.id.setting_btn)
    ImageView ivSetting;
    @BindView(R.id.view_map)
    MapView vMapView;
    private BaiduMap baiduMap;
    @BindView(R.id.tv_date)
    TextView vGpsDate;
    @BindView(R.id.tv_address)
    TextView vGpsAddress;
    @BindView(R.id.view_key)
    DigitKeyMainTopView viewKey;

    /**
     * One icon descriptor is shared by every marker this screen adds and is recycled only in
     * onDestroy.
     */
    private final BitmapDescriptor carIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_car_location);
    private GeoCoder geoCoder;
    private Marker carMarker;

    private final Runnable refreshTask = new Runnable() {

        @Override
        public void run() {
            // Reposting before loading keeps the 5 s cycle going whatever the load does. Resuming
            // at t=0 loads at once, then at 5 s, 10 s and so on until onPause removes the pending
            // run.
            handler.postDelayed(this, 5000);
            presenter.loadDeviceGps();
        }
    };

    @Override
    protected void initData() {
        // showDeviceGps and onDestroy use baiduMap and geoCoder, which are assigned only here.
        baiduMap = vMapView.getMap();
        MapStatus.Builder builder = new MapStatus.Builder();
        // The zoom is set once here. showDeviceGps later changes only the target, so this zoom
        // is kept.
        builder.zoom(17);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        // 初始化地理编码
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);

        setupClickListeners();

        initKeyView();
    }

    private void setupClickListeners() {
        ivSetting.setOnClickListener(this);
    }

    private void initKeyView() {
        viewKey.bindAccount(preferences, deviceSerialNumber);
        viewKey.setActive(true);
    }

    private void resetKeyView() {
        viewKey.release();
    }

    @Override
    protected void initView() {
        ivSetting.setVisibility(View.VISIBLE);
        ivSetting.setImageResource(R.drawable.ic_digit_menu);
    }

    @Override
    protected DevicePresenter createPresenter() {
        return new DevicePresenter();
    }

    @Override
    public void showDeviceGps(DeviceGps.DeviceGpsBean gpsBean) {
        // Removing the previous marker keeps at most one car marker on the map across refreshes.
        if (carMarker != null) {
            carMarker.remove();
        }

        LatLng latLng = new LatLng(gpsBean.getLastTrackLat(), gpsBean.getLastTrackLon());

        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        // 添加marker
        MarkerOptions option = new MarkerOptions()
                .position(latLng)
                .icon(carIcon)
                .zIndex(11);
        // addOverlay returns an Overlay, so it is cast to keep a Marker that the next refresh can
        // remove.
        carMarker = (Marker) baiduMap.addOverlay(option);

        vGpsDate.setText(gpsBean.getLastTrackDate());

        // The address arrives later in onGetReverseGeoCodeResult, so the date updates at once
        // while the address text can briefly show the previous fix.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    @Override
    public void onClick(View v) {
        Logger.d(logTag, "on click..... ");

        switch (v.getId()) {
            case R.id.setting_btn:
                // A missing flag reads as false, so a device with no saved binding state opens the
                // key view's SMS verify dialog instead of settings.
                if (preferences.getBoolean("key_is_mobile_bound_" + deviceSerialNumber, false)) {
                    navigateTo(DigitKeySettingActivity.class);
                } else {
                    viewKey.showSmsVerifyDialog();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The key view, icon and geocoder are released before the map view is destroyed and before
        // super.onDestroy.
        resetKeyView();

        carIcon.recycle();
        geoCoder.destroy();

        if (vMapView != null) {
            vMapView.onDestroy();
            // Nulling the map view lets the null check above skip a second destroy.
            vMapView = null;
        }

        super.onDestroy();
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // A null or failed result leaves the previous address text in place.
        if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
            if (vGpsAddress != null) {
                vGpsAddress.setText(reverseGeoCodeResult.getAddress());
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        vMapView.onPause();
        handler.removeCallbacks(refreshTask);

        // Deactivating the key view here pairs with setActive(true) in onResume, so it is active
        // only while the screen is in the foreground.
        viewKey.setActive(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        vMapView.onResume();
        // post runs refreshTask on the next loop pass, so a fresh GPS load starts right after
        // every resume.
        handler.post(refreshTask);

        viewKey.setActive(true);
    }
}
