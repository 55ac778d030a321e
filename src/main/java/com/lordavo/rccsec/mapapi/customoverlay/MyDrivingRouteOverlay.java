/*
 * Gives the base route overlay icons for its start and end nodes, so both markers are drawn; the
 * path and the line colour come unchanged from DrivingRouteOverlay.
 */
package com.lordavo.rccsec.mapapi.customoverlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.mapapi.overlayutil.DrivingRouteOverlay;

/**
 * The app's driving route: start and end markers with its own icons. A click on one of its
 * markers is consumed.
 */
public class MyDrivingRouteOverlay extends DrivingRouteOverlay {

    public MyDrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    @Override
    public BitmapDescriptor getStartMarker() {
        // A new descriptor is created on every call, that is, every time addToMap rebuilds the
        // overlay.
        return BitmapDescriptorFactory.fromResource(R.drawable.map_route_start);
    }

    @Override
    public BitmapDescriptor getTerminalMarker() {
        return BitmapDescriptorFactory.fromResource(R.drawable.map_route_end);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // overlays holds only the markers from this overlay's last addToMap, so a click on any
        // other marker is not consumed and passes on.
        return overlays.contains(marker);
    }
}
