/*
 * Turns a search result into markers through OverlayManager. getOverlayOptions builds one option
 * for each POI that has a location and stores its list index in a Bundle; addToMap puts the
 * markers on the map; onMarkerClick reads the index back to find the POI and hands its position,
 * name and address to the activity. setData only swaps the result, so addToMap must be called
 * again to redraw.
 */
package com.lordavo.rccsec.mapapi.customoverlay;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.base.BaseMapActivity;
import com.lordavo.rccsec.mapapi.overlayutil.OverlayManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one marker per POI of a search result. A click on one of its markers shows that POI's info
 * window on the activity.
 */
public class MyPoiOverlay extends OverlayManager {
    private static final String KEY_INDEX = "index";

    private final BaseMapActivity activity;
    private PoiResult poiResult;

    public MyPoiOverlay(BaseMapActivity activity, BaiduMap baiduMap, PoiResult poiResult) {
        super(baiduMap);
        this.activity = activity;
        this.poiResult = poiResult;
    }

    public void setData(PoiResult poiResult) {
        this.poiResult = poiResult;
    }

    /** One marker for each POI that has a location; the marker keeps the POI's index. */
    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        if (poiResult == null || poiResult.getAllPoi() == null) {
            return options;
        }
        List<PoiInfo> pois = poiResult.getAllPoi();
        for (int i = 0; i < pois.size(); i++) {
            PoiInfo poi = pois.get(i);
            // Skipped POIs leave gaps, which is why the stored index refers to the full getAllPoi
            // list and not to the marker order.
            if (poi.location == null) {
                continue;
            }
            Bundle extra = new Bundle();
            extra.putInt(KEY_INDEX, i);
            // zIndex 10 places the markers above polylines drawn at zIndex 0, such as the route
            // line.
            options.add(new MarkerOptions()
                    .position(poi.location)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_poi_marker))
                    .title(poi.name)
                    .extraInfo(extra)
                    .zIndex(10));
        }
        return options;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (!overlays.contains(marker) || marker.getExtraInfo() == null) {
            return false;
        }
        // Example: POIs 0 and 2 have locations and POI 1 has none; clicking the second marker
        // reads index 2 and gets that POI. The lookup relies on poiResult not having been replaced
        // by setData since the markers were drawn.
        PoiInfo poi = poiResult.getAllPoi().get(marker.getExtraInfo().getInt(KEY_INDEX));
        // The activity takes the marker as its last point first, so the info window centres on it.
        activity.onMarkerClick(marker);
        activity.showPoiInfoWindow(poi.location, poi.name, poi.address);
        return true;
    }
}
