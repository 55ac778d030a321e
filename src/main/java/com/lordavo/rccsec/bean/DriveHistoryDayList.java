/*
 * Response on top of ApiResponse that holds per-day driving summaries: one UbiDayBean per day
 * string. Each bean carries distance, errorDistance, takeTime, fuel and speed figures, over-speed
 * totals, fasCount and sloCount, a roundCount, a totalPoint count, and the time and position of
 * the top speed. Values are stored exactly as set. Nothing here adds up days, sorts the list, or
 * checks that averages match totals. DriveHistoryMonthList repeats the same field set keyed by a
 * month string instead.
 */
package com.lordavo.rccsec.bean;

import com.lordavo.rccsec.base.ApiResponse;

import java.util.List;

public class DriveHistoryDayList extends ApiResponse {

    /**
     * Null until set, so check for null before iterating. The list order is whatever order was
     * passed to setUbiDay.
     */
    private List<UbiDayBean> ubiDay;

    public List<UbiDayBean> getUbiDay() {
        return ubiDay;
    }

    public void setUbiDay(List<UbiDayBean> ubiDay) {
        this.ubiDay = ubiDay;
    }

    /**
     * Mixes number types: overSpeedDistance is float while distance and errorDistance are double.
     * Copying a double distance into setOverSpeedDistance needs a (float) cast and keeps only
     * about seven significant digits.
     */
    public static class UbiDayBean {
        /**
         * averageOil and totalOil are independent fields. For example, totalOil 6.0 over distance
         * 100.0 is never checked against whatever averageOil was set to.
         */
        private double averageOil;
        private double averageSpeed;
        /**
         * The day is a raw string that is never parsed, so finding a given day means matching the
         * exact text.
         */
        private String day;
        private double distance;
        private double errorDistance;
        private int fasCount;
        /**
         * Primitive int, so an entry whose id was never set reads as 0.
         */
        private int id;
        private double maxSpeed;
        private String maxSpeedDate;
        private double maxSpeedLat;
        private double maxSpeedLon;
        private int overSpeedCount;
        private float overSpeedDistance;
        private int overSpeedTakeTime;
        /**
         * roundCount is a double here but an int in DriveHistoryListRsp.DriveHistoryListBean.
         * Summing trip rounds into a day widens from int to double. Going back the other way needs
         * a narrowing cast that drops any fraction, so 2.7 becomes 2.
         */
        private double roundCount;
        private int sloCount;
        private int takeTime;
        private double totalOil;
        /**
         * totalPoint has no counterpart in the per-trip bean, so it cannot be rebuilt from
         * DriveHistoryListRsp entries with the fields shown.
         */
        private int totalPoint;

        public double getAverageOil() {
            return averageOil;
        }

        public double getAverageSpeed() {
            return averageSpeed;
        }

        public String getDay() {
            return day;
        }

        public double getDistance() {
            return distance;
        }

        public double getErrorDistance() {
            return errorDistance;
        }

        public int getFasCount() {
            return fasCount;
        }

        public int getId() {
            return id;
        }

        public double getMaxSpeed() {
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

        public double getRoundCount() {
            return roundCount;
        }

        public int getSloCount() {
            return sloCount;
        }

        public int getTakeTime() {
            return takeTime;
        }

        public double getTotalOil() {
            return totalOil;
        }

        public int getTotalPoint() {
            return totalPoint;
        }

        public void setAverageOil(double averageOil) {
            this.averageOil = averageOil;
        }

        public void setAverageSpeed(double averageSpeed) {
            this.averageSpeed = averageSpeed;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public void setErrorDistance(double errorDistance) {
            this.errorDistance = errorDistance;
        }

        public void setFasCount(int fasCount) {
            this.fasCount = fasCount;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMaxSpeed(double maxSpeed) {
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

        public void setRoundCount(double roundCount) {
            this.roundCount = roundCount;
        }

        public void setSloCount(int sloCount) {
            this.sloCount = sloCount;
        }

        public void setTakeTime(int takeTime) {
            this.takeTime = takeTime;
        }

        public void setTotalOil(double totalOil) {
            this.totalOil = totalOil;
        }

        public void setTotalPoint(int totalPoint) {
            this.totalPoint = totalPoint;
        }
    }
}
