/*
 * Declares a location request that takes its callback and a Baidu GeoCoder on each call. It also
 * declares the callbacks that deliver the position, the resolved address with speed, the
 * base-station range and failure.
 */
package com.lordavo.rccsec.module.mycar.model;

import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;

public interface LocationContract
{
	/**
	 * 请求设备的最新定位，并通过 geoCoder 反查地址
	 */
	public void requestLocation(LocationCallback callback, GeoCoder geoCoder);
	
	public interface LocationCallback
	{
		/**
		 * 显示定位信息和定位时间
		 */
		public void onLocationUpdated(MyLocationData locationData, String locationTime);
		/**
		 * The speed arrives as a string, and the address may hold two lines: the address followed
		 * by a descriptive phrase.
		 */
		public void onAddressResolved(String speed, String address, LatLng latLng);
		public void onLocationFailed();
		
		/**
		 * 显示基站定位范围
		 * 使用GPS定位时 latLng 为 null
		 */
		public void onBaseStationLocated(LatLng latLng, int range);
	}
}
