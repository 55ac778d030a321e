/*
 * Holds tire limits as plain fields: a min and a max pressure as floats for the pre tires and for
 * the back tires, plus an int temperature. The accessors store and return values unchanged.
 */
package com.lordavo.rccsec.bean;

public class TireSettingParam {
    /**
     * Fields are package-private, so code in this package can read or write them without the
     * accessors. Nothing here checks that each min stays at or below its max.
     */
    float backTireMaxPressure;
    float backTireMinPressure;
    float preTireMaxPressure;
    float preTireMinPressure;
    int temperature;

    public float getBackTireMaxPressure() {
        return backTireMaxPressure;
    }

    public float getBackTireMinPressure() {
        return backTireMinPressure;
    }

    public float getPreTireMaxPressure() {
        return preTireMaxPressure;
    }

    public float getPreTireMinPressure() {
        return preTireMinPressure;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setBackTireMaxPressure(float backTireMaxPressure) {
        this.backTireMaxPressure = backTireMaxPressure;
    }

    public void setBackTireMinPressure(float backTireMinPressure) {
        this.backTireMinPressure = backTireMinPressure;
    }

    public void setPreTireMaxPressure(float preTireMaxPressure) {
        this.preTireMaxPressure = preTireMaxPressure;
    }

    public void setPreTireMinPressure(float preTireMinPressure) {
        this.preTireMinPressure = preTireMinPressure;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }
}
