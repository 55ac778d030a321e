/*
 * Holds a vehicle reminder snapshot: maintenance mileage and time intervals, last maintenance
 * mileage and time, current mileage, insurance end, last yearly inspection time and inspection
 * cycle. Each value is a plain int field with a matching getter and setter, so it can be filled in
 * one field at a time.
 */
package com.lordavo.rccsec.pojo;

/**
 * No field is checked or derived from another, so a setter stores any int, negatives included. A
 * field that is never set reads as 0, and so does a field whose set value was 0.
 */
public class RemindResponse {

    /**
     * 保养里程间隔
     */
    private int maintainMileageInterval;
    /**
     * 保养时间间隔
     */
    private int maintainTimeInterval;
    /**
     * 上次保养里程
     */
    private int lastMaintainMileage;
    /**
     * 上次保养时间
     */
    private int lastMaintainAt;
    /**
     * 当前里程
     */
    private int curMileage;
    /**
     * 保险到期时间
     */
    private int insuranceEnd;
    /**
     * 上次年检时间
     */
    private int lastYearlyInspectionAt;
    /**
     * 年检周期
     */
    private int yearlyInspectionCycle;

    public int getMaintainMileageInterval() {
        return maintainMileageInterval;
    }

    public void setMaintainMileageInterval(int maintainMileageInterval) {
        this.maintainMileageInterval = maintainMileageInterval;
    }

    public int getMaintainTimeInterval() {
        return maintainTimeInterval;
    }

    public void setMaintainTimeInterval(int maintainTimeInterval) {
        this.maintainTimeInterval = maintainTimeInterval;
    }

    public int getLastMaintainMileage() {
        return lastMaintainMileage;
    }

    public void setLastMaintainMileage(int lastMaintainMileage) {
        this.lastMaintainMileage = lastMaintainMileage;
    }

    public int getLastMaintainAt() {
        return lastMaintainAt;
    }

    public void setLastMaintainAt(int lastMaintainAt) {
        this.lastMaintainAt = lastMaintainAt;
    }

    public int getCurMileage() {
        return curMileage;
    }

    public void setCurMileage(int curMileage) {
        this.curMileage = curMileage;
    }

    public int getInsuranceEnd() {
        return insuranceEnd;
    }

    public void setInsuranceEnd(int insuranceEnd) {
        this.insuranceEnd = insuranceEnd;
    }

    public int getLastYearlyInspectionAt() {
        return lastYearlyInspectionAt;
    }

    public void setLastYearlyInspectionAt(int lastYearlyInspectionAt) {
        this.lastYearlyInspectionAt = lastYearlyInspectionAt;
    }

    public int getYearlyInspectionCycle() {
        return yearlyInspectionCycle;
    }

    public void setYearlyInspectionCycle(int yearlyInspectionCycle) {
        this.yearlyInspectionCycle = yearlyInspectionCycle;
    }
}
