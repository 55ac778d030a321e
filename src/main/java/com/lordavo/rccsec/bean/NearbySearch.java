/*
 * Bundles the inputs of one nearby point-of-interest query: a keyword, a Baidu map coordinate, a
 * page number and a PoiSearch instance.
 */
package com.lordavo.rccsec.bean;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiSearch;

public class NearbySearch {
    private String keyword;
    private LatLng latLng;
    private int pageId;
    /**
     * Only a reference to the PoiSearch object is kept; this class neither creates nor releases
     * it.
     */
    private PoiSearch poiSearch;

    public String getKeyword() {
        return keyword;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public int getPageId() {
        return pageId;
    }

    public PoiSearch getPoiSearch() {
        return poiSearch;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setPoiSearch(PoiSearch poiSearch) {
        this.poiSearch = poiSearch;
    }
}
