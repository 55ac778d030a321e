/*
 * Tracks a remote car on a Baidu map alongside the phone's own position. The phone location comes
 * from a LocationClient polling every 3 s into the map's my-location layer; the presenter supplies
 * car fixes through showLocation, info-window data through showMarker, accuracy data through
 * moveToPoint and failures through clearMarkers. Each car fix moves a marker and extends a red
 * track line, and each info window starts a driving route search from the phone to the car whose
 * result replaces the drawn route. A one-second handler tick counts down from 30 and asks for a
 * new address at each cycle start, running only between onResume and onPause.
 */
package com.lordavo.rccsec.module.mycar.ui;

import app.util.ScreenUtils;

import android.Manifest;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseFragment;
import com.lordavo.rccsec.mapapi.customoverlay.MyDrivingRouteOverlay;
import com.lordavo.rccsec.mapapi.overlayutil.DrivingRouteOverlay;
import com.lordavo.rccsec.module.mycar.presenter.LocationPresenter;
import com.lordavo.rccsec.module.mycar.view.LocationView;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.RuntimePermissions;
import permissions.dispatcher.PermissionRequest;

@ActivityFragmentInject(contentViewId = R.layout.fragment_real_time_track, toolbarTitle = R.string.real_time_track)
@RuntimePermissions
public class CarRealTimeTrackFragment extends BaseFragment<LocationView, LocationPresenter> implements LocationView, View.OnClickListener, OnGetRoutePlanResultListener {
    @BindView(R.id.tracking_gps_time)
    TextView mCarGpsDate;
    @BindView(R.id.tracking_refresh_time)
    TextView mRefreshTime;
    @BindView(R.id.tracking_car_location)
    ImageButton mCarLocationBtn;
    @BindView(R.id.tracking_people_location)
    ImageButton mPeopleLocationBtn;

    /**
     * Created in initViews and handed to the presenter at the start of each refresh cycle.
     */
    private GeoCoder geoCoder = null;
    /**
     * Stays true until moveToPoint receives a position; showMarker uses it to label the fix as GPS
     * or base-station.
     */
    private boolean locateByGps = true;
    /**
     * Lets clearMarkers recenter on the phone only on its first failure.
     */
    private boolean recenterPending = true;
    /**
     * Only the first drawn route zooms the map to fit it; later routes keep the current zoom.
     */
    private boolean firstRoute = true;
    /**
     * Set when the car button is pressed; the next showLocation pans to the car once and clears
     * it.
     */
    private boolean followCar = true;
    private MapView mapView;
    private BaiduMap baiduMap;
    /**
     * Base-station accuracy in metres from moveToPoint, shown in the info window text.
     */
    private int accuracyRadius;
    private RoutePlanSearch routeSearch = null;
    private LocationClient locationClient;
    /**
     * Every car position received since initViews, in arrival order; nothing here ever removes
     * entries.
     */
    private List<LatLng> trackPoints;
    private BitmapDescriptor carIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_car_location);
    private DrivingRouteOverlay routeOverlay;

    private Overlay accuracyCircle;
    private Marker carMarker;
    /**
     * Seconds shown until the next address request, cycling from 30 down to 1.
     */
    private int refreshCountdown;

    private Handler handler = new Handler();

    private LocationListener locationListener = new LocationListener();

    /**
     * Pushes each phone fix into the map's my-location layer; other methods read it back through
     * baiduMap.getLocationData(). Fixes are dropped once onDestroyView has set mapView to null.
     */
    public class LocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation == null || mapView == null) {
                return;
            }
            MyLocationData locationData = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                    .direction(bdLocation.getDirection())
                    .latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude())
                    .build();
            baiduMap.setMyLocationData(locationData);
        }
    }

    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Rescheduled first so the tick keeps going even while no phone location is known yet;
            // only onPause removes it.
            handler.postDelayed(this, 1000);
            if (baiduMap.getLocationData() == null) {
                return;
            }
            // The request fires when the counter reads 30: first tick after initViews, after each
            // wrap-around and after locateCar. Trace: shows "30" and requests, drops to 29, …,
            // shows "1", drops to 0, resets to 30, so one request every 30 ticks, about 30 s.
            if (refreshCountdown == 30)
                presenter.requestAddress(geoCoder);
            String refreshPrompts = refreshCountdown + getString(R.string.refresh_prompts);
            mRefreshTime.setText(refreshPrompts);
            refreshCountdown--;
            if (refreshCountdown <= 0) {
                refreshCountdown = 30;
            }
        }
    };

    /**
     * Asks for a driving route from the phone's current location to the car; needs
     * baiduMap.getLocationData() to be non-null. The answer arrives in onGetDrivingRouteResult.
     */
    private void searchRoute(LatLng remoteLocation) {
        PlanNode stNode = PlanNode.withLocation(new LatLng(baiduMap.getLocationData().latitude, baiduMap.getLocationData().longitude));
        PlanNode enNode = PlanNode.withLocation(remoteLocation);
        DrivingRoutePlanOption option = new DrivingRoutePlanOption().from(stNode).to(enNode);
        routeSearch.drivingSearch(option);
    }

    private void drawTrack() {
        // A polyline needs at least two points, so the first car fix draws no track.
        if (trackPoints.size() > 1) {
            PolylineOptions trackOverlay = new PolylineOptions()
                    .width(10)
                    .zIndex(5)
                    .color(0xAAFF0000)
                    .points(trackPoints);
            // Each call adds a new overlay through all points collected so far.
            baiduMap.addOverlay(trackOverlay);
        }
    }

    /**
     * Polls every 3000 ms with GPS on, in bd09ll coordinates so fixes line up with the Baidu map;
     * results go to locationListener.
     */
    private void startLocation() {
        locationClient = new LocationClient(getActivity());
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setScanSpan(3000);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * Shows the loading indicator and sets the countdown to 30, so the next tick requests a fresh
     * address.
     */
    private void locateCar() {
        showLoading();
        refreshCountdown = 30;
    }

    /**
     * Pans to the phone's location if one is known, otherwise shows a getting-location toast.
     */
    private void centerOnLocation() {
        if (baiduMap.getLocationData() != null) {
            LatLng latLng = new LatLng(baiduMap.getLocationData().latitude, baiduMap.getLocationData().longitude);
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(latLng);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        } else {
            Toast.makeText(getActivity(), getString(R.string.getting_location), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLocation(MyLocationData latLng, String gpsTime) {
        if (mapView == null)    return;
        if (carMarker != null) carMarker.remove();

        mCarGpsDate.setText(gpsTime);
        LatLng location = new LatLng(latLng.latitude, latLng.longitude);
        if (followCar) {
            followCar = false;
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(location);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
        MarkerOptions markerOptions = new MarkerOptions()
                .position(location)
                .icon(carIcon)
                .zIndex(11);
        // Kept so the next fix can remove this marker before adding its own.
        carMarker = (Marker) baiduMap.addOverlay(markerOptions);
        trackPoints.add(location);
        drawTrack();
    }

    @Override
    public void showMarker(String speed, String address, LatLng position) {
        View markerView = View.inflate(getActivity(), R.layout.map_infowindow_car, null);
        TextView carNameLabel = markerView.findViewById(R.id.tracking_window_name);
        TextView carSpeedLabel = markerView.findViewById(R.id.tracking_window_speed);
        TextView carAddressLabel = markerView.findViewById(R.id.tracking_window_address);
        TextView carLocateModeLabel = markerView.findViewById(R.id.tracking_window_mode);
        carNameLabel.setText(userName);
        String carSpeed = getString(R.string.status) + speed + getString(R.string.kmh);
        String carAddress = getString(R.string.address) + address;
        carSpeedLabel.setText(carSpeed);
        carAddressLabel.setText(carAddress);
        // The mode line reads GPS, or base-station with the accuracyRadius last given to
        // moveToPoint.
        if (locateByGps) {
            carLocateModeLabel.setText(String.format(getString(R.string.locate_mode), "GPS"));
        } else {
            carLocateModeLabel.setText(String.format(getString(R.string.locate_mode), "基站（误差范围：" + accuracyRadius + "米）"));
        }
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(markerView);
        // The negative offset lifts the info window above the car position; -50 is scaled by the
        // factor ScreenUtils.dpToPx returns.
        final int yOffset = (int) (ScreenUtils.dpToPx(getActivity()) * -50.0F);
        InfoWindow infoWindow = new InfoWindow(descriptor, position, yOffset, new InfoWindow.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick() {
                baiduMap.hideInfoWindow();
            }
        });
        baiduMap.showInfoWindow(infoWindow);
        // Every info window update also refreshes the route from the phone to this position.
        searchRoute(position);
    }

    @Override
    public void moveToPoint(LatLng currentLatLng, int accuracy) {
        if (accuracyCircle != null) accuracyCircle.remove();
        if (currentLatLng != null) {
            locateByGps = false;
            accuracyRadius = accuracy;
            int fillColor = 0x9087CEEB;
            CircleOptions circleOptions = new CircleOptions()
                    .fillColor(fillColor)
                    .center(currentLatLng)
                    .stroke(new Stroke(2, 0xA000BFFF))
                    .radius(accuracy)
                    .zIndex(5);
            accuracyCircle = baiduMap.addOverlay(circleOptions);
        } else {
            locateByGps = true;
        }
    }

    @Override
    public void clearMarkers() {
        // Called when the car location fails; also recenters on the phone the first time.
        showMessage(getString(R.string.car_location_error));
        if (recenterPending) {
            recenterPending = false;
            centerOnLocation();
        }
    }

    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    void requestLocation() {
        startLocation();
    }

    @OnShowRationale(Manifest.permission.ACCESS_FINE_LOCATION)
    void showLocationRationale(PermissionRequest request) {
        showConfirmDialog(R.string.permission_for_location, request);
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)
    void onLocationNeverAskAgain() {
        showPermissionDeniedDialog(getString(R.string.some));
    }

    @Override
    protected LocationPresenter createPresenter() {
        return new LocationPresenter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tracking_car_location:
                followCar = true;
                locateCar();
                break;
            case R.id.tracking_people_location:
                centerOnLocation();
                break;
        }
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    void onLocationPermissionDenied() {
        showMessage(getString(R.string.can_not_location_by_permission_denied));
    }

    @Override
    public void onDestroyView() {
        routeSearch.destroy();
        carIcon.recycle();
        geoCoder.destroy();
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        if (baiduMap != null)
            baiduMap.setMyLocationEnabled(false);
        if (mapView != null)
            mapView.onDestroy();
        mapView = null;
        accuracyCircle = null;
        super.onDestroyView();
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
        // A failed search leaves the previous route in place; a successful one removes it, then
        // draws the first returned route line if there is one.
        if (drivingRouteResult != null && drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            if (routeOverlay != null) {
                routeOverlay.removeFromMap();
                routeOverlay = null;
            }
            if (drivingRouteResult.getRouteLines() != null && drivingRouteResult.getRouteLines().size() > 0) {
                if (drivingRouteResult.getRouteLines().get(0) == null) return;
                routeOverlay = new MyDrivingRouteOverlay(baiduMap);
                routeOverlay.setData(drivingRouteResult.getRouteLines().get(0));
                routeOverlay.addToMap();
                if (firstRoute) {
                    firstRoute = false;
                    routeOverlay.zoomToSpan();
                }
            }
        }
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
    }

    @Override
    public void onPause() {
        // Stops the countdown tick; onResume posts it again.
        handler.removeCallbacks(refreshRunnable);
        if (mapView != null)
            mapView.onPause();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the matching grant, denial or never-ask handler runs.
        RealTimeTrackPermissions.onLocationPermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        // Starts the tick at once rather than after a delay.
        handler.post(refreshRunnable);
        if (mapView != null)
            mapView.onResume();
        super.onResume();
    }

    @Override
    protected void initViews() {
        routeSearch = RoutePlanSearch.newInstance();
        routeSearch.setOnGetRoutePlanResultListener(this);
        mCarLocationBtn.setOnClickListener(this);
        mPeopleLocationBtn.setOnClickListener(this);
        trackPoints = new ArrayList<>();
        refreshCountdown = 30;
        geoCoder = GeoCoder.newInstance();
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.zoom(16.0f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);
        baiduMap.getUiSettings().setRotateGesturesEnabled(false);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_people_location);
        // NORMAL mode keeps the map from following the phone; true shows the direction, drawn with
        // the people icon.
        MyLocationConfiguration locationConfiguration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, bitmapDescriptor);
        baiduMap.setMyLocationConfiguration(locationConfiguration);
        RealTimeTrackPermissions.requestLocationPermission(this);
    }

    @Override
    protected void initData() {
        // Sets the map fields every other method uses; zoom buttons are hidden and the scale bar
        // shown.
        mapView = (MapView) findViewById(R.id.map_view);
        baiduMap = mapView.getMap();
        mapView.showZoomControls(false);
        mapView.showScaleControl(true);
    }
}
