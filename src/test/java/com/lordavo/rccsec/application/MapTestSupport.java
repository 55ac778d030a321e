/*
 * Reaches into the map screens' private search and location objects by reflection, so tests can
 * feed them results. field reads any declared field, locate pushes a fix through the screen's
 * location client, and pois builds a ready-made page of points of interest.
 */
package com.lordavo.rccsec.application;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.lordavo.rccsec.base.BaseMapActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The map screens' own search and location objects, which the map stand-ins fill only when told. */
final class MapTestSupport {

    private MapTestSupport() {
    }

    /**
     * getDeclaredField only sees fields declared on owner itself, not inherited ones, which is why
     * the declaring class is passed separately from the target.
     */
    static Object field(Object target, Class<?> owner, String name) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    /** A location fix for a map screen, as the location SDK would hand it over. */
    static void locate(BaseMapActivity activity, double lat, double lon) throws Exception {
        BDLocation location = new BDLocation();
        location.setLatitude(lat);
        location.setLongitude(lon);
        ((LocationClient) field(activity, BaseMapActivity.class, "locationClient")).deliverLocation(location);
    }

    /** A page of POIs named name0, name1, ... around (lat, lon). */
    static PoiResult pois(String name, int count, double lat, double lon) {
        // Each POI i is offset by 0.001 * (i + 1) on both axes, so count 2 at (31.0, 121.0) gives
        // name0 at (31.001, 121.001) and name1 at (31.002, 121.002); name0 alone has an empty
        // phone number.
        List<PoiInfo> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            PoiInfo poi = new PoiInfo();
            poi.name = name + i;
            poi.address = "人民路" + (i + 1) + "号";
            poi.phoneNum = i == 0 ? "" : "021-6000000" + i;
            poi.location = new LatLng(lat + 0.001 * (i + 1), lon + 0.001 * (i + 1));
            list.add(poi);
        }
        PoiResult result = new PoiResult();
        result.setPoiInfo(list);
        return result;
    }
}
