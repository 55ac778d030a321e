/*
 * Shows a single SpeedBehavior record on a map: a rotated car marker at its position, an info
 * window with speed, date and address, and a captioned image below the map for each attachment
 * that is not mp4. The record is picked by the "position" extra from the static speedBehaviors
 * list of DrivingBehaviorOverSpeedActivity. initData draws on baiduMap, so it needs initView to
 * have taken that map from mMapView first. onResume, onPause and onDestroy are forwarded to the
 * map view.
 */
package com.lordavo.rccsec.module.application.ui;

import app.util.ScreenUtils;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.SpeedBehavior;

@ActivityFragmentInject(contentViewId = R.layout.activity_camera_alarm, toolbarTitle = R.string.app_name)
public class CameraAlarmActivity extends BaseActivity {
    @BindView(R.id.map_view)
    MapView mMapView;
    @BindView(R.id.layout_view)
    LinearLayout containerView;

    /**
     * Obtained from mMapView in initView and used by initData and the helpers.
     */
    private BaiduMap baiduMap;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used: everything shown comes from the intent and the static list.
        return null;
    }

    @Override
    protected void initData() {
        // Defaults to index 0 when the extra is missing.
        int index = getIntent().getIntExtra("position", 0);
        SpeedBehavior speedBehavior = DrivingBehaviorOverSpeedActivity.speedBehaviors.get(index);
        // A null entry leaves the map without a marker, a window or attachments.
        if (speedBehavior == null) {
            return;
        }
        LatLng latLng = new LatLng(speedBehavior.getLat(), speedBehavior.getLon());
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.map_car_location);
        // The rotation is 360 minus the recorded direction, so a direction of 90 gives 270. Anchor
        // 0.5, 0.5 centers the icon on the point.
        OverlayOptions option = new MarkerOptions()
                .position(latLng)
                .rotate(360 - speedBehavior.getDirection())
                .icon(descriptor)
                .anchor(0.5f, 0.5f);
        baiduMap.addOverlay(option);
        moveMapTo(latLng.latitude, latLng.longitude);
        showAlarmWindow(speedBehavior);

        // 显示照片视频
        if (speedBehavior.getAttachmentList() == null) {
            return;
        }
        // Padding is 10 times the value from ScreenUtils.getDensity; for example, 3.0 gives 30.
        int padding = (int) (ScreenUtils.getDensity(this) * 10);
        for (SpeedBehavior.AttachmentListBean bean : speedBehavior.getAttachmentList()) {
            TextView textView = new TextView(this);
            textView.setPadding(padding, padding, padding, padding);
            // Channels 1 and 2 get their own captions; any other channel leaves the caption empty.
            if (bean.getChannelNo() == 1) {
                textView.setText("前摄");
            } else if (bean.getChannelNo() == 2) {
                textView.setText("后摄");
            }
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(20);
            containerView.addView(textView);
            // Only attachments that are not mp4 get an ImageView; an mp4 attachment shows its
            // caption alone.
            if (!"mp4".equals(bean.getMediaType())) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        ScreenUtils.getDisplayMetrics(this).heightPixels / 3);
                layoutParams.setMargins(padding, padding, padding, padding);
                ImageView imageView = new ImageView(this);
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Glide loads the URL into the view and uses the same drawable as placeholder and
                // on error.
                Glide.with(this)
                        .load(bean.getMediaFileUrl())
                        .placeholder(R.drawable.default_app_icon)
                        .error(R.drawable.default_app_icon)
                        .into(imageView);
                containerView.addView(imageView);
            }
        }
    }

    @Override
    protected void initView() {
        // The toolbar title comes from the push_msg_title extra.
        setToolbarTitle(getIntent().getExtras().getString("push_msg_title"));
        baiduMap = mMapView.getMap();
        // 显示定位图层
        baiduMap.setMyLocationEnabled(true);
        // 不显示比例尺
        mMapView.showScaleControl(false);
        // 不允许倾斜
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        // 不允许旋转
        baiduMap.getUiSettings().setRotateGesturesEnabled(false);

        MapStatus.Builder builder = new MapStatus.Builder();
        // moveMapTo later changes only the target, so this zoom level of 16 is kept.
        builder.zoom(16f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    @Override
    protected void onDestroy() {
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

    private void moveMapTo(double lat, double lng) {
        LatLng l = new LatLng(lat, lng);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(l);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * 展示车辆当时的状态
     */
    private void showAlarmWindow(SpeedBehavior speedBehavior) {
        View alarmWindow = View.inflate(this, R.layout.map_alarm_window, null);
        TextView platenoText = (TextView) alarmWindow.findViewById(R.id.speed);
        TextView statusText = (TextView) alarmWindow.findViewById(R.id.date);
        TextView addressText = (TextView) alarmWindow.findViewById(R.id.address);
        LinearLayout speedView = (LinearLayout) alarmWindow.findViewById(R.id.speed_view);
        // The speed row is shown only for a nonzero speed; otherwise it keeps the visibility set
        // in the layout.
        if (speedBehavior.getSpeed() != 0) {
            speedView.setVisibility(View.VISIBLE);
            platenoText.setText(String.format(getString(R.string.behavior_kmh), String.valueOf(speedBehavior.getSpeed())));
        }
        statusText.setText(speedBehavior.getAlarmDate());
        addressText.setText(speedBehavior.getAddress());
        // The window is placed at the record's position with a y offset of -40.
        InfoWindow infoWindow = new InfoWindow(alarmWindow, new LatLng(speedBehavior.getLat(),
                speedBehavior.getLon()), -40);
        baiduMap.showInfoWindow(infoWindow);
    }
}
