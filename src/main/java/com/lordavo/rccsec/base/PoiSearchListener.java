/*
 * Callback pair for a POI search: the results, or none found.
 */
package com.lordavo.rccsec.base;

import com.baidu.mapapi.search.poi.PoiResult;

public interface PoiSearchListener {
    void onGetPoiResult (PoiResult poiResult);

    void onGetPoiNoResult();
}
