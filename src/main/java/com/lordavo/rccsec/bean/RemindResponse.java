/*
 * Holds eight int figures about mileage, maintenance, insurance and yearly inspection, each with a
 * getter and a setter and no other logic. Unlike the response classes here that extend
 * ApiResponse, it stands alone. It derives nothing: any next maintenance or inspection point has
 * to be worked out from these fields by whatever reads them.
 */
package com.lordavo.rccsec.bean;

public class RemindResponse {
    /**
     * Mileage values sit next to interval values but are never combined here: with curMileage
     * 12000, lastMaintainMileage 10000 and maintainMileageInterval 5000, this class still returns
     * only the three numbers and never 3000.
     */
    private int curMileage;
    /**
     * Every field is a primitive int, so an unset value reads as 0 and nothing above 2147483647
     * can be stored.
     */
    private int insuranceEnd;
    private int lastMaintainAt;
    private int lastMaintainMileage;
    private int lastYearlyInspectionAt;
    private int maintainMileageInterval;
    private int maintainTimeInterval;
    private int yearlyInspectionCycle;

    public int getCurMileage() {
        return curMileage;
    }

    public int getInsuranceEnd() {
        return insuranceEnd;
    }

    public int getLastMaintainAt() {
        return lastMaintainAt;
    }

    public int getLastMaintainMileage() {
        return lastMaintainMileage;
    }

    public int getLastYearlyInspectionAt() {
        return lastYearlyInspectionAt;
    }

    public int getMaintainMileageInterval() {
        return maintainMileageInterval;
    }

    public int getMaintainTimeInterval() {
        return maintainTimeInterval;
    }

    public int getYearlyInspectionCycle() {
        return yearlyInspectionCycle;
    }

    public void setCurMileage(int curMileage) {
        this.curMileage = curMileage;
    }

    public void setInsuranceEnd(int insuranceEnd) {
        this.insuranceEnd = insuranceEnd;
    }

    public void setLastMaintainAt(int lastMaintainAt) {
        this.lastMaintainAt = lastMaintainAt;
    }

    public void setLastMaintainMileage(int lastMaintainMileage) {
        this.lastMaintainMileage = lastMaintainMileage;
    }

    public void setLastYearlyInspectionAt(int lastYearlyInspectionAt) {
        this.lastYearlyInspectionAt = lastYearlyInspectionAt;
    }

    public void setMaintainMileageInterval(int maintainMileageInterval) {
        this.maintainMileageInterval = maintainMileageInterval;
    }

    public void setMaintainTimeInterval(int maintainTimeInterval) {
        this.maintainTimeInterval = maintainTimeInterval;
    }

    public void setYearlyInspectionCycle(int yearlyInspectionCycle) {
        this.yearlyInspectionCycle = yearlyInspectionCycle;
    }
}
