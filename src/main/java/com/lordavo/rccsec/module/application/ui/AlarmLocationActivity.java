/*
 * Shows a single alarm position on a Baidu map. initView sets up the map with fixed gestures and
 * zoom 17. initData then reads a SpeedBehavior and a "show_speed" flag from the launching intent,
 * places a car marker turned to the recorded heading, pans to it and opens an info window with
 * date, address and, optionally, speed. initData depends on baiduMap2 having already been set by
 * initView. The activity forwards its destroy, pause and resume to the MapView.
 */
package com.lordavo.rccsec.module.application.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseMapActivity;
import com.lordavo.rccsec.bean.SpeedBehavior;

/**
 * 通知定位
 */
@ActivityFragmentInject(
        contentViewId = R.layout.activity_alarm_location,
        toolbarTitle = R.string.alarm_location
)
public class AlarmLocationActivity extends BaseMapActivity {

    @BindView(R.id.map_view)
    MapView mMapView;
    /**
     * Taken from mMapView in initView; every overlay, camera and info-window call in this class
     * goes through it.
     */
    private BaiduMap baiduMap2;
    /**
     * Assigned in initData before showAlarmWindow reads it; as a boxed Boolean it must be set
     * before being unboxed there.
     */
    private Boolean showSpeed;

    /**
     * Builds a status with only a target, so the camera animates to centre on the given
     * coordinates.
     */
    private void moveMapTo(double lat, double lng) {
        LatLng point = new LatLng(lat, lng);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(point);
        baiduMap2.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    private void showAlarmWindow(SpeedBehavior bean) {
        View contentView = View.inflate(this, R.layout.map_alarm_window, null);
        TextView speed = contentView.findViewById(R.id.speed);
        TextView date = contentView.findViewById(R.id.date);
        TextView address = contentView.findViewById(R.id.address);
        LinearLayout speedLayout = contentView.findViewById(R.id.speed_view);

        // The speed row is only ever made visible here; otherwise it keeps the visibility from the
        // layout. For example, a speed of 60 is turned into "60" and formatted through na_km_h.
        if (showSpeed) {
            speedLayout.setVisibility(View.VISIBLE);
            String mySpeed = String.valueOf(bean.getSpeed());
            speed.setText(String.format(getString(R.string.na_km_h), mySpeed));
        }
        date.setText(bean.getAlarmDate());
        address.setText(bean.getAddress());

        // A yOffset of -40 lifts the window 40 pixels above the point so it sits over the marker
        // rather than covering it.
        InfoWindow infoWindow = new InfoWindow(
                contentView,
                new LatLng(bean.getLat(), bean.getLon()),
                -40);
        baiduMap2.showInfoWindow(infoWindow);
    }

    @Override
    protected void initView() {
        baiduMap2 = mMapView.getMap();
        baiduMap2.setMyLocationEnabled(true);//开启位置图层
        mMapView.showScaleControl(false);//隐藏比例尺
        baiduMap2.getUiSettings().setOverlookingGesturesEnabled(false);//不能3D
        baiduMap2.getUiSettings().setRotateGesturesEnabled(false);//不能旋转
        //设置地图的缩放比例
        MapStatus.Builder builder2 = new MapStatus.Builder();
        // Zoom 17 gives a street-level view; the later pan in initData changes only the centre.
        builder2.zoom(17f);
        baiduMap2.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder2.build()));

    }

    @Override
    protected void initData() {
        // When no bean is passed, nothing is drawn and the map stays at its initial state, though
        // showSpeed is still read.
        SpeedBehavior bean = (SpeedBehavior) getIntent().getSerializableExtra("speed_bean");
        showSpeed = getIntent().getBooleanExtra("show_speed", false);
        if (bean != null) {
            LatLng locationPoint = new LatLng(bean.getLat(), bean.getLon());
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.map_car_location);
            MarkerOptions option = new MarkerOptions()
                    .position(locationPoint)
                    .icon(bitmap)
                    .anchor(0.5f, 0.5f)
                    .rotate(360 - bean.getDirection());
            baiduMap2.addOverlay(option);//添加图层
            moveMapTo(locationPoint.latitude, locationPoint.longitude);
            showAlarmWindow(bean);
        }

    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before the activity's own teardown.
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }
}
