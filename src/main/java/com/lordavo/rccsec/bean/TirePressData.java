/*
 * Gson-mapped reading of one tyre, keyed by its place number, with pressure, temperature, a status
 * code, the senor string and an update time kept as a string.
 */
package com.lordavo.rccsec.bean;

/**
 * Pressure and temperature of one tyre (GetTireInfos).
 */
public class TirePressData {
    private int place;
    private float pressure;
    /**
     * The field names senor and update_date must match the JSON keys exactly, because Gson maps by
     * field name; renaming either one leaves it null after parsing.
     */
    private String senor;
    private int status;
    private String update_date;
    private float temperature;

    public int getPlace() {
        return place;
    }

    public void setPlace(int place) {
        this.place = place;
    }

    public float getPressure() {
        return pressure;
    }

    public void setPressure(float pressure) {
        this.pressure = pressure;
    }

    public String getSenor() {
        return senor;
    }

    public void setSenor(String senor) {
        this.senor = senor;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }
}
