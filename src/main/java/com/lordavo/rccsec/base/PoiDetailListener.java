/*
 * Callback pair for a POI detail lookup: a result, or none found.
 */
package com.lordavo.rccsec.base;

import com.baidu.mapapi.search.poi.PoiDetailResult;

public interface PoiDetailListener {
    void onGetPoiDetailResult (PoiDetailResult poiDetailResult);
    void onGetPoiDetailNoResult();
}
