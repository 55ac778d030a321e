/*
 * Holds one real-time OBD row as three strings: the title, the current value and the normal range.
 */
package com.lordavo.rccsec.bean;

/**
 * One row of the real-time OBD list: a title, its current value and its normal range.
 */
public class RealObd {
    private String title;
    private String value;
    /**
     * The range is only text, so this class never compares the value against it.
     */
    private String range;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }
}
