/*
 * Describes one overspeed segment: start and end coordinates and times, distance, average and
 * maximum speed, and two durations. It is a plain bean. Times and durations are Strings that are
 * never parsed here, so they keep whatever format the setter was given.
 */
package com.lordavo.rccsec.bean;

public class UBIOverSpeedData {
    /**
     * All numeric fields default to 0 and all String fields to null until set.
     */
    private float averaged_speed;
    private float distance;
    /**
     * Coordinates are floats, which keep about seven significant digits, so a longitude near
     * 116.404269 is held only to about 0.00001 degrees.
     */
    private float end_lat;
    private float end_lon;
    private String end_time;
    private float max_speed;
    /**
     * overspeed_take_time and take_time are separate Strings, and nothing here relates either one
     * to the other or to start_time and end_time.
     */
    private String overspeed_take_time;
    private float start_lat;
    private float start_lon;
    private String start_time;
    private String take_time;

    public float getAveraged_speed() {
        return averaged_speed;
    }

    public float getDistance() {
        return distance;
    }

    public float getEnd_lat() {
        return end_lat;
    }

    public float getEnd_lon() {
        return end_lon;
    }

    public String getEnd_time() {
        return end_time;
    }

    public float getMax_speed() {
        return max_speed;
    }

    public String getOverspeed_take_time() {
        return overspeed_take_time;
    }

    public float getStart_lat() {
        return start_lat;
    }

    public float getStart_lon() {
        return start_lon;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getTake_time() {
        return take_time;
    }

    public void setAveraged_speed(float averaged_speed) {
        this.averaged_speed = averaged_speed;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setEnd_lat(float end_lat) {
        this.end_lat = end_lat;
    }

    public void setEnd_lon(float end_lon) {
        this.end_lon = end_lon;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setMax_speed(float max_speed) {
        this.max_speed = max_speed;
    }

    public void setOverspeed_take_time(String overspeed_take_time) {
        this.overspeed_take_time = overspeed_take_time;
    }

    public void setStart_lat(float start_lat) {
        this.start_lat = start_lat;
    }

    public void setStart_lon(float start_lon) {
        this.start_lon = start_lon;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setTake_time(String take_time) {
        this.take_time = take_time;
    }
}
