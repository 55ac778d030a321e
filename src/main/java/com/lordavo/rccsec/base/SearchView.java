/*
 * Adds to the base view one display method per search outcome, result or error, for POIs, POI
 * details, suggestions, geocoding, reverse geocoding and driving routes.
 */
package com.lordavo.rccsec.base;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.sug.SuggestionResult;

public interface SearchView extends BaseView {
    void showPoiDetail(PoiDetailResult poiDetailResult);

    void showSuggestionError();

    void showPoiResults(PoiResult poiResult);

    void showReverseGeoCodeError();

    void showPoiError();

    void showGeoCodeResult(GeoCodeResult result);

    void showRouteError();

    /**
     * SearchPresenter calls this, not hideLoading, when a suggestion search ends.
     */
    void hideSuggestionProgress();

    void showRouteResult(DrivingRouteResult result);

    void showPoiDetailError();

    void showReverseGeoCodeResult(ReverseGeoCodeResult result);

    void showGeoCodeError();

    void showSuggestions(SuggestionResult result);

    /**
     * Shown for city POI and suggestion requests.
     */
    void showSearchLoading();
}
