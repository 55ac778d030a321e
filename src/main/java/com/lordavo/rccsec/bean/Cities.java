/*
 * Groups one province name with its list of CityVehicleInfo entries.
 */
package com.lordavo.rccsec.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A province and its cities (TrafficViolationCities).
 */
public class Cities {
    private String provinces;
    /**
     * Starts as an empty list, so a new object returns an empty list rather than null; setCity
     * replaces the list by reference.
     */
    private List<CityVehicleInfo> city = new ArrayList<>();

    public String getProvinces() {
        return provinces;
    }

    public void setProvinces(String provinces) {
        this.provinces = provinces;
    }

    public List<CityVehicleInfo> getCity() {
        return city;
    }

    public void setCity(List<CityVehicleInfo> city) {
        this.city = city;
    }
}
