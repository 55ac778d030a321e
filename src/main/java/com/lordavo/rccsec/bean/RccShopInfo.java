/*
 * Holds one shop's address, description, name, phone and position, all filled through setters.
 */
package com.lordavo.rccsec.bean;

/**
 * A shop (shopping/GetShopInfo).
 */
public class RccShopInfo {
    private String address;
    private String description;
    private String name;
    private String phone;
    /**
     * Latitude and longitude as floats, which keep about seven significant digits, so 100.123456
     * is held only to about five decimal places; both are 0 until set.
     */
    private float lat;
    private float lon;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public float getLat() {
        return lat;
    }

    public void setLat(float lat) {
        this.lat = lat;
    }

    public float getLon() {
        return lon;
    }

    public void setLon(float lon) {
        this.lon = lon;
    }
}
