/*
 * Draws one marker for each point given to setData and chooses its icon by its position in the
 * list; a null list draws nothing.
 */
package com.lordavo.rccsec.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.lordavo.rccsec.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page markers: the last point is the user's own position, any points before it are the
 * car's.
 */
public class HomePageOverlay extends OverlayManager {
    private List<LatLng> points;

    public HomePageOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(List<LatLng> points) {
        this.points = points;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        if (points == null) {
            return options;
        }
        for (int i = 0; i < points.size(); i++) {
            // Example: with three points, indices 0 and 1 get the car icon and index 2 the people
            // icon; a single point gets only the people icon, and an empty list draws nothing.
            int icon = i == points.size() - 1 ? R.drawable.ic_people_location : R.drawable.ic_car_location;
            options.add(new MarkerOptions().position(points.get(i))
                    .icon(BitmapDescriptorFactory.fromResource(icon)).zIndex(10));
        }
        return options;
    }
}
