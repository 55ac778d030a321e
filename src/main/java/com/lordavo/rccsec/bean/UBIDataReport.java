/*
 * Holds one driving report's scoring summary as plain fields: distance, average and top speed,
 * counts of overspeed, speed-up, speed-down and speed-round events, a deduction for each, and
 * total_points. Every accessor stores or returns a field unchanged. Totals and deductions must
 * therefore already be computed when they are set, and nothing here recomputes total_points from
 * the deductions.
 */
package com.lordavo.rccsec.bean;

public class UBIDataReport {
    /**
     * Fields are package-private, so code in this package can bypass the accessors. distance,
     * speed and speed_max are floats, while all counts and deductions are ints.
     */
    float distance;
    int overspeed_deduction;
    /**
     * Each event kind pairs a _times count with a _deduction value, and the class keeps no link
     * between them: a count of 0 with a nonzero deduction is stored as given.
     */
    int overspeed_times;
    float speed;
    int speed_deduction;
    int speed_down_deduction;
    int speed_down_times;
    float speed_max;
    /**
     * speed_max_deduction and speed_deduction have no matching count field, unlike the four event
     * kinds.
     */
    int speed_max_deduction;
    int speed_round_deduction;
    int speed_round_times;
    int speed_up_deduction;
    int speed_up_times;
    /**
     * take_time is an int here, while UBIOverSpeedData keeps its take_time as a String; neither is
     * converted into the other.
     */
    int take_time;
    int total_points;

    public float getDistance() {
        return distance;
    }

    public int getOverspeed_deduction() {
        return overspeed_deduction;
    }

    public int getOverspeed_times() {
        return overspeed_times;
    }

    public float getSpeed() {
        return speed;
    }

    public int getSpeed_deduction() {
        return speed_deduction;
    }

    public int getSpeed_down_deduction() {
        return speed_down_deduction;
    }

    public int getSpeed_down_times() {
        return speed_down_times;
    }

    public float getSpeed_max() {
        return speed_max;
    }

    public int getSpeed_max_deduction() {
        return speed_max_deduction;
    }

    public int getSpeed_round_deduction() {
        return speed_round_deduction;
    }

    public int getSpeed_round_times() {
        return speed_round_times;
    }

    public int getSpeed_up_deduction() {
        return speed_up_deduction;
    }

    public int getSpeed_up_times() {
        return speed_up_times;
    }

    public int getTake_time() {
        return take_time;
    }

    public int getTotal_points() {
        return total_points;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setOverspeed_deduction(int overspeed_deduction) {
        this.overspeed_deduction = overspeed_deduction;
    }

    public void setOverspeed_times(int overspeed_times) {
        this.overspeed_times = overspeed_times;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setSpeed_deduction(int speed_deduction) {
        this.speed_deduction = speed_deduction;
    }

    public void setSpeed_down_deduction(int speed_down_deduction) {
        this.speed_down_deduction = speed_down_deduction;
    }

    public void setSpeed_down_times(int speed_down_times) {
        this.speed_down_times = speed_down_times;
    }

    public void setSpeed_max(float speed_max) {
        this.speed_max = speed_max;
    }

    public void setSpeed_max_deduction(int speed_max_deduction) {
        this.speed_max_deduction = speed_max_deduction;
    }

    public void setSpeed_round_deduction(int speed_round_deduction) {
        this.speed_round_deduction = speed_round_deduction;
    }

    public void setSpeed_round_times(int speed_round_times) {
        this.speed_round_times = speed_round_times;
    }

    public void setSpeed_up_deduction(int speed_up_deduction) {
        this.speed_up_deduction = speed_up_deduction;
    }

    public void setSpeed_up_times(int speed_up_times) {
        this.speed_up_times = speed_up_times;
    }

    public void setTake_time(int take_time) {
        this.take_time = take_time;
    }

    public void setTotal_points(int total_points) {
        this.total_points = total_points;
    }
}
