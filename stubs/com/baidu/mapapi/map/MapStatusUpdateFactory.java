// Stand-in for the Baidu Map SDK class com.baidu.mapapi.map.MapStatusUpdateFactory.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status.target, status.zoom, status.rotate, status.overlook);
    }

    public static MapStatusUpdate newLatLng(LatLng target) {
        return new MapStatusUpdate(target, Float.NaN, Float.NaN, Float.NaN);
    }

    public static MapStatusUpdate newLatLngZoom(LatLng target, float zoom) {
        return new MapStatusUpdate(target, zoom, Float.NaN, Float.NaN);
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate(null, zoom, Float.NaN, Float.NaN);
    }

    /**
     * Centres on the bounds, with the largest zoom level (one per halving of the span, 360 degrees at
     * level 1) at which the bounds still fit.
     */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        // The map view's size in pixels plays no part in this stub, unlike the Baidu SDK, which
        // picks the zoom so the bounds fit inside the view.
        double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
                bounds.northeast.longitude - bounds.southwest.longitude);
        float zoom = span <= 0 ? BaiduMap.MAX_ZOOM
                : (float) Math.floor(1 + Math.log(360.0 / span) / Math.log(2));
        return new MapStatusUpdate(bounds.getCenter(), zoom, Float.NaN, Float.NaN);
    }
}
