/*
 * Builds the overlay options for the route given to setData. The way points of every step are
 * joined in order into one polyline, and start and terminal markers are added when the node, its
 * location and the subclass's icon are all present. Subclasses change the look by overriding the
 * icon and colour getters; nothing appears on the map until OverlayManager.addToMap calls
 * getOverlayOptions.
 */
package com.lordavo.rccsec.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one driving route: a line through the points of all its steps, and start and end markers
 * when the subclass gives icons for them.
 */
public class DrivingRouteOverlay extends OverlayManager {
    private DrivingRouteLine routeLine;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine routeLine) {
        this.routeLine = routeLine;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        if (routeLine == null) {
            return options;
        }
        List<LatLng> points = new ArrayList<>();
        if (routeLine.getAllStep() != null) {
            for (DrivingRouteLine.DrivingStep step : routeLine.getAllStep()) {
                if (step.getWayPoints() != null) {
                    // Steps are appended in their list order, so the line runs from the first step
                    // to the last; a step with no way points adds nothing.
                    points.addAll(step.getWayPoints());
                }
            }
        }
        // A line needs at least two points.
        if (points.size() > 1) {
            // Width 10 and zIndex 0 keep the line below the node markers, which use zIndex 10.
            options.add(new PolylineOptions().points(points).width(10).color(getLineColor()).zIndex(0));
        }
        addNodeMarker(options, routeLine.getStarting(), getStartMarker());
        addNodeMarker(options, routeLine.getTerminal(), getTerminalMarker());
        return options;
    }

    private void addNodeMarker(List<OverlayOptions> options, RouteNode node, BitmapDescriptor icon) {
        if (node != null && node.getLocation() != null && icon != null) {
            options.add(new MarkerOptions().position(node.getLocation()).icon(icon).zIndex(10));
        }
    }

    /** Icon of the start marker; null draws none. */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /** Icon of the end marker; null draws none. */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    /**
     * Packed ARGB int, the form PolylineOptions.color takes; override this to restyle the line.
     */
    public int getLineColor() {
        return 0xFF3A87F0;
    }
}
