/*
 * Base map screen built on the Baidu map and location SDKs. initView finds the MapView and
 * disables rotation. initData then registers click listeners, enables the location layer and
 * starts a location client that reports about once per second. The first fix centers the map at
 * zoom 16; later fixes only update the location dot and the city. Search results arrive through
 * the SearchView callbacks from SearchPresenter: POI results are drawn as an overlay with an info
 * window on the first hit, errors show toasts, and several callbacks are left empty for
 * subclasses. lastLatLng is shared between marker clicks, POI results and info window placement.
 */
package com.lordavo.rccsec.base;

import app.util.Logger;
import app.util.ScreenUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.mapapi.customoverlay.MyPoiOverlay;

public class BaseMapActivity extends BaseActivity<SearchView, SearchPresenter> implements SearchView, BDLocationListener, BaiduMap.OnMapClickListener, BaiduMap.OnMarkerClickListener, BaiduMap.OnMapLongClickListener {
    private static final String TAG = BaseMapActivity.class.getSimpleName();
    //地图视图
    protected MapView mapView;
    //百度地图实例
    protected BaiduMap baiduMap;
    /**
     * Cleared by the first location fix, so only that fix moves the camera.
     */
    private boolean firstLocate = true;
    //定位客户端 用于定位
    protected LocationClient locationClient;
    //当前城市
    protected String city;
    /**
     * The last chosen point: set by marker clicks and POI results, and the place showPoiInfoWindow
     * recenters on.
     */
    protected LatLng lastLatLng;


    //Poi检索实例
    protected PoiSearch poiSearch = null;
    //路线规划实例
    protected RoutePlanSearch routePlanSearch = null;
    //搜索联想实例
    protected SuggestionSearch suggestionSearch = null;
    //地理编码搜索实例
    protected GeoCoder geoCoder = null;

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // Relies on baiduMap from initView, so initView must have run first.
        baiduMap.setOnMapClickListener(this);
        baiduMap.setOnMarkerClickListener(this);
        baiduMap.setOnMapLongClickListener(this);

        //开启地图定位图层
        baiduMap.setMyLocationEnabled(true);
        // NORMAL mode shows the location dot without moving the camera on each update; true
        // enables the direction arrow, and null keeps the default icon.
        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
        baiduMap.setMyLocationConfiguration(configuration);

        initLocation();
    }

    @Override
    protected void initView() {
        mapView = (MapView) findViewById(R.id.map_view);
        baiduMap = mapView.getMap();

        mapView.showScaleControl(true);
        // Rotation is turned off so the map stays north-up.
        baiduMap.getUiSettings().setRotateGesturesEnabled(false);
    }

    @Override
    protected void onPause() {
        // mapView can be null before initView runs or after onDestroy clears it.
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (locationClient != null) {
            // The listener is removed before stopping, so no further fixes are delivered to this
            // activity.
            locationClient.unRegisterLocationListener(this);
            locationClient.stop();
        }
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(false);
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        // Clearing mapView makes onReceiveLocation ignore any fix that still arrives.
        mapView = null;

        super.onDestroy();
    }

    /**
     * 定位SDK监听函数
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null || mapView == null) {
            return;
        }
        MyLocationData locationData = new MyLocationData.Builder()
                .accuracy(location.getRadius())//设置精度 /半径
                .direction(location.getDirection())
                .latitude(location.getLatitude())
                .longitude(location.getLongitude())
                .build();
        baiduMap.setMyLocationData(locationData);

        //存储城市信息
        if (!TextUtils.isEmpty(location.getCity())) {
            // An empty city keeps the previous value.
            city = location.getCity();
        }
        //第一次定位时，将地图位置移动到当前位置
        if (firstLocate) {
            firstLocate = false;
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            // Only this first fix sets zoom 16.
            builder.target(latLng).zoom(16f);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        Logger.debug(TAG, "onMapClick....");

    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi) {

    }

    @Override
    public void onMapLongClick(LatLng latLng) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Records the tapped marker's position; returning false leaves the click unconsumed. After
        // showPoiOverlay, the overlay replaces this listener, so this method no longer runs.
        lastLatLng = marker.getPosition();
        Logger.debug(TAG, "onMarkerClick....title = " + marker.getTitle());
        return false;
    }

    @Override
    public void showSearchLoading() {

    }

    @Override
    public void hideSuggestionProgress() {

    }

    @Override
    public void showSuggestionError() {
        Toast.makeText(this, "未找到相关结果", Toast.LENGTH_LONG).show();
    }

    @Override
    public void showSuggestions(SuggestionResult suggestionResult) {

    }

    @Override
    public void showPoiResults(PoiResult poiResult) {
        showPoiOverlay(poiResult);
        // Assumes at least one POI. The first one becomes lastLatLng before showPoiInfoWindow is
        // called, which recenters on lastLatLng.
        lastLatLng = poiResult.getAllPoi().get(0).location;
        showPoiInfoWindow(poiResult.getAllPoi().get(0).location,
                poiResult.getAllPoi().get(0).name,
                poiResult.getAllPoi().get(0).address);
    }

    @Override
    public void showPoiError() {
        Toast.makeText(this, "未找到结果", Toast.LENGTH_LONG).show();
    }

    @Override
    public void showPoiDetail(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void showPoiDetailError() {
        Toast.makeText(this, "未找到相关结果", Toast.LENGTH_LONG).show();
    }

    @Override
    public void showGeoCodeResult(GeoCodeResult geoCodeResult) {
        Logger.debug(TAG, "showGeoCoderSuccess....address" + geoCodeResult.getAddress());

    }

    @Override
    public void showGeoCodeError() {
        Toast.makeText(this, "未找到相关结果", Toast.LENGTH_LONG).show();
    }

    @Override
    public void showReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

    }

    @Override
    public void showReverseGeoCodeError() {
        Toast.makeText(this, "未找到相关结果", Toast.LENGTH_LONG).show();
    }

    @Override
    public void showRouteResult(DrivingRouteResult routeResult) {

    }

    @Override
    public void showRouteError() {
        Toast.makeText(this, "未找到相关结果", Toast.LENGTH_LONG).show();
    }

    /**
     * 获取当前位置的经纬度信息
     */
    protected LatLng getCurrentLatLng() {
        // Null until onReceiveLocation has set the first fix; callers then get null after a toast.
        MyLocationData locationData = baiduMap.getLocationData();
        if (locationData == null) {
            Toast.makeText(this,getString(R.string.getting_location) , Toast.LENGTH_SHORT).show();
            return null;
        }
        return new LatLng(locationData.latitude, locationData.longitude);
    }

    /**
     * 定位初始化
     */
    protected void initLocation() {
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//打开GPS
        option.setCoorType("bd09ll");//设置坐标类型 必须设置为百度自家的 返回的定位结果 才是百度经纬度
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);//可选 是否新需要设备方向 false表示不需要 true表示需要
        option.setIsNeedLocationDescribe(true);
        // Requests a fix every 1000 ms, so onReceiveLocation runs about once a second while the
        // client is started.
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        //开启定位
        locationClient.start();
    }

    //显示地图上的Infowindow
    public void showPoiInfoWindow(LatLng latLng, String name, String address) {

        //创建一个InfoWindow
        View view = View.inflate(this, R.layout.map_infowindow_poi, null);
        TextView poi_name = (TextView) view.findViewById(R.id.poi_name);
        TextView poi_address = (TextView) view.findViewById(R.id.poi_address);
        poi_name.setText(name);
        poi_address.setText(address);
        // The window sits 22 dp above the point; for example, a density of 3.0 gives an offset of
        // -66 pixels.
        InfoWindow infoWindow = new InfoWindow(view, latLng, (int)(-22.0f* ScreenUtils.getDensity(this)));
        baiduMap.showInfoWindow(infoWindow);
        // Recenters on lastLatLng, not on the latLng argument; when called from showPoiResults,
        // both are the same point.
        moveMapTo(lastLatLng);
    }

    //移动地图到当前位置
    public void moveToCurrentLocation() {
        // Passes null on to moveMapTo when there is no fix yet.
        moveMapTo(getCurrentLatLng());
    }

    //移动地图到指定位置
    public void moveMapTo(LatLng target) {
        //移动到指定地点
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(target);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    public void setTrafficEnabled(boolean showTraffic) {
        // Toggles the traffic layer on the current map.
        baiduMap.setTrafficEnabled(showTraffic);
    }

    public void setNormalMapType() {
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
    }

    public void setSatelliteMapType() {
        baiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
    }

    //覆盖物相关
    public void showPoiOverlay(PoiResult result) {
        // Clears every existing overlay and info window before drawing new results.
        baiduMap.clear();
        MyPoiOverlay overlay = new MyPoiOverlay(this, baiduMap, result);
        // The overlay takes over marker clicks from this activity.
        baiduMap.setOnMarkerClickListener(overlay);
        overlay.setData(result);
        overlay.addToMap();
        // Fits the camera to show all result markers.
        overlay.zoomToSpan();
    }

}
