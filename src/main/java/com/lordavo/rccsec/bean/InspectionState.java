/*
 * Holds two float values, before_inspection and nearby_inspection, behind plain accessors; both
 * default to 0.0 and nothing limits their range.
 */
package com.lordavo.rccsec.bean;

public class InspectionState {
    private float before_inspection;
    private float nearby_inspection;

    public float getBefore_inspection() {
        return before_inspection;
    }

    public float getNearby_inspection() {
        return nearby_inspection;
    }

    public void setBefore_inspection(float before_inspection) {
        this.before_inspection = before_inspection;
    }

    public void setNearby_inspection(float nearby_inspection) {
        this.nearby_inspection = nearby_inspection;
    }
}
