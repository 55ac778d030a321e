/*
 * Holds two float values, before_insurance and nearby_insurance, behind plain accessors; both
 * default to 0.0 and nothing limits their range.
 */
package com.lordavo.rccsec.bean;

public class InsuranceState {
    private float before_insurance;
    private float nearby_insurance;

    public float getBefore_insurance() {
        return before_insurance;
    }

    public float getNearby_insurance() {
        return nearby_insurance;
    }

    public void setBefore_insurance(float before_insurance) {
        this.before_insurance = before_insurance;
    }

    public void setNearby_insurance(float nearby_insurance) {
        this.nearby_insurance = nearby_insurance;
    }
}
