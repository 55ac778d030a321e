/*
 * Carries fifteen lists of SpeedBehavior records, one per alarm kind, on top of whatever the
 * ApiResponse base class holds. Each list sits in its own private field with a plain getter and
 * setter. The class keeps no rules of its own: nothing ties the lists together, checks their
 * contents or fills them in. Callers read whichever kinds they need, and a list that is never set
 * stays null rather than empty.
 */
package com.lordavo.rccsec.bean;

import com.lordavo.rccsec.base.ApiResponse;

import java.util.List;

/**
 * 报警位置信息列表
 */

public class AlarmLocationListRsp extends ApiResponse
{
    /**
     * Every alarm kind uses the same element type, so one kind's list can be passed where
     * another's is expected without a compile error; only the field name tells which alarm a list
     * belongs to.
     */
    private List<SpeedBehavior> alarmAccOffList;
    private List<SpeedBehavior> alarmAccOnList;
    private List<SpeedBehavior> alarmDefenseList;
    private List<SpeedBehavior> alarmImpactList;
    private List<SpeedBehavior> alarmLifeList;
    private List<SpeedBehavior> alarmMediaList;
    private List<SpeedBehavior> alarmOverSpeedList;
    private List<SpeedBehavior> alarmRemoveList;
    private List<SpeedBehavior> alarmRolloverList;
    private List<SpeedBehavior> alarmShakeList;
    private List<SpeedBehavior> alarmSnapshotList;
    private List<SpeedBehavior> alarmSpeedDownList;
    private List<SpeedBehavior> alarmSpeedRoundList;
    private List<SpeedBehavior> alarmSpeedUpList;
    private List<SpeedBehavior> alarmTowList;

    /**
     * Getters hand back the stored list itself, so a caller that changes the returned list changes
     * this response too. A caller must check for null before iterating any list that may not have
     * been set.
     */
    public List<SpeedBehavior> getAlarmAccOffList() {
        return alarmAccOffList;
    }

    public List<SpeedBehavior> getAlarmAccOnList() {
        return alarmAccOnList;
    }

    public List<SpeedBehavior> getAlarmDefenseList() {
        return alarmDefenseList;
    }

    public List<SpeedBehavior> getAlarmImpactList() {
        return alarmImpactList;
    }

    public List<SpeedBehavior> getAlarmLifeList() {
        return alarmLifeList;
    }

    public List<SpeedBehavior> getAlarmMediaList() {
        return alarmMediaList;
    }

    public List<SpeedBehavior> getAlarmOverSpeedList() {
        return alarmOverSpeedList;
    }

    public List<SpeedBehavior> getAlarmRemoveList() {
        return alarmRemoveList;
    }

    public List<SpeedBehavior> getAlarmRolloverList() {
        return alarmRolloverList;
    }

    public List<SpeedBehavior> getAlarmShakeList() {
        return alarmShakeList;
    }

    public List<SpeedBehavior> getAlarmSnapshotList() {
        return alarmSnapshotList;
    }

    public List<SpeedBehavior> getAlarmSpeedDownList() {
        return alarmSpeedDownList;
    }

    public List<SpeedBehavior> getAlarmSpeedRoundList() {
        return alarmSpeedRoundList;
    }

    public List<SpeedBehavior> getAlarmSpeedUpList() {
        return alarmSpeedUpList;
    }

    public List<SpeedBehavior> getAlarmTowList() {
        return alarmTowList;
    }

    /**
     * Setters store the given reference as is, with no copy, no null check and no check against
     * the other lists; passing null puts that kind back in its unset state.
     */
    public void setAlarmAccOffList(List<SpeedBehavior> alarmAccOffList) {
        this.alarmAccOffList = alarmAccOffList;
    }

    public void setAlarmAccOnList(List<SpeedBehavior> alarmAccOnList) {
        this.alarmAccOnList = alarmAccOnList;
    }

    public void setAlarmDefenseList(List<SpeedBehavior> alarmDefenseList) {
        this.alarmDefenseList = alarmDefenseList;
    }

    public void setAlarmImpactList(List<SpeedBehavior> alarmImpactList) {
        this.alarmImpactList = alarmImpactList;
    }

    public void setAlarmLifeList(List<SpeedBehavior> alarmLifeList) {
        this.alarmLifeList = alarmLifeList;
    }

    public void setAlarmMediaList(List<SpeedBehavior> alarmMediaList) {
        this.alarmMediaList = alarmMediaList;
    }

    public void setAlarmOverSpeedList(List<SpeedBehavior> alarmOverSpeedList) {
        this.alarmOverSpeedList = alarmOverSpeedList;
    }

    public void setAlarmRemoveList(List<SpeedBehavior> alarmRemoveList) {
        this.alarmRemoveList = alarmRemoveList;
    }

    public void setAlarmRolloverList(List<SpeedBehavior> alarmRolloverList) {
        this.alarmRolloverList = alarmRolloverList;
    }

    public void setAlarmShakeList(List<SpeedBehavior> alarmShakeList) {
        this.alarmShakeList = alarmShakeList;
    }

    public void setAlarmSnapshotList(List<SpeedBehavior> alarmSnapshotList) {
        this.alarmSnapshotList = alarmSnapshotList;
    }

    public void setAlarmSpeedDownList(List<SpeedBehavior> alarmSpeedDownList) {
        this.alarmSpeedDownList = alarmSpeedDownList;
    }

    public void setAlarmSpeedRoundList(List<SpeedBehavior> alarmSpeedRoundList) {
        this.alarmSpeedRoundList = alarmSpeedRoundList;
    }

    public void setAlarmSpeedUpList(List<SpeedBehavior> alarmSpeedUpList) {
        this.alarmSpeedUpList = alarmSpeedUpList;
    }

    public void setAlarmTowList(List<SpeedBehavior> alarmTowList) {
        this.alarmTowList = alarmTowList;
    }
}
