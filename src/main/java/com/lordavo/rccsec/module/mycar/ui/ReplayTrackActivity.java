/*
 * Plays back on a map the GPS fixes that ReplayTimeFragment left in its static gpsInfoList.
 * initView turns the list into map points, places the car marker on the first one and draws the
 * route with start and end markers. The play/pause checkbox starts or stops playRunnable, which
 * reposts itself every replayInterval milliseconds and moves the marker, progress bar and speed,
 * heading and time labels one fix forward. Point i of trackPoints and entry i of gpsInfoList
 * describe the same fix. onPause and onResume suspend and continue playback without losing its
 * position.
 */
package com.lordavo.rccsec.module.mycar.ui;

import app.util.DateUtils;
import app.util.Logger;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseMapActivity;

import java.util.ArrayList;

/**
 * 功能：驾驶轨迹回放播放
 */

@ActivityFragmentInject(
        contentViewId = R.layout.activity_replay_track,
        toolbarTitle = R.string.replay_track
)
public class ReplayTrackActivity extends BaseMapActivity {

    private static final String TAG = ReplayTrackActivity.class.getSimpleName();
    @BindView(R.id.track_date)
    TextView tvTrackDate;
    @BindView(R.id.car_speed)
    TextView tvCarSpeed;
    @BindView(R.id.car_direction)
    TextView tvCarDirection;
    @BindView(R.id.play_time)
    TextView tvPlayTime;
    @BindView(R.id.play_pause)
    CheckBox cbPlayPause;
    @BindView(R.id.playing_seekbar)
    SeekBar sbPlayProgress;
    Handler handler = new Handler();
    /**
     * Stays true across onPause so that onResume knows to continue playback.
     */
    private boolean isPlaying;
    /**
     * Milliseconds between playback steps, taken from the fragment's "replay_speed" extra, or 500
     * if the extra is absent.
     */
    private int replayInterval;
    private Marker carMarker;
    private final ArrayList<LatLng> trackPoints = new ArrayList<>();
    private final BitmapDescriptor carIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_car_location);
    /**
     * Index of the fix shown last: 0 at the start and reset to 0 when a run ends, so the first
     * step shows index 1.
     */
    private int playIndex;

    @Override
    protected void initView() {
        super.initView();
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.zoom(16.0f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        Intent mIntent = getIntent();
        tvTrackDate.setText(mIntent.getStringExtra("replay_date"));
        tvCarSpeed.setText(getString(R.string.default_data_show));
        tvCarDirection.setText(getString(R.string.car_direction));
        replayInterval = mIntent.getIntExtra("replay_speed", 500);
        Logger.info(TAG, "mGpsInfoList ....size = " + ReplayTimeFragment.gpsInfoList.size());
        for (int i = 0; i < ReplayTimeFragment.gpsInfoList.size(); i++) {
            trackPoints.add(new LatLng(ReplayTimeFragment.gpsInfoList.get(i).getLatitude(),
                    ReplayTimeFragment.gpsInfoList.get(i).getLongitude()));
        }
        // With no points, no car marker or route is added; playback then sets progress to 100 on
        // its first step and stops.
        if (trackPoints.size() > 0) {
            addCarMarker(trackPoints.get(0), ReplayTimeFragment.gpsInfoList.get(0).getDirection());
            drawTrack();
        }
    }

    @Override
    protected void initData() {
        mapView.showZoomControls(false);
    }

    /**
     * Drops the marker reference and frees the car bitmap before super.onDestroy() tears down the
     * map.
     */
    @Override
    public void onDestroy() {
        carMarker = null;
        carIcon.recycle();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isPlaying) {
            // Removes only the pending step and keeps isPlaying and playIndex, so onResume
            // continues from the same fix.
            handler.removeCallbacks(playRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPlaying) {
            // Posts with no delay, so playback advances one step as soon as the screen returns.
            handler.post(playRunnable);
        }
    }

    /**
     * The checkbox state after the click decides between play and pause; playing posts a step with
     * no delay.
     */
    public void replayPlayPause(View view) {
        if (((CheckBox) view).isChecked()) {
            isPlaying = true;
            handler.post(playRunnable);
        } else {
            isPlaying = false;
            handler.removeCallbacks(playRunnable);
        }
    }

    /**
     * A polyline needs at least two points, so a single-point track shows only the car marker.
     */
    public void drawTrack() {
        if (trackPoints.size() > 1) {
            // Semi-transparent red track line
            PolylineOptions polyline = new PolylineOptions().width(8).zIndex(5)
                    .color(0xAAFF0000).points(trackPoints);
            baiduMap.addOverlay(polyline);
            BitmapDescriptor startIconCreate = BitmapDescriptorFactory.fromResource(R.drawable.ic_track_start);
            MarkerOptions startPoint = new MarkerOptions().position(trackPoints.get(0)).icon(startIconCreate);
            baiduMap.addOverlay(startPoint);
            BitmapDescriptor endIconCreate = BitmapDescriptorFactory.fromResource(R.drawable.ic_track_end);
            MarkerOptions endPoint = new MarkerOptions().position(trackPoints.get(trackPoints.size() - 1))
                    .icon(endIconCreate);
            baiduMap.addOverlay(endPoint);
        }
    }

    /**
     * Creates the marker once and reuses it afterwards, and recenters the map on every call. The
     * direction argument is only logged.
     */
    private void addCarMarker(LatLng position, float direction) {
        if (carMarker == null) {
            Logger.debug(TAG, "addMarker ....lat = " + position.latitude + "...long = " + position.longitude +
                    "...direction = " + direction);
            MarkerOptions options = new MarkerOptions().position(position).icon(carIcon);
            carMarker = (Marker) baiduMap.addOverlay(options);
        }
        moveMapTo(position);
    }

    /**
     * Reposting first lets the end branch cancel that same post with removeCallbacks. Progress is
     * playIndex*100/(n-1): with 11 points, index 5 gives 50. Once playIndex reaches n-1 the run
     * stops, the box is unchecked and the index returns to 0, so the next play starts over.
     */
    Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, replayInterval);
            playIndex++;
            // Checking n-1 > 0 avoids dividing by zero when there are zero or one points.
            if ((trackPoints.size() - 1) > 0) {
                sbPlayProgress.setProgress((playIndex * 100) / (trackPoints.size() - 1));
            } else {
                sbPlayProgress.setProgress(100);
            }
            if (playIndex >= trackPoints.size() - 1) {
                handler.removeCallbacks(playRunnable);
                cbPlayPause.setChecked(false);
                isPlaying = false;
                playIndex = 0;
                return;
            }
            // Heading, speed and time come from gpsInfoList at the same index as the point in
            // trackPoints.
            float direction = ReplayTimeFragment.gpsInfoList.get(playIndex).getDirection();
            if (carMarker != null) {
                moveMapTo(trackPoints.get(playIndex));
                carMarker.setPosition(trackPoints.get(playIndex));
            }
            updateDirectionText(direction);
            String speed = ReplayTimeFragment.gpsInfoList.get(playIndex).getSpeed() + "km/h";
            tvCarSpeed.setText(speed);
            tvPlayTime.setText(DateUtils.format(ReplayTimeFragment.gpsInfoList.get(playIndex).getGps_info_date(), "HH:mm"));
        }
    };

    /**
     * Sorts a heading in degrees into eight compass labels running clockwise. Below 30 or above
     * 330 is north, 30–60 inclusive is northeast, over 60 and under 120 is east, and so on in
     * alternating 60- and 30-degree bands. Anything matching no band, such as 300–330 inclusive or
     * NaN, gets the northwest label; for example, 45 gives northeast and 315 gives northwest.
     */
    private void updateDirectionText(float direction) {
        String strDirection;
        if (direction < 30 || direction > 330) {
            strDirection = "北";
        } else if (direction >= 30 && direction <= 60) {
            strDirection = "东北";
        } else if (direction > 60 && direction < 120) {
            strDirection = "东";
        } else if (direction >= 120 && direction <= 150) {
            strDirection = "东南";
        } else if (direction > 150 && direction < 210) {
            strDirection = "南";
        } else if (direction >= 210 && direction <= 240) {
            strDirection = "西南";
        } else if (direction > 240 && direction < 300) {
            strDirection = "西";
        } else {
            strDirection = "西北";
        }
        // Prefixed with the car_direction string, the same text initView shows before playback
        // starts.
        strDirection = getString(R.string.car_direction) + strDirection;
        tvCarDirection.setText(strDirection);
    }
}
