/*
 * Callback pair for forward geocoding: a result, or no match found.
 */
package com.lordavo.rccsec.base;

import com.baidu.mapapi.search.geocode.GeoCodeResult;

public interface GeoCodeListener {
   void onGetGeoCodeResult (GeoCodeResult geoCodeResult);
    void onGetGeoCodeNoResult();
}
