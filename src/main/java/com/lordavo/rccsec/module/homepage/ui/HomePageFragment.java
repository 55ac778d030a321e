/*
 * Runs the home screen: a Baidu map with the user and car positions, a grid of shortcut entries,
 * and either an OBD gauge panel or, for cloud-key devices, a digital key view inflated from a stub
 * and driven over Bluetooth. initData builds the charge tip and the map, and initViews wires
 * clicks and asks the presenter for user info. Results come back through the CarControlView
 * methods showFeature, showLocation, showCarObd and openPage. LocationReceiver stores each
 * location on the map and asks the presenter for GPS data. The pause, resume and destroy hooks
 * stop and restart the map, the location client and the key view.
 */
package com.lordavo.rccsec.module.homepage.ui;

import app.util.LayoutUtils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.TitleIconAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseFragment;
import com.lordavo.rccsec.bean.CarObd;
import com.lordavo.rccsec.bean.UserInfoRsp;
import com.lordavo.rccsec.bluetooth.BluetoothHelper;
import com.lordavo.rccsec.mapapi.overlayutil.HomePageOverlay;
import com.lordavo.rccsec.module.shortcut.presenter.ShortcutPagePresenter;
import com.lordavo.rccsec.module.digitkey.ui.DigitKeyMainTopView;
import com.lordavo.rccsec.module.keycontract.CarControlView;
import com.lordavo.rccsec.module.mycar.ui.RealTimeCarStatusActivity;
import com.lordavo.rccsec.module.mycar.ui.SafeGuardActivity;
import com.lordavo.rccsec.module.steward.ui.EmergencyCallActivity;
import com.lordavo.rccsec.module.steward.ui.ServiceCenterActivity;
import com.lordavo.rccsec.widget.customview.RoundPercentView;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

/**
 * 快捷菜单功能
 */
@ActivityFragmentInject(contentViewId = R.layout.fragment_home_page, toolbarTitle = R.string.home_page)
@SuppressLint("NonConstantResourceId")
@RuntimePermissions
public class HomePageFragment extends BaseFragment<CarControlView, ShortcutPagePresenter> implements
        AdapterView.OnItemClickListener, BaiduMap.OnMapClickListener, CarControlView {
    /**
     * Static, so one helper is shared by every instance of this fragment and outlives each one;
     * releaseBluetooth closes it and sets it back to null.
     */
    private static BluetoothHelper bluetoothHelper;
    @BindView(R.id.maintenance_mileage)
    TextView mMaintenanceMileage;      // 保养里程 剩余
    @BindView(R.id.obd_voltage)
    TextView mObdVoltage;               // obd电池电压
    @BindView(R.id.tv_charge)
    TextView mTvCharge;              // 交费提示
    @BindView(R.id.water_temp)
    TextView mWaterTemp;                   // 水温
    @BindView(R.id.page_titles)
    GridView mPageTitleView;
    @BindView(R.id.map_view)
    TextureMapView mMapView;
    @BindView(R.id.car_speed_progress)
    RoundPercentView mCarSpeedPro;      // 车速
    @BindView(R.id.motor_speed_progress)
    RoundPercentView mMotorSpeedPro;    // 转速
    @BindView(R.id.mileage)
    TextView mCurMileage;              // 里程数
    @BindView(R.id.layout_obd)
    RelativeLayout layoutObd;
    @BindView(R.id.layout_menu)
    LinearLayout layoutMenu;
    @BindView(R.id.view_obd)
    LinearLayout viewObd;
    /**
     * Holds the digital key layout until showFeature inflates it; a ViewStub can be inflated only
     * once, so showFeature does it only while keyTopView is still null.
     */
    @BindView(R.id.view_stub)
    ViewStub viewStubKey;

    @BindView(R.id.iv_close_dialog)
    ImageView mIvCloseDialog;
    @BindView(R.id.tv_go_set)
    TextView mTvGoSet;
    /**
     * Location permission tip bar: shown by initMap when the permission is missing, hidden by the
     * close icon, and hidden by startLocation once location runs.
     */
    @BindView(R.id.ll_authority)
    LinearLayout mLlAuthority;

    /**
     * Stays null until showFeature inflates the stub for a cloud-key device. The permission
     * callbacks and onDestroyView check it before using it.
     */
    private DigitKeyMainTopView keyTopView;

    private BaiduMap baiduMap;
    private LocationClient locationClient;
    /**
     * Final, so onDestroyView unregisters the very instance that initMap registered.
     */
    private final LocationReceiver locationListener = new LocationReceiver();
    /**
     * Makes onResume create the menu adapter and schedule loadDeviceInfo only on this instance's
     * first resume.
     */
    private boolean firstResume = true;
    /**
     * Set only when startLocation actually starts the client. onResume restarts location only when
     * it is set, so pausing and resuming never starts location before the permission callback has
     * run.
     */
    private boolean locationStarted = false;

    private void openServiceCenter(View view) {
        startActivityIfSupported(ServiceCenterActivity.class);
    }

    /**
     * Requires keyTopView to be non-null; onDestroyView checks this before calling. The helper's
     * callback is cleared before disconnect and close, and the static field is nulled so the next
     * startKeyView gets a fresh helper from getInstance.
     */
    private void releaseBluetooth() {
        keyTopView.release();

        if (bluetoothHelper != null) {
            bluetoothHelper.setCallback(null);
            bluetoothHelper.disconnect();
            bluetoothHelper.close();

            bluetoothHelper = null;
        }
    }

    /**
     * 应用内功能
     */
    private final int[][] menuItems = {
            {R.drawable.ic_my_car, R.string.my_love_car},
            {R.drawable.ic_digit_key, R.string.digit_key},
            {R.drawable.ic_fuel_up, R.string.fuel_up},
            {R.drawable.ic_safe_guard, R.string.safe_guard},
            {R.drawable.ic_alarm_msg, R.string.warn_message},
            {R.drawable.ic_drive_review, R.string.drive_review},
            {R.drawable.ic_4s_steward, R.string.four_s_steward},
            {R.drawable.ic_didi_pack, R.string.di_di_pack},
            {R.drawable.ic_pay_center, R.string.pay_center},
            {R.drawable.ic_page_more, R.string.more},
    };

    /**
     * The same permission the annotated methods below declare; initMap checks it before deciding
     * whether to show the tip bar.
     */
    private final String[] locationPermissions = {"android.permission.ACCESS_FINE_LOCATION"};

    /**
     * 初始化钥匙视图
     */
    private void startKeyView() {
        // If Bluetooth is off, this launches the system enable screen with request code 101 but
        // does not wait for the answer. It goes on to bind the key view to preferences and
        // serialNumber and activates it either way.
        bluetoothHelper = BluetoothHelper.getInstance(getContext());
        if (!bluetoothHelper.getAdapter().isEnabled()) {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 101);
        }

        keyTopView.bindAccount(preferences, serialNumber);
        keyTopView.setNeedCheckVersion(true);
        keyTopView.setActive(true);
    }

    private void initMap() {
        // 删除缩放控件和比例尺
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);
        // Map settings and the click listener need the BaiduMap object, so it is fetched right
        // after the view controls are turned off.
        baiduMap = mMapView.getMap();
        baiduMap.setOnMapClickListener(this);

        // 修改定位图标为普通模式
        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
        baiduMap.setMyLocationConfiguration(configuration);
        // 禁用地图的旋转手势
        baiduMap.getUiSettings().setRotateGesturesEnabled(false);

        // 创建定位客户端
        locationClient = new LocationClient(getActivity());
        // The listener is registered before any start call, so the first location delivered
        // reaches LocationReceiver.
        locationClient.registerLocationListener(locationListener);
        // 定位参数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll"); //百度坐标系
        // 30000 ms, so a started client delivers a new location about every 30 seconds.
        option.setScanSpan(30000);
        locationClient.setLocOption(option);
        // 请求定位权限
        if (PermissionUtils.hasSelfPermissions(getContext(), locationPermissions)) {
            // The permission is already granted, so the tip stays hidden and the helper is asked
            // to go ahead with the request.
            mLlAuthority.setVisibility(View.GONE);
            LocationPermissionHelper.requestLocationPermission(this);
        } else {
            // The permission is missing: show the tip bar, whose go-set button calls
            // requestLocationPermission.
            mLlAuthority.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 显示充值提示
     */
    private void showChargeTip() {
        // The layout adjustment always runs. The expiry text and the link to the service center
        // are set only when expireDate is non-empty; otherwise mTvCharge keeps its layout text and
        // has no click action.
        LayoutUtils.adjustLayout(getContext(), layoutObd);
        if (!TextUtils.isEmpty(expireDate)) {
            mTvCharge.setText(getString(R.string.expires_data_tip, expireDate));
            mTvCharge.setOnClickListener(this::openServiceCenter);
        }
    }

    private void openRealTimeStatus(View view) {
        startActivityIfSupported(RealTimeCarStatusActivity.class);
    }


    private void hideAuthorityTip(View view) {
        mLlAuthority.setVisibility(View.GONE);
    }

    private void requestLocationPermission(View view) {
        LocationPermissionHelper.requestLocationPermission(this);
    }

    @Override
    public void showLocation(LatLng sourceLatLng) {
        // Clearing first removes the previous overlay, so repeated calls don't stack markers.
        baiduMap.clear();
        HomePageOverlay overlay = new HomePageOverlay(baiduMap);
        List<LatLng> list = new ArrayList<>();
        if (sourceLatLng != null) {
            list.add(sourceLatLng);
        }
        // Reads the location data that LocationReceiver stored through setMyLocationData. The list
        // therefore holds the optional source point first and the user's own point last; with a
        // null source, zoomToSpan frames only the user's point.
        list.add(new LatLng(baiduMap.getLocationData().latitude, baiduMap.getLocationData().longitude));
        overlay.setData(list);
        overlay.addToMap();
        overlay.zoomToSpan();

        // 定位图标、车辆图标添加完成，下一步加载device obd
        presenter.initCarObd(userName);
    }

    @Override
    protected ShortcutPagePresenter createPresenter() {
        return new ShortcutPagePresenter(getActivity());
    }


    @OnShowRationale(Manifest.permission.ACCESS_FINE_LOCATION)
    void showLocationRationale(PermissionRequest request) {
        // The request is handed to the dialog so the user's choice can either continue or cancel
        // the permission flow.
        showConfirmDialog(R.string.permission_for_location, request);
    }

    /**
     * 请求定位权限被拒绝，处理定位失败。
     */
    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    void onLocationPermissionDenied() {
        showMessage(getString(R.string.can_not_location_by_permission_denied));

        // Keeps onResume from restarting a client that never started. The key view is still
        // started when it exists, just as in startLocation.
        locationStarted = false;

        if (keyTopView != null) {
            startKeyView();
        }
    }

    /**
     * 拒绝定位权限并勾选[不再提示]
     */
    @OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)
    void onLocationNeverAskAgain() {
        // Same reset as the denied case; here only a dialog is shown and the key view is not
        // started.
        locationStarted = false;

        // 显示一个提示的dialog
        showPermissionDeniedDialog(getString(R.string.some));
    }

    /**
     * 定位
     */
    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    void startLocation() {
        // locationClient is null until initMap runs; the tip bar is hidden either way.
        if (locationClient != null) {
            locationClient.start();

            locationStarted = true;

            // A key view inflated before permission was granted is started here.
            if (keyTopView != null) {
                startKeyView();
            }
        }

        mLlAuthority.setVisibility(View.GONE);
    }

    @Override
    public void openPage(Class<?> target) {
        // EmergencyCallActivity needs extras, a type of 3 and the rescue title; every other target
        // is started without a bundle.
        if (target == EmergencyCallActivity.class) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 3);
            bundle.putString("title", getString(R.string.emergency_rescue));
            startActivityWithBundle(target, bundle);
        } else {
            startActivityIfSupported(target);
        }
    }


    /**
     * 定位接口
     */
    public class LocationReceiver extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // mMapView is nulled in onDestroyView, so a location that arrives after the view is
            // destroyed is dropped here.
            if (location != null && mMapView != null) {
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .direction(location.getDirection())
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude())
                        .build();
                // Stored first, because showLocation reads this data back from baiduMap.
                baiduMap.setMyLocationData(locData);
                // 定位完成，加载车辆轨迹和GPS
                presenter.loadGpsTrack();
                presenter.loadDeviceGps();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Bluetooth is released while keyTopView is still set, because releaseBluetooth
        // dereferences it; it is nulled afterwards.
        if (keyTopView != null) {
            releaseBluetooth();
            keyTopView = null;
        }

        // 界面销毁，停止定位
        if (locationClient != null) {
            // The listener is unregistered and the client stopped before the map is destroyed, so
            // no new location is written to a destroyed map.
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
            baiduMap.setMyLocationEnabled(false);
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        // Nulled after onDestroy so the null checks in onPause, onResume and LocationReceiver skip
        // the released map.
        mMapView = null;
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is the tapped cell's index in the grid backed by menuItems; the presenter turns
        // it into a page.
        presenter.openPage(position);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap anywhere on the map opens SafeGuardActivity.
        startActivityIfSupported(SafeGuardActivity.class);
    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi) {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }

        if (locationClient != null) {
            // Stopped on pause to pause location updates; onResume restarts the client only if
            // locationStarted is set.
            locationClient.stop();
        }

        if (keyTopView != null) {
            keyTopView.setActive(false);
        }
    }


    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the result to LocationPermissionHelper, which maps it to the annotated
        // startLocation, denied or never-ask methods.
        LocationPermissionHelper.onPermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            TitleIconAdapter adapter = new TitleIconAdapter(getActivity(), menuItems);
            mPageTitleView.setAdapter(adapter);
            // Cleared before the delayed post, so later resumes neither rebuild the adapter nor
            // reload device info.
            firstResume = false;

            // 做个延迟进行流程
            new Handler().postDelayed(this::loadDeviceInfo, 500);
        }


        if (mMapView != null) {
            mMapView.onResume();
            // Restarts only a client that startLocation started earlier and onPause stopped.
            if (locationStarted && locationClient != null) {
                locationClient.start();
            }
        }

        if (keyTopView != null) {
            keyTopView.setActive(true);
        }
    }


    @Override
    protected void initViews() {
        // Resets the recharge flag on every view setup; showToast is the only method here that
        // sets it to true.
        preferences.edit().putBoolean("needServiceRecharge", false).apply();
        mPageTitleView.setOnItemClickListener(this);
        presenter.loadUserInfo();
        viewObd.setOnClickListener(this::openRealTimeStatus);
        mIvCloseDialog.setOnClickListener(this::hideAuthorityTip);
        mTvGoSet.setOnClickListener(this::requestLocationPermission);
    }

    @Override
    public void showCarObd(CarObd carObd) {
        mObdVoltage.setText(String.valueOf(carObd.getBatteryVoltage()));
        mWaterTemp.setText(String.valueOf(carObd.getEngineWaterTemperature()));
        mCarSpeedPro.setDataStr(String.valueOf(carObd.getSpeed()));
        // Speed is scaled so that 240 fills the ring, and the cast truncates: speed 120 gives
        // 120*100/240 = 50, and speed 100 gives 41.66, which becomes 41.
        int progress = (int) ((carObd.getSpeed() * 100f) / 240f);
        mCarSpeedPro.setProgress(progress);

        mMotorSpeedPro.setDataStr(String.valueOf(carObd.getEngineRevs()));
        // Engine revs are scaled so that 10000 fills the ring: 3000 revs give 30.
        int progress2 = (int) ((carObd.getEngineRevs() * 100f) / 10000f);
        mMotorSpeedPro.setProgress(progress2);

        // 当前里程数
        mCurMileage.setText(String.format(getString(R.string.car_mileage), carObd.getCurMileage().toString()));
    }

    @Override
    public void showToast(String msg) {
        // Shows no message. It hides the map and stores needServiceRecharge as true.
        mMapView.setVisibility(View.INVISIBLE);
        preferences.edit().putBoolean("needServiceRecharge", true).apply();
    }

    @Override
    protected void initData() {
        // The charge tip comes first; initMap then creates the location client and may start the
        // permission request.
        showChargeTip();
        initMap();
    }

    @Override
    public void showFeature(UserInfoRsp.DeviceBean.FeatureBean feature) {
        // 根据返回情况判断是否显示车载OBD还是数字钥匙
        if (feature.isCloudKey()) {
            // Cloud-key devices get the toolbar titled as the digital key in place of the OBD
            // panel.
            toolbar.setVisibility(View.VISIBLE);
            TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
            toolbarTitle.setText(R.string.digit_key);
            viewObd.setVisibility(View.GONE);

            // The null check keeps a second showFeature call from inflating the stub again, which
            // a ViewStub does not allow.
            if (keyTopView == null) {
                viewStubKey.inflate();
                keyTopView = (DigitKeyMainTopView) findViewById(R.id.view_key);
                // The serial number the key binds to comes with this same user info, which the
                // model has just stored: read it again first.
                loadDeviceInfo();
                startKeyView();
            }
        } else {
            // Devices without a cloud key show the OBD panel and hide the toolbar.
            viewObd.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorMessage(String message) {
        // Errors are shown in the maintenance mileage text view instead of a separate message
        // view.
        mMaintenanceMileage.setText(message);
    }
}
