/*
 * Turns view actions into map searches, and search results back into view updates for a
 * SearchView. Each request method shows a loading indicator if a view exists. It then hands the
 * SDK search object and this presenter to a SearchResultDispatcher, which starts the search and
 * later calls one of this presenter's listener methods. Each listener method hides the indicator
 * and shows either the result or an error, but only while a view is still attached.
 */
package com.lordavo.rccsec.base;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.lordavo.rccsec.bean.NearbySearch;

public class SearchPresenter extends BasePresenter<SearchView>
        implements PoiSearchListener, SuggestionListener, GeoCodeListener,
        ReverseGeoCodeListener, PoiDetailListener, DrivingRouteListener {

    /**
     * One dispatcher per presenter; it keeps the latest callback of each kind, and every request
     * from this presenter passes itself as that callback.
     */
    private SearchResultDispatcher dispatcher = new SearchResultDispatcher();

    @Override
    public void onGetSuggestionNoResult() {
        // Results can come back after detachView or after the view has been collected, so the weak
        // reference is checked before the view is touched.
        if (isViewAttached() && getView() != null) {
            getView().hideSuggestionProgress();
            getView().showSuggestionError();
        }
    }

    @Override
    public void onGetGeoCodeNoResult() {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showGeoCodeError();
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showReverseGeoCodeResult(result);
        }
    }

    @Override
    public void onGetPoiDetailNoResult() {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showPoiDetailError();
        }
    }

    /**
     * Suggestion outcomes are paired with hideSuggestionProgress rather than hideLoading.
     */
    @Override
    public void onGetSuggestionResult(SuggestionResult result) {
        if (isViewAttached() && getView() != null) {
            getView().hideSuggestionProgress();
            getView().showSuggestions(result);
        }
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showPoiResults(result);
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showGeoCodeResult(result);
        }
    }

    /**
     * Shows the general loading indicator, then starts a driving route search from nodeStart to
     * nodeEnd; the outcome comes back through onGetDrivingRouteResult or onDrivingRouteNoResult.
     */
    public void searchRoute(RoutePlanSearch routePlanSearch, PlanNode nodeStart,
                            PlanNode nodeEnd) {
        // Without a view the search still starts; only the indicator is skipped.
        if (getView() != null) {
            getView().showLoading();
        }
        dispatcher.planDrivingRoute(routePlanSearch, nodeStart, nodeEnd, this);
    }

    /**
     * Nearby POI results share onGetPoiResult and onGetPoiNoResult with the city search, because
     * both kinds register this presenter as the dispatcher's single POI callback.
     */
    public void searchNearby(NearbySearch nearbySearch) {
        if (getView() != null) {
            getView().showLoading();
        }
        dispatcher.searchNearby(nearbySearch, this);
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showPoiDetail(result);
        }
    }

    @Override
    public void onGetReverseGeoCodeNoResult() {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showReverseGeoCodeError();
        }
    }

    /**
     * Looks up an address for location; the outcome arrives in onGetReverseGeoCodeResult or
     * onGetReverseGeoCodeNoResult.
     */
    public void reverseGeocode(GeoCoder geoCoder, LatLng location) {
        if (getView() != null) {
            getView().showLoading();
        }
        dispatcher.reverseGeocode(geoCoder, location, this);
    }

    /**
     * Starts a keyword search within the city, announced with showSearchLoading; the outcome
     * returns through the POI listener methods.
     */
    public void searchPoiInCity(PoiSearch poiSearch, String city, String keyword) {
        if (getView() != null) {
            getView().showSearchLoading();
        }
        dispatcher.searchPoiInCity(poiSearch, city, keyword, this);
    }

    /**
     * Suggestion request for keyword in city, answered through onGetSuggestionResult or
     * onGetSuggestionNoResult.
     */
    public void requestSuggestion(SuggestionSearch suggestionSearch, String city, String keyword) {
        if (getView() != null) {
            getView().showSearchLoading();
        }
        dispatcher.requestSuggestion(suggestionSearch, city, keyword, this);
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showRouteResult(result);
        }
    }

    @Override
    public void onDrivingRouteNoResult() {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showRouteError();
        }
    }

    @Override
    public void onGetPoiNoResult() {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showPoiError();
        }
    }
}
