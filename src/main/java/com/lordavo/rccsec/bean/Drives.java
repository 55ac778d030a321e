/*
 * Serializable record of one drive. The begin, end and create timestamps and the distance are
 * nullable Integers, the start and end x/y positions are doubles, and average_oil is a float. It
 * has no link to the drive-history response types.
 */
package com.lordavo.rccsec.bean;

import java.io.Serializable;

public class Drives implements Serializable {

    private float average_oil;
    /**
     * Integer, not int, so an unset begin_at, create_at, end_at or distance stays null. Assigning
     * any of them to an int throws NullPointerException, so check for null first.
     */
    private Integer begin_at;
    /**
     * Doubles default to 0.0, so unset x/y values read as 0.0 rather than null, unlike the Integer
     * fields beside them.
     */
    private double begin_x;
    private double begin_y;
    private Integer create_at;
    private Integer distance;
    private Integer end_at;
    private double end_x;
    private double end_y;

    public float getAverage_oil() {
        return average_oil;
    }

    public Integer getBegin_at() {
        return begin_at;
    }

    public double getBegin_x() {
        return begin_x;
    }

    public double getBegin_y() {
        return begin_y;
    }

    public Integer getCreate_at() {
        return create_at;
    }

    public Integer getDistance() {
        return distance;
    }

    public Integer getEnd_at() {
        return end_at;
    }

    public double getEnd_x() {
        return end_x;
    }

    public double getEnd_y() {
        return end_y;
    }

    public void setAverage_oil(float average_oil) {
        this.average_oil = average_oil;
    }

    public void setBegin_at(Integer begin_at) {
        this.begin_at = begin_at;
    }

    public void setBegin_x(double begin_x) {
        this.begin_x = begin_x;
    }

    public void setBegin_y(double begin_y) {
        this.begin_y = begin_y;
    }

    public void setCreate_at(Integer create_at) {
        this.create_at = create_at;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public void setEnd_at(Integer end_at) {
        this.end_at = end_at;
    }

    public void setEnd_x(double end_x) {
        this.end_x = end_x;
    }

    public void setEnd_y(double end_y) {
        this.end_y = end_y;
    }
}
