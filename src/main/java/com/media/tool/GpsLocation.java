/*
 * A mutable record of one position fix, filled for example by StreamUtils.parseLocation. Its
 * checks serve a drawn track: isValid rejects 0,0 and out-of-range coordinates, isDistinctFrom
 * compares positions, and canLinkTo decides whether two fixes in a row are joined.
 */
package com.media.tool;

/**
 * One position fix of the camera: time in seconds, coordinates, speed (km/h), direction and
 * elevation, and the coordinate system they are in.
 */
public class GpsLocation {
    /** WGS-84, as a GPS receiver gives it. */
    public static final int COORD_TYPE_GPS = 0;
    /** GCJ-02, as the back end gives it. */
    public static final int COORD_TYPE_COMMON = 1;

    /** A fix more than half an hour after the previous one starts a new line. */
    private static final int LINK_SECONDS = 30 * 60;

    public int time;
    public double latitude;
    public double longitude;
    public int speed;
    public int direction;
    public int elevation;
    public int coordType = COORD_TYPE_GPS;

    public GpsLocation() {
    }

    /**
     * Copies every field, so the copy can change without touching other.
     */
    public GpsLocation(GpsLocation other) {
        this.time = other.time;
        this.latitude = other.latitude;
        this.longitude = other.longitude;
        this.speed = other.speed;
        this.direction = other.direction;
        this.elevation = other.elevation;
        this.coordType = other.coordType;
    }

    public boolean isValid() {
        // 0,0 counts as no fix, so a real position at exactly that point is rejected too. A
        // latitude of 91 or a longitude of -181 is also rejected.
        return !(latitude == 0 && longitude == 0)
                && Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180;
    }

    public boolean isDistinctFrom(GpsLocation other) {
        // Exact double comparison of the coordinates only; time and coordType are ignored.
        return other.latitude != latitude || other.longitude != longitude;
    }

    /** Whether a line may be drawn from this fix to the next one. */
    public boolean canLinkTo(GpsLocation next) {
        // next must be no earlier and at most 1800 s later. Example: from time 1000, time 2800
        // links, while 2801 and 999 do not.
        return next.time >= time && next.time - time <= LINK_SECONDS;
    }

    @Override
    public String toString() {
        return "GpsLocation{time=" + time + ", latitude=" + latitude + ", longitude=" + longitude
                + ", speed=" + speed + ", direction=" + direction + ", elevation=" + elevation
                + ", coordType=" + coordType + "}";
    }
}
