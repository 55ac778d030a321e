/*
 * Bridges map SDK search objects and the app's own listener interfaces. Each request method saves
 * the caller's callback in a field, registers this object as the SDK listener, and starts the
 * search. When the SDK reports back, the matching handler checks the error code and calls either
 * the callback's result method or its no-result method. Callbacks are held one per kind, so a new
 * request of a kind replaces the callback that a pending request of that kind would reach.
 */
package com.lordavo.rccsec.base;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.lordavo.rccsec.bean.NearbySearch;

public class SearchResultDispatcher implements OnGetPoiSearchResultListener,
        OnGetSuggestionResultListener, OnGetGeoCoderResultListener, OnGetRoutePlanResultListener {

    /**
     * Shared by searchNearby and searchPoiInCity, so both kinds of POI search report to whichever
     * callback was set last.
     */
    private PoiSearchListener poiCallback;
    private PoiDetailListener detailCallback;
    private SuggestionListener suggestionCallback;
    private GeoCodeListener geoCodeCallback;
    private ReverseGeoCodeListener reverseGeoCodeCallback;
    private DrivingRouteListener routeCallback;

    /**
     * The listener is set before drivingSearch so the SDK has a target for the result.
     */
    public void planDrivingRoute(RoutePlanSearch search, PlanNode nodeStart,
                                 PlanNode nodeEnd, DrivingRouteListener callback) {
        routeCallback = callback;
        search.setOnGetRoutePlanResultListener(this);
        search.drivingSearch((new DrivingRoutePlanOption())
                .from(nodeStart)
                .to(nodeEnd));
    }

    /**
     * Searches around the NearbySearch location for its keyword within radius 5000, on the page
     * given by its page id, using the PoiSearch it carries.
     */
    public void searchNearby(NearbySearch nearbySearch, PoiSearchListener callback) {
        poiCallback = callback;
        // The listener is registered on that same PoiSearch before the search starts.
        nearbySearch.getPoiSearch().setOnGetPoiSearchResultListener(this);
        PoiNearbySearchOption option = new PoiNearbySearchOption()
                .location(nearbySearch.getLatLng())
                .keyword(nearbySearch.getKeyword())
                .radius(5000)
                .pageNum(nearbySearch.getPageId()); //设置查询结果的页数
        nearbySearch.getPoiSearch().searchNearby(option);
    }

    public void reverseGeocode(GeoCoder geoCoder, LatLng location,
                               ReverseGeoCodeListener callback) {
        reverseGeoCodeCallback = callback;
        geoCoder.setOnGetGeoCodeResultListener(this);
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(location));
    }

    /**
     * City keyword search asking for 20 results per page; results go through onGetPoiResult like
     * nearby searches.
     */
    public void searchPoiInCity(PoiSearch poiSearch, String city, String keyword,
                                PoiSearchListener callback) {
        poiCallback = callback;
        poiSearch.setOnGetPoiSearchResultListener(this);
        poiSearch.searchInCity((new PoiCitySearchOption())
                .city(city)
                .keyword(keyword)
                .pageCapacity(20));
    }

    public void requestSuggestion(SuggestionSearch suggestionSearch, String city,
                                  String key, SuggestionListener listener) {
        // Replaces any earlier suggestion callback before the request is sent.
        suggestionCallback = listener;
        suggestionSearch.setOnGetSuggestionResultListener(this);
        suggestionSearch.requestSuggestion((new SuggestionSearchOption())
                .keyword(key).city(city));
    }

    /**
     * Any error first reports no result; AMBIGUOUS_ROURE_ADDR then returns early, and only
     * NO_ERROR delivers the route. For example, an ambiguous address triggers
     * onDrivingRouteNoResult once and nothing else, while NO_ERROR triggers only
     * onGetDrivingRouteResult.
     */
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        if (result.error != SearchResult.ERRORNO.NO_ERROR) {
            routeCallback.onDrivingRouteNoResult();
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            routeCallback.onGetDrivingRouteResult(result);
        }
    }

    /**
     * Transit, mass transit, walking, indoor and biking results are ignored, since only driving
     * searches are started here.
     */
    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    /**
     * A null result counts as no result, as does any error code.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            geoCodeCallback.onGetGeoCodeNoResult();
        } else {
            geoCodeCallback.onGetGeoCodeResult(result);
        }
    }

    /**
     * Routes by error code alone: NO_ERROR shows the detail, and any other code reports no result.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
        if (result.error != SearchResult.ERRORNO.NO_ERROR) {
            detailCallback.onGetPoiDetailNoResult();
        } else {
            detailCallback.onGetPoiDetailResult(result);
        }
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // A null result or any error code means no result. NO_ERROR forwards the result.
        if (poiResult == null || poiResult.error != SearchResult.ERRORNO.NO_ERROR) {
            poiCallback.onGetPoiNoResult();
            return;
        }
        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            poiCallback.onGetPoiResult(poiResult);
        }
    }

    /**
     * Detail results of this type and indoor results are dropped.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult result) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult result) {

    }

    /**
     * Same null-or-error rule as geocoding, routed to the reverse geocode callback.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            reverseGeoCodeCallback.onGetReverseGeoCodeNoResult();
        } else {
            reverseGeoCodeCallback.onGetReverseGeoCodeResult(result);
        }
    }

    /**
     * Judges only null, not error codes: a result whose suggestion list is empty but non-null is
     * still forwarded as a result.
     */
    @Override
    public void onGetSuggestionResult(SuggestionResult result) {
        if (result == null || result.getAllSuggestions() == null) {
            suggestionCallback.onGetSuggestionNoResult();
        } else {
            suggestionCallback.onGetSuggestionResult(result);
        }
    }
}
