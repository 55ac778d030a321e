/*
 * Immutable once built: the constructor sets name, address and map position, and there are no
 * setters.
 */
package com.lordavo.rccsec.bean;

import com.baidu.mapapi.model.LatLng;

/**
 * One row of the navigation search: a suggested place with its address and position.
 */
public class NaviSearchResult {
    private String name;
    private String address;
    /**
     * Baidu LatLng, kept as the same reference that was passed in.
     */
    private LatLng location;

    public NaviSearchResult(String name, String address, LatLng location) {
        this.name = name;
        this.address = address;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLocation() {
        return location;
    }
}
