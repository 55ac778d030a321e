/*
 * Shows a device's GPS track and its live position on a map, next to the phone's own location. A
 * supplied point list, or a file path, is filtered, sampled and split into segments on a
 * background AsyncTask, then drawn on the UI thread as polylines in cycling colors. While the view
 * is active and not in local mode, a Handler timer polls the device's GPS through the API every 15
 * s. Each response goes through onSuccess and updateLocation, which moves a car marker and adds a
 * line from the previous point. The fields baiduMap, marker, lastPoint and lastLatLng are shared
 * by both paths. setListeners starts polling, initView stops it, and loadData tears the map down,
 * after which the map fields stay null.
 */
package com.lordavo.rccsec.module.camera_4g.view;

import api.ApiCallback;
import api.ApiException;
import app.util.DateUtils;
import app.util.Logger;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.DeviceGps;
import com.lordavo.rccsec.module.map.model.GpsTrackData;
import com.lordavo.rccsec.module.map.model.MapBounds;
import com.lordavo.rccsec.module.map.model.TrackQuery;
import com.lordavo.rccsec.module.camera_4g.base.BasePagerView;
import com.lordavo.rccsec.module.camera_4g.util.CameraConnectionHelper;
import com.media.tool.GpsLocation;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements ApiCallback so that requestDeviceGps can pass this view, and device GPS responses
 * come back to onSuccess or onFailure.
 */
public class MapTrackFragment extends BasePagerView implements ApiCallback {

    private BaiduMap baiduMap;
    private LocationClient locationClient;
    /**
     * Only the first accepted phone fix recentres the map; later fixes just move the location
     * layer.
     */
    private boolean firstLocation = true;
    private TextureMapView mapView;

    private TextView elevationView;
    private TextView speedView;
    private TextView dateView;

    /**
     * Converted map coordinate of the latest car position, used by the car button; null until the
     * first live update.
     */
    private LatLng lastLatLng = null;
    /**
     * One entry per segment of the last drawn track; its current size is used as the color index
     * for the next segment.
     */
    private ArrayList<PolylineOptions> polylines = new ArrayList<>();
    /**
     * Set back to null whenever the map is cleared, because clearing removes the marker overlay
     * and updateCarMarker must then add a new one.
     */
    private Marker marker;
    private TrackInfo locationListener = new TrackInfo();
    /**
     * Set to null by loadData, after which updateCarMarker adds no new marker.
     */
    private BitmapDescriptor carIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_car_location);


    public MapTrackFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both constructors inflate the layout and start the map and location client at once, so
        // the view is live from construction.
        inflateViews();
    }

    public MapTrackFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateViews();
    }

    private void inflateViews() {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(R.layout.view_4g_map_track, this);
        }

        // Looked up after inflation; initMap dereferences mapView, so this id must exist in the
        // layout.
        mapView = (TextureMapView) findViewById(R.id.map_view);

        dateView = (TextView) findViewById(R.id.tv_date);
        elevationView = (TextView) findViewById(R.id.tv_elevation);
        speedView = (TextView) findViewById(R.id.tv_speed);

        findViewById(R.id.my_location).setOnClickListener(view -> onMyLocationClick(view));

        findViewById(R.id.car_location).setOnClickListener(view -> onCarLocationClick(view));

        initMap();
    }

    private void onMyLocationClick(View view) {

        // getLocationData stays null until TrackInfo accepts the first phone fix, so the button
        // does nothing before then.
        if (baiduMap.getLocationData() != null) {
            moveMapTo(baiduMap.getLocationData().latitude, baiduMap.getLocationData().longitude);
        }
    }

    private void onCarLocationClick(View view) {
        if (lastLatLng != null) {
            moveMapTo(lastLatLng.latitude, lastLatLng.longitude);
        }
    }

    private void moveMapTo(double latitude, double longitude) {
        // After loadData has nulled baiduMap this becomes a no-op, so late callbacks cannot touch
        // a destroyed map.
        if (baiduMap == null) return;

        LatLng target = new LatLng(latitude, longitude);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(target);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * Segment colors cycle by index, so the fourth segment reuses the first color; live update
     * lines always use the first entry.
     */
    private static final int[] lineColors = {0xAA00BFFF, 0xFFFF0000, 0xFF9400D3};

    /**
     * Last accepted live position, separate from the drawn track; updateLocation uses it to decide
     * whether to draw a connecting line.
     */
    private GpsLocation lastPoint;


    /**
     * Clears every overlay, including the car marker and live lines, then converts each point to
     * map coordinates while growing a bounds box over all segments. It runs on the UI thread from
     * onPostExecute.
     */
    private void drawTrack(GpsTrackData drawInfo) {
        if (mapView != null) {
            mapView.getMap().clear();
        }

        marker = null;
        polylines.clear();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        Logger.debug("MapTrack", "gps data " + " drawInfo: " + drawInfo.segments.size());

        for (ArrayList<GpsLocation> pointList : drawInfo.segments) {
            ArrayList<LatLng> latLngList = new ArrayList<>();
            for (GpsLocation gpsLocation : pointList) {
                LatLng latLng = convertCoord(gpsLocation);
                latLngList.add(latLng);
                builder.include(latLng);
            }

            // polylines.size() is read before the add, so it equals the segment index: segments 0,
            // 1, 2 and 3 take colors 0, 1, 2 and 0.
            PolylineOptions options = new PolylineOptions().width(10).
                    color(lineColors[polylines.size() % lineColors.length]).points(latLngList);
            polylines.add(options);
        }

        try {
            if (!polylines.isEmpty() && baiduMap != null) {
                for (PolylineOptions options : polylines) {
                    baiduMap.addOverlay(options);
                }

                // checkTrackBounds throws when the bounds are not valid; the catch below swallows
                // that, and overlays already added stay on the map.
                checkTrackBounds(null, boundsOf(builder.build()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the two corners of the map bounds into the MapBounds model field by field.
     */
    private static MapBounds boundsOf(LatLngBounds bounds) {
        MapBounds bd = new MapBounds();
        bd.setNorthEastLatitude(bounds.northeast.latitude);
        bd.setNorthEastLongitude(bounds.northeast.longitude);

        bd.setSouthWestLatitude(bounds.southwest.latitude);
        bd.setSouthWestLongitude(bounds.southwest.longitude);
        return bd;
    }

    /**
     * A null argument returns with the three text views unchanged.
     */
    private void showGpsInfo(GpsLocation gpsInfo) {

        if (gpsInfo == null) return;
        Logger.info("map track", "gps data: " + gpsInfo.toString());

        dateView.setText(DateUtils.formatTime(gpsInfo.time, "yyyy-MM-dd HH:mm:ss"));
        elevationView.setText(getContext().getString(R.string.dvr_4g_elevation, gpsInfo.elevation));

        DecimalFormat df = new DecimalFormat();
        String style = "0.0";
        df.applyPattern(style);
        // Speed gets one decimal place: a speed of 42 becomes "42.0" before it is placed in the
        // km/h string.
        String speedText = df.format(gpsInfo.speed);
        speedView.setText(getContext().getString(R.string.behavior_kmh, speedText));
    }

    private MapListener listener;

    public interface MapListener {
        void onTrackLoaded(List<GpsLocation> points);

        void onTrackLoadStart();
    }

    /**
     * Returns normally only when query is null and bounds is non-null and valid; otherwise it
     * throws NullPointerException. It has no other effect, and the only caller passes a null
     * query.
     */
    private void checkTrackBounds(TrackQuery query, MapBounds bounds) {

        if (query != null) {
            throw new NullPointerException();
        }
        if (bounds == null) {
            throw new NullPointerException();
        }
        if (!bounds.isValid()) {
            throw new NullPointerException();
        }
    }

    /**
     * fillTrackData always appends a closing segment once any point passes its filters, so
     * segments is empty only when the GPS-only pass kept no point at all. Only then does the
     * second pass accept every coordinate type, filling the same trackData.
     */
    private GpsTrackData buildTrackData(List<GpsLocation> points) {
        GpsTrackData trackData = new GpsTrackData();
        fillTrackData(points, trackData, true);
        if (trackData.segments.isEmpty()) {
            fillTrackData(points, trackData, false);
        }

        return trackData;
    }

    /**
     * 半个小时
     */
    private static final int TWO_SECOND_DISTANCE = 60 * 30;

    /**
     * 顶点数量限制
     */
    private static final int TRACK_POINT_COUNT_LIMIT = 36000;

    /**
     * @param mustGPS  是否只包含GPS的点
     */

    private void fillTrackData(List<GpsLocation> points, GpsTrackData trckData, boolean mustGPS) {

        // Sampling keeps long inputs near the 36000 limit. For 100000 points, interval = 2 and
        // sampled = 50000, so excess = 14000 and digest = 50000 / 14000 = 3. The loop visits 50000
        // indices and skips every third visit, leaving 33334. At 72000 points excess is 0, so
        // digest is 0 and nothing is skipped. With 36000 points or fewer every point is visited.
        int length = points.size();
        int interval;
        int digest;
        if (length > TRACK_POINT_COUNT_LIMIT) {
            interval = length / TRACK_POINT_COUNT_LIMIT;
            int sampled = length / interval;
            int excess = sampled % TRACK_POINT_COUNT_LIMIT;
            digest = excess == 0 ? 0 : sampled / excess;
        } else {
            interval = 1;
            digest = 0;
        }

        Log.d("mapTrack", "gps count=" + points.size() + ",increase = " + interval + ",interval = " + digest + ",mustGPS=" + mustGPS);

        ArrayList<GpsLocation> currTrackPoints = new ArrayList<>();
        GpsLocation lastPoint = null;
        // index advances by interval while i counts visits from 1; the digest skip is based on i,
        // not on index.
        for (int index = 0, i = 1; index < points.size(); index += interval, i++) {

            if (digest != 0 && i % digest == 0) {
                continue;
            }
            GpsLocation gps = points.get(index);
            Log.d("mapTrack", "gps latitude=" + gps.latitude + ",longitude = " + gps.longitude + ",time = " + gps.time);

            //（过滤0,0数据）
            if (gps.latitude == 0 && gps.longitude == 0) continue;

            // A zero time is treated as missing, because the gap test below depends on it.
            if (gps.time == 0) continue;

            // In the GPS-only pass, points of other coordinate types are dropped before they can
            // affect gaps or lastPoint.
            if (mustGPS && gps.coordType != GpsLocation.COORD_TYPE_GPS) {
                continue;
            }

            // Times are in seconds (onSuccess divides milliseconds by 1000), so a gap of more
            // than 1800 s between kept points ends the current segment. A segment with fewer than
            // two points is dropped because it cannot be drawn as a line.
            if (lastPoint != null && gps.time - lastPoint.time > TWO_SECOND_DISTANCE) {
                //断点

                if (currTrackPoints.size() >= 2) {
                    //把当前的轨迹保存--轨迹只有一个点，不能画线
                    trckData.segments.add(currTrackPoints);
                }
                // Points of a dropped short segment stay in trckData.points even though no segment
                // holds them.
                currTrackPoints = new ArrayList<>();
            }

            // Points that isDistinctFrom rejects are skipped and do not become lastPoint, so the
            // next gap is measured from the last kept point.
            if (lastPoint == null || lastPoint.isDistinctFrom(gps)) {
                currTrackPoints.add(gps);
                trckData.points.add(gps);
            } else {
                continue;
            }

            lastPoint = gps;
        }

        //最后一段轨迹
        if (currTrackPoints.size() >= 2) {
            // The reset makes the duplicated pair below a new list rather than an extension of the
            // last segment.
            trckData.segments.add(currTrackPoints);
            currTrackPoints = new ArrayList<>();
        }

        //最后一个点再复制一个点，保证只有一个GPS点时也能画线显示在地图上
        if (lastPoint != null) {
            // The pair forms its own segment even when the last segment already ends at this
            // point, and trckData.points gets two more entries for it.
            GpsLocation gps0 = lastPoint;
            GpsLocation gpsNot = new GpsLocation(lastPoint);
            currTrackPoints.add(gps0);
            currTrackPoints.add(gpsNot);
            trckData.segments.add(currTrackPoints);

            trckData.points.add(gps0);
            trckData.points.add(gpsNot);
        }
    }

    /**
     * -1 means no device is set; requestDeviceGps and setListeners do nothing while it stays -1.
     */
    private int cameraDeviceId = -1;

    @Override
    public void setCameraDeviceId(int cameraDeviceId) {
        this.cameraDeviceId = cameraDeviceId;
    }

    /**
     * The response is delivered asynchronously to this object's onSuccess or onFailure.
     */
    private void requestDeviceGps() {
        if (cameraDeviceId == -1) return;
        Map params = new HashMap<>();
        params.put("http_key", "device_gps");
        BaseComponent.getApiManager().getDeviceGps(params, this);

    }

    /**
     * currData must be non-null. The marker is created lazily on the first call after a clear. A
     * non-null prevData adds a two-point line in the first color, so the live path grows by one
     * line per linked update. Every call recentres the map on the car.
     */
    private void updateCarMarker(GpsLocation currData, GpsLocation prevData) {
        if (baiduMap == null) {
            return;
        }
        Logger.debug("map track", "data: " +  currData.toString() +  "...prevData: " + prevData);
        LatLng ll = convertCoord(currData.coordType, currData.latitude, currData.longitude);

        if (marker == null && carIcon != null) {
            MarkerOptions ooA = new MarkerOptions().position(ll).icon(carIcon).zIndex(9).draggable(true);
            marker = (Marker) baiduMap.addOverlay(ooA);
        }

        if (prevData != null) {
            ArrayList<LatLng> latLngList = new ArrayList<>();
            latLngList.add(convertCoord(prevData.coordType, prevData.latitude, prevData.longitude));
            latLngList.add(ll);
            PolylineOptions options = new PolylineOptions().width(10)
                    .color(lineColors[0]).points(latLngList);
            baiduMap.addOverlay(options);
        }

        lastLatLng = ll;

        marker.setPosition(ll);
        moveMapTo(ll.latitude, ll.longitude);
    }

    @Override
    public void onSuccess(Map params, Object data) {

        // A null response, or one without a GPS bean, is ignored and leaves the marker where it
        // was.
        DeviceGps deviceGps = (DeviceGps) data;
        if (deviceGps == null || deviceGps.getDeviceGps() == null) {
            return;
        }

        DeviceGps.DeviceGpsBean gpsBean = deviceGps.getDeviceGps();

        GpsLocation gpsLocation = new GpsLocation();
        // The date string is parsed to milliseconds and divided by 1000, so time is in whole
        // seconds like the track points.
        gpsLocation.time = (int) (DateUtils.parseTime(gpsBean.getLastTrackDate(), "yyyy-MM-dd HH:mm:ss") / 1000);
        gpsLocation.latitude = gpsBean.getLastTrackLat();
        gpsLocation.longitude = gpsBean.getLastTrackLon();
        gpsLocation.speed = (int) gpsBean.getLastTrackSpeed();
        gpsLocation.direction = (int) gpsBean.getLastTrackDirection();
        gpsLocation.coordType = 1;

        // update is true, so this point is linked to the previous live point whenever canLinkTo
        // allows.
        updateLocation(gpsLocation, false, true);
    }

    /**
     * Failures are ignored; polling goes on because handleTimerMessage reschedules before any
     * response arrives.
     */
    @Override
    public void onFailure(Map params, ApiException e) {

    }

    /**
     * 2s
     */
    private static final int TWO_SECOND = 2000;

    /**
     * 15s
     */
    private static final int FIFTEEN_SECOND = 15000;

    /**
     * The value is only used as a message code for msg.what, not as a delay.
     */
    private static final int MSG_RUN_0 = TWO_SECOND;

    /**
     * Holds the view through a WeakReference so pending delayed messages do not keep it alive;
     * once it has been collected, messages are dropped.
     */
    private final static class TrackHandler extends Handler {

        private final WeakReference<MapTrackFragment> fragmentRef;

        public TrackHandler(MapTrackFragment o) {
            fragmentRef = new WeakReference<MapTrackFragment>(o);
        }

        @Override
        public void handleMessage(Message msg) {
            MapTrackFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.handleTimerMessage(msg);
            }
        }
    }


    private final TrackHandler handler = new TrackHandler(this);

    /**
     * Each tick sends one request and schedules the next tick 15 s later. If the helper instance
     * is null or local mode is on, the chain stops until setListeners starts it again.
     */
    private void handleTimerMessage(Message msg) {
        if (msg.what != MSG_RUN_0) {
            return;
        }

        CameraConnectionHelper cc = CameraConnectionHelper.getInstance();
        if (cc == null) {
            return;
        }
        if (!cc.isLocalMode()) {
            //定时查询设备GPS
            requestDeviceGps();
            handler.sendEmptyMessageDelayed(MSG_RUN_0, FIFTEEN_SECOND);
        }
    }


    /**
     * Clearing removes all overlays, so the marker reference is dropped too.
     */
    private void clearMap() {
        if (mapView != null) {
            mapView.getMap().clear();
        }
        marker = null;
    }

    /**
     * Resetting lastPoint means the next live update gets no connecting line.
     */
    private void clearTrack() {
        this.lastPoint = null;
        showGpsInfo(null);
        clearMap();
    }

    /**
     * A non-null file path takes precedence over the point list. Loading and filtering run in the
     * background; drawing and the listener call run on the UI thread.
     */
    private class GpsLoadTask extends AsyncTask<Void, Void, GpsTrackData> {

        private final String filePath;
        private final List<GpsLocation> points;

        public GpsLoadTask(String filePath, List<GpsLocation> points) {
            this.filePath = filePath;
            this.points = points;
        }

        @Override
        protected GpsTrackData doInBackground(Void... Vs) {
            List<GpsLocation> points;
            if (filePath != null) {
                points = CameraConnectionHelper.loadGpsPoints(filePath);
            } else {
                points = this.points;
            }
            // Returning null makes onPostExecute return early, so onTrackLoaded is not called even
            // though onTrackLoadStart was.
            if (points == null) return null;

            return buildTrackData(points);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (listener != null) {
                listener.onTrackLoadStart();
            }
        }

        @Override
        protected void onPostExecute(GpsTrackData gpsTrackData) {

            if (gpsTrackData == null) return;
            drawTrack(gpsTrackData);

            if (listener != null) {
                listener.onTrackLoaded(gpsTrackData.points);
            }
        }
    }

    /**
     * A null list clears the live state and the map; otherwise the track is rebuilt
     * asynchronously.
     */
    public final void setTrackPoints(List<GpsLocation> points) {
        if (points == null) {
            clearTrack();
        } else {
            Logger.debug("map track", "获取GPS点数据： " + points.size());
            new GpsLoadTask(null, points).execute();
        }
    }

    public void setMapListener(MapListener listener) {
        this.listener = listener;
    }

    public final void loadTrack(String path) {
        new GpsLoadTask(path, null).execute();
    }

    /**
     * GPS and COMMON coordinates are converted to the map's system; any other type passes through
     * unchanged, as bd09ll phone fixes do.
     */
    private static LatLng convertCoord(int source, double latitude, double longitude) {
        LatLng ll = new LatLng(latitude, longitude);
        if (source == GpsLocation.COORD_TYPE_GPS) {
            CoordinateConverter converter = new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.GPS);
            converter.coord(ll);
            ll = converter.convert();
        } else if (source == GpsLocation.COORD_TYPE_COMMON) {
            CoordinateConverter pointer = new CoordinateConverter();
            pointer.from(CoordinateConverter.CoordType.COMMON);
            pointer.coord(ll);
            ll = pointer.convert();
        }
        return ll;
    }

    private LatLng convertCoord(GpsLocation gpsInfo) {
        return convertCoord(gpsInfo.coordType, gpsInfo.latitude, gpsInfo.longitude);
    }

    /**
     * Enables the location layer and fixes the zoom at 16. It then starts the location client with
     * a 3000 ms scan span, so phone fixes begin arriving at once.
     */
    private void initMap() {
        baiduMap = mapView.getMap();
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);
        mapView.showScaleControl(false);

        // 设置俯视禁止
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);//禁用俯视
        // 设置旋转禁止
        baiduMap.getUiSettings().setRotateGesturesEnabled(false);// 禁用旋转

        // 更改定位图标
        BitmapDescriptor current = BitmapDescriptorFactory.fromResource(R.drawable.ic_people_location);
        MyLocationConfiguration config = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL,
                true,
                current);
        baiduMap.setMyLocationConfiguration(config);

        MapStatus.Builder builder = new MapStatus.Builder();
        builder.zoom(16.0f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        locationClient = new LocationClient(getContext()); // 创建定位sdk实例
        // 注册监听
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
        option.setIgnoreKillProcess(false);
        option.setIsNeedLocationDescribe(true); // 设置是否需要位置语义化结果，可进行地理位置描述
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setIsNeedAddress(true); // 设置是否需要地址
        option.setScanSpan(3000);// 设置发起定位请求的间隔时间为3000ms
        locationClient.setLocOption(option); // 设置定位配置
        locationClient.start(); // 开启定位
    }

    /**
     * Tears the view down: timer messages are removed, location updates stop and the map view is
     * destroyed. With mapView null, setListeners no longer resumes or polls, and TrackInfo ignores
     * new fixes.
     */
    @Override
    public void loadData() {
        handler.removeCallbacksAndMessages(null);
        if (locationClient != null) {
            locationClient .stop();
            baiduMap.setMyLocationEnabled(false);
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        mapView = null;
        marker = null;
        baiduMap = null;
        carIcon = null;
    }

    /**
     * Pauses the map and cancels the pending poll, so no requests are sent while inactive.
     */
    @Override
    public void initView() {
        if (mapView != null) {
            mapView.onPause();
        }
        handler.removeMessages(MSG_RUN_0);
    }

    /**
     * Resumes the map and schedules the first poll 3000 ms later. Existing poll messages are
     * removed first, so repeated calls do not stack timers.
     */
    @Override
    public void setListeners() {

        if (mapView != null) {
            mapView.onResume();
            if (cameraDeviceId != -1) {
                handler.removeMessages(MSG_RUN_0);
                handler.sendEmptyMessageDelayed(MSG_RUN_0, TWO_SECOND + 1000);
            }
        }

    }

    /**
     * Receives phone location fixes from the location client registered in initMap.
     */
    private class TrackInfo implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mapView == null) {
                return;
            }

            // Fixes without an address are ignored, so getLocationData can stay null for a while.
            if (!location.hasAddr()) {
                return;
            }

            MyLocationData data = new MyLocationData.Builder()
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            baiduMap.setMyLocationData(data);

            if (firstLocation) {
                firstLocation = false;
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(new LatLng(data.latitude, data.longitude));
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }

        }

    }

    /**
     * 地图跟随gps的变化，比较两次信息
     */
    public final void updateLocation(GpsLocation gpsInfo, boolean change, boolean update) {
        // Invalid points return before any state changes, so lastPoint and the marker keep the
        // previous values.
        if (!gpsInfo.isValid()) return;

        // A connecting line is drawn only when update is true, a previous point exists and
        // canLinkTo accepts the new one; otherwise the marker just jumps.
        if (update && this.lastPoint != null && this.lastPoint.canLinkTo(gpsInfo)) {
            updateCarMarker(gpsInfo, lastPoint);
        } else {
            updateCarMarker(gpsInfo, null);
        }

        // Every valid point becomes the new link source, even one that was not linked.
        lastPoint = gpsInfo;

        showGpsInfo(gpsInfo);
    }
}
