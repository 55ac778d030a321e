/*
 * Callback pair for reverse geocoding, which turns a coordinate into an address result, or none.
 */
package com.lordavo.rccsec.base;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

public interface ReverseGeoCodeListener {
    void onGetReverseGeoCodeResult (ReverseGeoCodeResult reverseGeoCodeResult);
    void onGetReverseGeoCodeNoResult();
}
