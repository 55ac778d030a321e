/*
 * Describes one display item: a title, a numeric value with its unit string, and an int colour for
 * the value.
 */
package com.lordavo.rccsec.bean;

public class RemindTips {
    /**
     * A long, so values beyond the int range used by the other numeric beans still fit.
     */
    private long data;
    private int dataColor;
    private String title;
    private String unit;

    public long getData() {
        return data;
    }

    public int getDataColor() {
        return dataColor;
    }

    public String getTitle() {
        return title;
    }

    public String getUnit() {
        return unit;
    }

    public void setData(long data) {
        this.data = data;
    }

    public void setDataColor(int dataColor) {
        this.dataColor = dataColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
