/*
 * Holds a device position reply: an int status and a message next to one nested DeviceGpsBean. The
 * bean groups three position readings. Each reading has a date string and a latitude and
 * longitude. The first two readings also carry an int range, and the last one carries a float
 * direction and speed. Callers read status and msg first, then call getDeviceGps() for
 * coordinates. Nothing here converts, checks or links the readings, so every value comes back
 * exactly as it was set.
 */
package com.lordavo.rccsec.bean;

public class DeviceGps {
    /**
     * Stays null until setDeviceGps is called, so callers must null-check getDeviceGps() before
     * reading any coordinate from it.
     */
    private DeviceGpsBean deviceGps;
    private String msg;
    /**
     * This is a primitive, so a status that was never set reads as 0 and looks the same as a
     * status explicitly set to 0.
     */
    private int status;

    public DeviceGpsBean getDeviceGps() {
        return deviceGps;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setDeviceGps(DeviceGpsBean deviceGps) {
        this.deviceGps = deviceGps;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Static nested class, so it can be built without an outer DeviceGps. Unset coordinates read
     * as 0.0, and 0.0/0.0 is itself a valid latitude/longitude pair. A reading that was never
     * supplied is easier to spot by its date string still being null.
     */
    public static class DeviceGpsBean {
        /**
         * Stored as a raw String with no parsing or format check, so comparing the three reading
         * dates means the caller must parse them first.
         */
        private String firstLocationDate;
        //第一次定位纬度
        private double firstLocationLat;
        //第一次定位经度
        private double firstLocationLon;
        //第一次定位范围
        private int firstLocationRange;
        private String lastBaseStationDate;
        //上次基站纬度
        private double lastBaseStationLat;
        //上次基站经度
        private double lastBaseStationLon;
        //上次基站范围
        private int lastBaseStationRange;
        private String lastTrackDate;
        /**
         * Direction and speed are float while the coordinates are double, so passing a double
         * value to setLastTrackDirection or setLastTrackSpeed needs an explicit (float) cast.
         */
        private float lastTrackDirection;
        //上次Track纬度
        private double lastTrackLat;
        //上次Track经度
        private double lastTrackLon;
        private float lastTrackSpeed;

        public String getFirstLocationDate() {
            return firstLocationDate;
        }

        public double getFirstLocationLat() {
            return firstLocationLat;
        }

        public double getFirstLocationLon() {
            return firstLocationLon;
        }

        public int getFirstLocationRange() {
            return firstLocationRange;
        }

        public String getLastBaseStationDate() {
            return lastBaseStationDate;
        }

        public double getLastBaseStationLat() {
            return lastBaseStationLat;
        }

        public double getLastBaseStationLon() {
            return lastBaseStationLon;
        }

        public int getLastBaseStationRange() {
            return lastBaseStationRange;
        }

        public String getLastTrackDate() {
            return lastTrackDate;
        }

        public float getLastTrackDirection() {
            return lastTrackDirection;
        }

        public double getLastTrackLat() {
            return lastTrackLat;
        }

        public double getLastTrackLon() {
            return lastTrackLon;
        }

        public float getLastTrackSpeed() {
            return lastTrackSpeed;
        }

        public void setFirstLocationDate(String firstLocationDate) {
            this.firstLocationDate = firstLocationDate;
        }

        public void setFirstLocationLat(double firstLocationLat) {
            this.firstLocationLat = firstLocationLat;
        }

        public void setFirstLocationLon(double firstLocationLon) {
            this.firstLocationLon = firstLocationLon;
        }

        public void setFirstLocationRange(int firstLocationRange) {
            this.firstLocationRange = firstLocationRange;
        }

        public void setLastBaseStationDate(String lastBaseStationDate) {
            this.lastBaseStationDate = lastBaseStationDate;
        }

        public void setLastBaseStationLat(double lastBaseStationLat) {
            this.lastBaseStationLat = lastBaseStationLat;
        }

        public void setLastBaseStationLon(double lastBaseStationLon) {
            this.lastBaseStationLon = lastBaseStationLon;
        }

        public void setLastBaseStationRange(int lastBaseStationRange) {
            this.lastBaseStationRange = lastBaseStationRange;
        }

        public void setLastTrackDate(String lastTrackDate) {
            this.lastTrackDate = lastTrackDate;
        }

        public void setLastTrackDirection(float lastTrackDirection) {
            this.lastTrackDirection = lastTrackDirection;
        }

        public void setLastTrackLat(double lastTrackLat) {
            this.lastTrackLat = lastTrackLat;
        }

        public void setLastTrackLon(double lastTrackLon) {
            this.lastTrackLon = lastTrackLon;
        }

        public void setLastTrackSpeed(float lastTrackSpeed) {
            this.lastTrackSpeed = lastTrackSpeed;
        }
    }
}
