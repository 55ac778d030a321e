/*
 * Response on top of ApiResponse that holds a list of single trips. Each DriveHistoryListBean
 * records the trip's start and end (date string, coordinates, mileage string and address), plus
 * its distance, duration, fuel and speed figures. It also holds over-speed statistics, fasCount,
 * sloCount, roundCount, and the time and place of the top speed. Every value is a plain field that
 * is set and read as is. No value is derived from another here, so for example distance is not
 * computed from the two mileage strings.
 */
package com.lordavo.rccsec.bean;

import com.lordavo.rccsec.base.ApiResponse;

import java.util.List;

/**
 * 车辆行程历史列表
 */
public class DriveHistoryListRsp extends ApiResponse {
    /**
     * Null until setDriveHistoryList is called, so callers must handle a null list as well as an
     * empty one.
     */
    private List<DriveHistoryListBean> driveHistoryList;

    public List<DriveHistoryListBean> getDriveHistoryList() {
        return driveHistoryList;
    }

    public void setDriveHistoryList(List<DriveHistoryListBean> driveHistoryList) {
        this.driveHistoryList = driveHistoryList;
    }

    /**
     * Uses float for speed, distance and fuel and int for roundCount, while the day and month
     * summaries use double for most of these. A trip distance of 12.34f widened to double reads as
     * about 12.34000015, not 12.34. Comparing trip sums against a summary total therefore needs a
     * tolerance rather than ==.
     */
    public static class DriveHistoryListBean {
        private float averageOil;
        private float averageSpeed;
        /**
         * beginDate, endDate and maxSpeedDate are unparsed strings. Working out a duration from
         * them needs parsing by the caller and is not checked against takeTime.
         */
        private String beginDate;
        /**
         * Coordinates stay double even though the other figures are float, so they keep full
         * precision. Unset coordinates read as 0.0 rather than null.
         */
        private double beginLat;
        private double beginLon;
        /**
         * Mileage is held as a String, not a number. Computing endMileage minus beginMileage means
         * parsing both values and handling null or non-numeric text.
         */
        private String beginMileage;
        private float distance;
        /**
         * endAddress and startAddress are separate from the coordinates. An address can be null
         * while the coordinates are set, and the code never checks that the two agree.
         */
        private String endAddress;
        private String endDate;
        private double endLat;
        private double endLon;
        private String endMileage;
        private float errorDistance;
        private int fasCount;
        /**
         * Primitive int, so an entry whose id was never set reads as 0, which may clash with a
         * real id of 0.
         */
        private int id;
        private float maxSpeed;
        private String maxSpeedDate;
        private double maxSpeedLat;
        private double maxSpeedLon;
        /**
         * overSpeedCount, overSpeedDistance and overSpeedTakeTime are set one by one. Nothing
         * keeps them consistent, so a count of 0 can sit beside a non-zero distance.
         */
        private int overSpeedCount;
        private float overSpeedDistance;
        private int overSpeedTakeTime;
        /**
         * An int here, unlike the double roundCount in the day and month beans. Assigning one of
         * those values needs an explicit cast that truncates.
         */
        private int roundCount;
        private int sloCount;
        private String startAddress;
        private int takeTime;
        /**
         * Kept apart from averageOil. For a trip of 50.0 with totalOil 4.0, no code checks the
         * stored averageOil against that ratio.
         */
        private float totalOil;

        public float getAverageOil() {
            return averageOil;
        }

        public float getAverageSpeed() {
            return averageSpeed;
        }

        public String getBeginDate() {
            return beginDate;
        }

        public double getBeginLat() {
            return beginLat;
        }

        public double getBeginLon() {
            return beginLon;
        }

        public String getBeginMileage() {
            return beginMileage;
        }

        public float getDistance() {
            return distance;
        }

        public String getEndAddress() {
            return endAddress;
        }

        public String getEndDate() {
            return endDate;
        }

        public double getEndLat() {
            return endLat;
        }

        public double getEndLon() {
            return endLon;
        }

        public String getEndMileage() {
            return endMileage;
        }

        public float getErrorDistance() {
            return errorDistance;
        }

        public int getFasCount() {
            return fasCount;
        }

        public int getId() {
            return id;
        }

        public float getMaxSpeed() {
            return maxSpeed;
        }

        public String getMaxSpeedDate() {
            return maxSpeedDate;
        }

        public double getMaxSpeedLat() {
            return maxSpeedLat;
        }

        public double getMaxSpeedLon() {
            return maxSpeedLon;
        }

        public int getOverSpeedCount() {
            return overSpeedCount;
        }

        public float getOverSpeedDistance() {
            return overSpeedDistance;
        }

        public int getOverSpeedTakeTime() {
            return overSpeedTakeTime;
        }

        public int getRoundCount() {
            return roundCount;
        }

        public int getSloCount() {
            return sloCount;
        }

        public String getStartAddress() {
            return startAddress;
        }

        public int getTakeTime() {
            return takeTime;
        }

        public float getTotalOil() {
            return totalOil;
        }

        public void setAverageOil(float averageOil) {
            this.averageOil = averageOil;
        }

        public void setAverageSpeed(float averageSpeed) {
            this.averageSpeed = averageSpeed;
        }

        public void setBeginDate(String beginDate) {
            this.beginDate = beginDate;
        }

        public void setBeginLat(double beginLat) {
            this.beginLat = beginLat;
        }

        public void setBeginLon(double beginLon) {
            this.beginLon = beginLon;
        }

        public void setBeginMileage(String beginMileage) {
            this.beginMileage = beginMileage;
        }

        public void setDistance(float distance) {
            this.distance = distance;
        }

        public void setEndAddress(String endAddress) {
            this.endAddress = endAddress;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setEndLat(double endLat) {
            this.endLat = endLat;
        }

        public void setEndLon(double endLon) {
            this.endLon = endLon;
        }

        public void setEndMileage(String endMileage) {
            this.endMileage = endMileage;
        }

        public void setErrorDistance(float errorDistance) {
            this.errorDistance = errorDistance;
        }

        public void setFasCount(int fasCount) {
            this.fasCount = fasCount;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMaxSpeed(float maxSpeed) {
            this.maxSpeed = maxSpeed;
        }

        public void setMaxSpeedDate(String maxSpeedDate) {
            this.maxSpeedDate = maxSpeedDate;
        }

        public void setMaxSpeedLat(double maxSpeedLat) {
            this.maxSpeedLat = maxSpeedLat;
        }

        public void setMaxSpeedLon(double maxSpeedLon) {
            this.maxSpeedLon = maxSpeedLon;
        }

        public void setOverSpeedCount(int overSpeedCount) {
            this.overSpeedCount = overSpeedCount;
        }

        public void setOverSpeedDistance(float overSpeedDistance) {
            this.overSpeedDistance = overSpeedDistance;
        }

        public void setOverSpeedTakeTime(int overSpeedTakeTime) {
            this.overSpeedTakeTime = overSpeedTakeTime;
        }

        public void setRoundCount(int roundCount) {
            this.roundCount = roundCount;
        }

        public void setSloCount(int sloCount) {
            this.sloCount = sloCount;
        }

        public void setStartAddress(String startAddress) {
            this.startAddress = startAddress;
        }

        public void setTakeTime(int takeTime) {
            this.takeTime = takeTime;
        }

        public void setTotalOil(float totalOil) {
            this.totalOil = totalOil;
        }
    }
}
