// Stand-in for the Baidu Map SDK class com.baidu.mapapi.search.poi.PoiSearch. Plain: a search is accepted
// (returns true) but no result is delivered by itself; the stored listener can be fetched to deliver one.
package com.baidu.mapapi.search.poi;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public OnGetPoiSearchResultListener getOnGetPoiSearchResultListener() {
        return listener;
    }

    /**
     * Never searches; the SDK sends the query and answers through onGetPoiResult.
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        return true;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
