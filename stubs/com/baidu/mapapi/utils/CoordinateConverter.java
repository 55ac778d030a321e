// Stand-in for the Baidu Map SDK class com.baidu.mapapi.utils.CoordinateConverter.
// Plain: convert() returns the same point. No real datum shift (GPS/GCJ-02 to BD-09) is done.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
    public enum CoordType {
        GPS, COMMON
    }

    private CoordType from;
    private LatLng coord;

    /**
     * Never read; in the SDK it selects the source datum.
     */
    public CoordinateConverter from(CoordType type) {
        from = type;
        return this;
    }

    public CoordinateConverter coord(LatLng latLng) {
        coord = latLng;
        return this;
    }

    public LatLng convert() {
        return coord == null ? null : new LatLng(coord.latitude, coord.longitude);
    }
}
