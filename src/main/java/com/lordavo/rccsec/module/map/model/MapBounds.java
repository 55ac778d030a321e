/*
 * Holds an area as four corner coordinates that are set one by one and checked with isValid. All
 * four start at 0.0, so a fresh instance counts as valid.
 */
package com.lordavo.rccsec.module.map.model;

/**
 * A map area by its north-east and south-west corners.
 */
public class MapBounds {
    private double northEastLatitude;
    private double northEastLongitude;
    private double southWestLatitude;
    private double southWestLongitude;

    public void setNorthEastLatitude(double value) {
        northEastLatitude = value;
    }

    public void setNorthEastLongitude(double value) {
        northEastLongitude = value;
    }

    public void setSouthWestLatitude(double value) {
        southWestLatitude = value;
    }

    public void setSouthWestLongitude(double value) {
        southWestLongitude = value;
    }

    /** The north-east corner lies north and east of (or on) the south-west one. */
    public boolean isValid() {
        // Example: NE (10, 20) with SW (5, 25) fails, because 20 < 25 on longitude.
        return northEastLatitude >= southWestLatitude && northEastLongitude >= southWestLongitude;
    }
}
