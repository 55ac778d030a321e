/*
 * Implemented by the map screen; a presenter feeds it the device location with its creation time,
 * typed markers, and camera moves to a point.
 */
package com.lordavo.rccsec.module.mycar.view;

import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.lordavo.rccsec.base.BaseView;

/**
 * Contract for a map screen; markers are added one at a time and cleared all together.
 */
public interface LocationView extends BaseView {
    void showLocation(MyLocationData locationData, String createTime);

    void showMarker(String type, String text, LatLng point);

    void clearMarkers();

    void moveToPoint(LatLng latLng, int status);
}
