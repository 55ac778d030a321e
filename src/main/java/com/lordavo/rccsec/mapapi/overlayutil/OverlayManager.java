/*
 * Tracks every Overlay it puts on one map, so they can be removed as a group. addToMap asks the
 * subclass for options, adds each one to the map and keeps the returned overlay; removeFromMap
 * removes them and forgets them; zoomToSpan fits the camera to what is kept. Each instance can
 * also act as the map's marker click listener, and by default it does not consume clicks.
 */
package com.lordavo.rccsec.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of overlays added to and removed from one map together. Subclasses say what to draw in
 * getOverlayOptions.
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
    protected final BaiduMap baiduMap;
    /**
     * Holds only what the last addToMap added; subclasses check clicked markers against this list.
     */
    protected final List<Overlay> overlays = new ArrayList<>();

    public OverlayManager(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public abstract List<OverlayOptions> getOverlayOptions();

    /** Replaces the overlays this group has on the map with fresh ones. */
    public final void addToMap() {
        // Removing first means that calling addToMap twice never leaves duplicate overlays on the
        // map.
        removeFromMap();
        List<OverlayOptions> options = getOverlayOptions();
        if (options == null) {
            return;
        }
        for (OverlayOptions option : options) {
            overlays.add(baiduMap.addOverlay(option));
        }
    }

    public final void removeFromMap() {
        for (Overlay overlay : overlays) {
            overlay.remove();
        }
        overlays.clear();
    }

    /** Moves and zooms the map so that every marker and line point of this group is in view. */
    public void zoomToSpan() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Overlay overlay : overlays) {
            // Only markers and polylines count toward the bounds; other overlay kinds are ignored.
            if (overlay instanceof Marker) {
                builder.include(((Marker) overlay).getPosition());
            } else if (overlay instanceof Polyline) {
                for (LatLng point : ((Polyline) overlay).getPoints()) {
                    builder.include(point);
                }
            }
        }
        LatLngBounds bounds = builder.build();
        if (bounds != null) {
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
        }
    }

    /** Clicks are not consumed unless a subclass handles them. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
