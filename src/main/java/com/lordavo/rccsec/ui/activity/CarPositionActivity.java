/*
 * Map screen that tracks one device's position. onCreate makes sure the shared map manager exists,
 * builds the map with a marker overlay, an address search and a popup view, and reads the device
 * id from the intent. While the screen is resumed, a Timer requests the car's location at once and
 * then every 30 seconds. Each non-null reply moves the marker, fills speed and name into the popup
 * view, recentres the map and starts a reverse geocode. The geocode callback writes the address,
 * renders the popup view to a bitmap and shows it at the result point, unless the activity has
 * been destroyed.
 */
package com.lordavo.rccsec.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.RccApplication;
import com.lordavo.rccsec.api.ApiException;
import com.lordavo.rccsec.api.IApiListener;
import com.lordavo.rccsec.pojo.AutoGpsInfo;
import com.lordavo.util.BMapUtil;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CarPositionActivity extends Activity implements IApiListener {
	private MapView mMapView;
	private MyLocationOverlay carLocationOverlay;
	/**
	 * Read from the "device_id" extra; it stays null when the intent has no extras and is passed
	 * as it is to the location request.
	 */
	private String deviceId;
	/**
	 * Popup layout that is never attached to a window; it is drawn to a bitmap for PopupOverlay
	 * instead.
	 */
	private View viewCache;
	private PopupOverlay popupOverlay;
	private TextView carState;
	private TextView carAddress;
	private TextView carName;
	private Timer timer;
	private MKSearch mSearch;
	/**
	 * Set in onDestroy so that a geocode answer arriving after the map is destroyed does not
	 * update or show the popup.
	 */
	private boolean isLocationStop;
	private RccApplication app;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		app = RccApplication.getInstance();
		// The map manager lives on the application and is created, initialised and started only
		// when missing. This happens before setContentView inflates the MapView and before
		// initAddrSearch passes the manager to MKSearch.init.
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(this);
			app.mBMapManager.init(new RccApplication.MyGeneralListener());
			app.mBMapManager.start();
		}
		setContentView(R.layout.car_position);
		// initViews must run before createPaopao, because createPaopao builds the PopupOverlay on
		// mMapView.
		initViews();
		initAddrSearch();
		createPaopao();
		Intent intent = getIntent();
		if(intent != null) {
			Bundle bundle = intent.getExtras();
			if(bundle != null) {
				deviceId = bundle.getString("device_id");
			}
		}
	}

	private void initAddrSearch() {
		mSearch = new MKSearch();
		// Only onGetAddrResult does any work, since reverseGeocode is the only search this screen
		// issues.
		mSearch.init(app.mBMapManager, new MKSearchListener() {
			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult result,
					int iError) {
			}

			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult result,
					int iError) {
			}

			@Override
			public void onGetSuggestionResult(MKSuggestionResult result,
					int iError) {
			}

			@Override
			public void onGetShareUrlResult(MKShareUrlResult result,
					int type, int error) {
			}

			@Override
			public void onGetPoiResult(MKPoiResult result, int type, int error) {
			}

			@Override
			public void onGetPoiDetailSearchResult(int type, int error) {
			}

			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult result,
					int iError) {
			}

			@Override
			public void onGetBusDetailResult(MKBusLineResult result, int iError) {
			}

			@Override
			public void onGetAddrResult(MKAddrInfo res, int err) {
				if(!isLocationStop) {
					// type 1: reverse geocode result
					if(res.type == 1) {
						String strInfo = res.strAddr;
						carAddress.setText(strInfo);
						Log.i("RCC_DEBUG", "addr:" + strInfo);
						// The popup view is rendered to a bitmap again after each address update,
						// so the popup shows the current speed, name and address text.
						popupOverlay.showPopup(BMapUtil.getBitmapFromView(viewCache), res.geoPt, 8);
					}
				}
			}
		});
	}
	
	private void createPaopao() {
		viewCache = LayoutInflater.from(this).inflate(R.layout.popview, null);
		carName = (TextView) viewCache.findViewById(R.id.car_name);
		carState = (TextView) viewCache.findViewById(R.id.car_state);
		carAddress = (TextView) viewCache.findViewById(R.id.car_address);
		// With a null listener, taps on the popup are not handled.
		popupOverlay = new PopupOverlay(mMapView,null);
	}
	
	private void initViews() {
		TextView back = (TextView) findViewById(R.id.car_position_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((TextView)v).setTextColor(Color.BLACK);
				finish();
				overridePendingTransition(R.anim.right_in, R.anim.right_out);	
			}
		});
		
		
		mMapView = (MapView) findViewById(R.id.car_position_map);
		mMapView.getController().setZoom(14);
		mMapView.getController().enableClick(true);
		mMapView.setBuiltInZoomControls(false);
		// Initial centre used until the first location reply; GeoPoint takes latitude and then
		// longitude in integer microdegrees.
		mMapView.getController().setCenter(new GeoPoint(22562747, 113951509)); 

		carLocationOverlay = new MyLocationOverlay(mMapView);
		carLocationOverlay.setMarker(getResources().getDrawable(R.drawable.pin_red));
		mMapView.getOverlays().add(carLocationOverlay);
		mMapView.refresh();
	}

	@Override
	protected void onPause() {
		// Cancelling discards the scheduled task. A cancelled Timer can't be scheduled again,
		// which is why onResume builds a new one.
		if (timer != null) {
			timer.cancel();
		}
		mMapView.onPause();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		// Delay 0 and period 30 * 1000 ms: the first request goes out at once, then every 30
		// seconds. The task runs on the Timer's own background thread, not the main thread.
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				BaseActivity.apiManager.getCarLocation(deviceId, null,
						CarPositionActivity.this);
			}
		}, 0, 30 * 1000);
		mMapView.onResume();
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		isLocationStop = true;
		mMapView.destroy();
		super.onDestroy();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Forwarded so the map view saves and restores its own state together with the activity.
		mMapView.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mMapView.onRestoreInstanceState(savedInstanceState);
	}	

	@Override
	public void onSuccess(Map tags, Object response) {
		if (response != null) {
			Log.i("RCC_DEBUG", "car loction success");
			AutoGpsInfo gpio = (AutoGpsInfo) response;
			LocationData carLocationData = new LocationData();
			// The reply's y is used as latitude and its x as longitude.
			carLocationData.latitude = gpio.getY();
			carLocationData.longitude = gpio.getX();
			carLocationData.direction = gpio.getDirection();
			carLocationOverlay.setData(carLocationData);
			carState.setText(gpio.getSpeed() + "Km/h");
			carName.setText(deviceId);
			// Degrees are scaled by 1e6 and truncated to the integer microdegrees GeoPoint uses;
			// for example, 31.5 becomes 31500000.
			GeoPoint geoPoint = new GeoPoint((int) (carLocationData.latitude * 1e6),(int)(carLocationData.longitude* 1e6));
			// The geocode result arrives asynchronously in onGetAddrResult, which sets the address
			// and shows the popup; this method only fills speed and name.
			mSearch.reverseGeocode(geoPoint);
			mMapView.getController().animateTo(geoPoint);
			mMapView.refresh();
		}
	}

	@Override
	public void onFail(Map tags, ApiException exception) {
		// Failures are only logged; the next timer tick tries again.
		Log.i("RCC_DEBUG", "car loction fail");
	}
}
