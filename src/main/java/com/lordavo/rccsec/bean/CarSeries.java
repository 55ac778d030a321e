/*
 * Plain data holder for one series: the series id and name plus a type name, with plain accessors.
 */
package com.lordavo.rccsec.bean;

/**
 * A series of a car brand (GetCarSeriesList).
 */
public class CarSeries {
    private String typeName;
    /**
     * Defaults to 0 when it is never set.
     */
    private int seriesId;
    private String seriesName;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }
}
