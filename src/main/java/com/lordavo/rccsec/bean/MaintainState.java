/*
 * Holds three float values, before_maintain, between_maintain and over_maintain, through plain
 * accessors; each defaults to 0.0 and nothing checks their range or how they relate to one
 * another.
 */
package com.lordavo.rccsec.bean;

public class MaintainState {
    private float before_maintain;
    private float between_maintain;
    private float over_maintain;

    public float getBefore_maintain() {
        return before_maintain;
    }

    public float getBetween_maintain() {
        return between_maintain;
    }

    public float getOver_maintain() {
        return over_maintain;
    }

    public void setBefore_maintain(float before_maintain) {
        this.before_maintain = before_maintain;
    }

    public void setBetween_maintain(float between_maintain) {
        this.between_maintain = between_maintain;
    }

    public void setOver_maintain(float over_maintain) {
        this.over_maintain = over_maintain;
    }
}
