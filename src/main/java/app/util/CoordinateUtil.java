/*
 * Converts a latitude/longitude pair with a fixed shift-and-rotate formula into a new Coordinate
 * holder, and reports whether a location provider is switched on. The Coordinate overload only
 * unpacks its two fields and calls the numeric version, which always builds a fresh Coordinate and
 * leaves its input untouched.
 */
package app.util;

import android.content.Context;
import android.location.LocationManager;

public class CoordinateUtil{

    /**
     * 坐标偏移换算，经度(x)，纬度(y)
     */

    public static Coordinate offsetCoordinate(double latitude, double longitude){
        Coordinate coord = new Coordinate();
        // The point is shifted, turned into a radius and angle each nudged by a small sine or
        // cosine term, then turned back; for latitude 0.006 and longitude 0.0065 the shift gives x
        // = y = 0, so z = 0 and both outputs are 0.
        double x = longitude - 0.0065, y = latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        coord.longitude = z * Math.cos(theta);
        coord.latitude = z * Math.sin(theta);
        return coord;
    }

    public static Coordinate offsetCoordinate(Coordinate coord){
        // Reads the fields directly, so a null coord throws a NullPointerException here.
        return offsetCoordinate(coord.latitude, coord.longitude);
    }

    /**
     * 获取位置服务是否启用
     */
    public static boolean isLocationEnabled(Context context){
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetwork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // True if either GPS or network location is enabled; both providers are queried even when
        // the first is already on.
        return isGps || isNetwork;
    }

    /**
     * Plain mutable holder; the public fields and the getters/setters read and write the same two
     * values.
     */
    public static class Coordinate{

        /**
         * 纬度
         */
        public double latitude;

        /**
         * 经度
         */
        public double longitude;

        /**
         * 获取纬度
         *
         * @return {@code double}
         */
        public double getLatitude(){
            return latitude;
        }

        /**
         * 获取经度
         *
         * @return {@code double}
         */
        public double getLongitude(){
            return longitude;
        }

        /**
         * 设置纬度
         *
         * @param latitude {@code double}
         */
        public void setLatitude(double latitude){
            this.latitude = latitude;
        }

        /**
         * 设置经度
         *
         * @param longitude {@code double}
         */
        public void setLongitude(double longitude){
            this.longitude = longitude;
        }

    }

}
