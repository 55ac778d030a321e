/*
 * Sorts raw packets from the camera stream by their first bytes and turns position sentences into
 * GpsLocation. parseLocation makes its own format checks, so it returns null rather than throwing
 * on a packet that is not a valid fix.
 */
package com.media.tool;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Reads the packets of the camera's preview stream: video comes as MPEG-TS packets (sync byte
 * 0x47), position fixes as NMEA "$GPRMC" sentences.
 */
public final class StreamUtils {
    private static final byte TS_SYNC = 0x47;
    private static final String RMC = "$GPRMC";

    private StreamUtils() {
    }

    public static boolean isVideoPacket(byte[] data) {
        return data != null && data.length > 0 && data[0] == TS_SYNC;
    }

    public static boolean isLocationPacket(byte[] data) {
        // Compares the first six bytes, read as ASCII, with the sentence tag.
        return data != null && data.length >= RMC.length()
                && new String(data, 0, RMC.length(), StandardCharsets.US_ASCII).equals(RMC);
    }

    /**
     * $GPRMC,hhmmss,A,ddmm.mmmm,N,dddmm.mmmm,E,knots,course,ddmmyy,... ; null when the sentence is
     * not a valid fix.
     */
    public static GpsLocation parseLocation(byte[] data) {
        if (data == null) return null;
        // trim drops the line ending. Java's split keeps empty middle fields, so positions stay
        // fixed, but it drops trailing empty fields.
        String[] f = new String(data, StandardCharsets.US_ASCII).trim().split(",");
        // Ten fields are needed so the date field exists. Status "A" marks a valid fix; any other
        // status gives null.
        if (f.length < 10 || !RMC.equals(f[0]) || !"A".equals(f[2])) return null;
        try {
            GpsLocation location = new GpsLocation();
            // Latitude has two degree digits and longitude three. S and W make the value negative.
            location.latitude = toDegrees(f[3], 2) * ("S".equals(f[4]) ? -1 : 1);
            location.longitude = toDegrees(f[5], 3) * ("W".equals(f[6]) ? -1 : 1);
            // Knots to km/h, rounded: 10 knots gives 18.52, which becomes 19.
            location.speed = f[7].isEmpty() ? 0 : (int) Math.round(Double.parseDouble(f[7]) * 1.852);
            location.direction = f[8].isEmpty() ? 0 : (int) Double.parseDouble(f[8]);
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            c.clear();
            // Calendar months start at 0, hence the -1. The year is 2000 plus the two digits.
            // clear() zeroes the milliseconds and other fields, and UTC matches the sentence's
            // time.
            c.set(2000 + Integer.parseInt(f[9].substring(4, 6)), Integer.parseInt(f[9].substring(2, 4)) - 1,
                    Integer.parseInt(f[9].substring(0, 2)), Integer.parseInt(f[1].substring(0, 2)),
                    Integer.parseInt(f[1].substring(2, 4)), Integer.parseInt(f[1].substring(4, 6)));
            // Seconds since the epoch, kept as an int.
            location.time = (int) (c.getTimeInMillis() / 1000);
            location.coordType = GpsLocation.COORD_TYPE_GPS;
            return location;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static double toDegrees(String value, int degreeDigits) {
        // Example: "4807.038" with two degree digits gives 48 + 7.038/60 = 48.1173.
        return Integer.parseInt(value.substring(0, degreeDigits))
                + Double.parseDouble(value.substring(degreeDigits)) / 60.0;
    }
}
