/*
 * Fetches the device's latest position and resolves its address in two asynchronous steps.
 * requestLocation stores the callback and GeoCoder, registers this object as the geocode listener
 * and sends the gps_new request. onSuccess chooses base-station or GPS coordinates, reports them
 * and starts a reverse geocode. onGetReverseGeoCodeResult then reports the address together with
 * the saved speed. requestLocation must run before any reply arrives, because both handlers use
 * what it stores.
 */
package com.lordavo.rccsec.module.mycar.model;

import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.AutoGpsInfo;
import com.lordavo.rccsec.bean.DeviceGps;

import java.util.HashMap;
import java.util.Map;

import api.ApiCallback;
import api.ApiException;
import app.util.DateUtils;
import app.util.Logger;

public class LocationModel extends BaseComponent implements LocationContract, ApiCallback, OnGetGeoCoderResultListener
{
	private final static String TAG = LocationContract.class.getSimpleName();

	private LocationCallback callback;
	private GeoCoder geoCoder;
	/**
	 * Holds the speed from the last reply so the later reverse-geocode result can be reported with
	 * it.
	 */
	private float speed;

	@Override
	public void onSuccess(Map rawReq, Object parsedResp)
	{
		String task = (String) rawReq.get("http_key");
		switch (task)
		{
			case "gps_new":
				DeviceGps.DeviceGpsBean gpsBean = ((DeviceGps) parsedResp).getDeviceGps();
				// A reply without a GPS bean reports nothing: no location, no failure and no
				// geocode follow.
				if (gpsBean != null)
				{
					speed = gpsBean.getLastTrackSpeed();

					// 获取基站定位信息的时间
					long baseDateDate = DateUtils.parseToMillis(gpsBean.getLastBaseStationDate(), "yyyy-MM-dd HH:mm:ss");

					// 获取GPS定位信息的时间
					long gpsDate = DateUtils.parseToMillis(gpsBean.getLastTrackDate(), "yyyy-MM-dd HH:mm:ss");

					// 基站定位信息的时间比GPS定位信息的时间晚5分钟以上,则用基站定位,否则用GPS定位
					Logger.debug(TAG, "基站时间 = " + baseDateDate+"...GPS时间 = " + gpsDate);
					LatLng myLatLng;
					String locationTime;
					// Both times are in milliseconds. A base-station fix 10 minutes after the GPS
					// fix is 600000 ms later, which exceeds 300000, so the base-station
					// coordinates are used.
					if (baseDateDate > gpsDate + 300000L)
					{
						myLatLng = new LatLng(gpsBean.getLastBaseStationLat(), gpsBean.getLastBaseStationLon());
						locationTime = DateUtils.convertDateFormat("yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm", gpsBean.getLastBaseStationDate());
						// Both branches pass the range. The null LatLng in the GPS branch is what
						// tells the callback that no base-station area applies.
						callback.onBaseStationLocated(myLatLng, gpsBean.getLastBaseStationRange());
					}
					else
					{
						myLatLng = new LatLng(gpsBean.getLastTrackLat(), gpsBean.getLastTrackLon());
						locationTime = DateUtils.convertDateFormat("yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm", gpsBean.getLastTrackDate());
						callback.onBaseStationLocated(null, gpsBean.getLastBaseStationRange());
					}

					// 显示定位信息
					MyLocationData locationData = new MyLocationData
						.Builder()
						.direction(gpsBean.getLastTrackDirection())
						.latitude(myLatLng.latitude)
						.longitude(myLatLng.longitude).build();
					callback.onLocationUpdated(locationData, locationTime);

					// 显示地址信息
					myLatLng = new LatLng(locationData.latitude, locationData.longitude);
					// The geocode uses the coordinates read back from the built location data,
					// which are the coordinates chosen above.
					geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(myLatLng));
				}
				break;
			case "gps_old":
				// This reply is a flat AutoGpsInfo, so no time comparison is made, no range is
				// reported and the time is formatted directly.
				AutoGpsInfo p = (AutoGpsInfo) parsedResp;
				speed = p.getSpeed();

				// 显示定位信息
				MyLocationData locationData = new MyLocationData.Builder()
					.direction(p.getDirection())
					.latitude(p.getLatitude())
					.longitude(p.getLongitude()).build();
				String locationTime = DateUtils.formatTime(p.getGps_info_date(), "yyyy/MM/dd HH:mm");
				callback.onLocationUpdated(locationData, locationTime);

				// 显示地址信息
				LatLng myLatLng = new LatLng(locationData.latitude, locationData.longitude);
				geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(myLatLng));
				break;
		}

		Logger.info(TAG, "onSuccess...");
	}

	@Override
	public void onFailure(Map rawReq, ApiException err)
	{
		Logger.info(TAG, "onFail...");
		// Only a failure of the GPS request reaches onLocationFailed; a failed geocode step does
		// not.
		callback.onLocationFailed();
	}

	@Override
	public void requestLocation(LocationCallback callback, GeoCoder geoCoder)
	{
		this.callback = callback;
		this.geoCoder = geoCoder;
		// Registering here makes this object the receiver of every geocode this GeoCoder runs, so
		// addresses go to the callback just stored.
		this.geoCoder.setOnGetGeoCodeResultListener(this);

		Map map = new HashMap<>();
		map.put("http_key", "gps_new");
		apiManager.getDeviceGps(map, this);
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult geoCodeResult)
	{
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult)
	{
		if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR)
		{
			// The address and the descriptive text are joined with a newline. A null or failed
			// result sends nothing, so only the location reaches the callback.
			callback.onAddressResolved(String.valueOf(speed), reverseGeoCodeResult.getAddress() + "\n" + reverseGeoCodeResult.getSematicDescription(), reverseGeoCodeResult.getLocation());
		}
	}
}
