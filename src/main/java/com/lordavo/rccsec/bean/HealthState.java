/*
 * Holds six float values named by score bands, from full score down to below sixty, each behind a
 * plain getter and setter with no checks.
 */
package com.lordavo.rccsec.bean;

public class HealthState {
    /**
     * Fields are declared in alphabetical order rather than band order, and nothing constrains
     * them to a range or to sum to any total; every value is 0.0 until set.
     */
    private float below_eighty;
    private float below_full;
    private float below_ninety;
    private float below_seventy;
    private float below_sixty;
    private float full_score;

    public float getBelow_eighty() {
        return below_eighty;
    }

    public float getBelow_full() {
        return below_full;
    }

    public float getBelow_ninety() {
        return below_ninety;
    }

    public float getBelow_seventy() {
        return below_seventy;
    }

    public float getBelow_sixty() {
        return below_sixty;
    }

    public float getFull_score() {
        return full_score;
    }

    public void setBelow_eighty(float below_eighty) {
        this.below_eighty = below_eighty;
    }

    public void setBelow_full(float below_full) {
        this.below_full = below_full;
    }

    public void setBelow_ninety(float below_ninety) {
        this.below_ninety = below_ninety;
    }

    public void setBelow_seventy(float below_seventy) {
        this.below_seventy = below_seventy;
    }

    public void setBelow_sixty(float below_sixty) {
        this.below_sixty = below_sixty;
    }

    public void setFull_score(float full_score) {
        this.full_score = full_score;
    }
}
