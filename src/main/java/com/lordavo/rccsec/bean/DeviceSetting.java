/*
 * Serializable set of device defense and snapshot options: a radius and an on/off switch, three
 * snapshot switches and two int thresholds, each stored and returned unchanged.
 */
package com.lordavo.rccsec.bean;

import java.io.Serializable;

/**
 * Booleans default to false and ints to 0. A freshly built instance therefore has defense and
 * every snapshot switch off, and the radius and both thresholds at 0.
 */
public class DeviceSetting implements Serializable {

    //设防半径
    private int defenseRadius;
    //设防开关
    private boolean defenseStatus;
    //ACC关闭抓拍开关
    private boolean accOffSnapshot;
    //ACC开启抓拍开关
    private boolean accOnSnapshot;
    //撞击阈值
    private int impactThreshold;
    //震幅抓拍开关
    private boolean shakeSnapshot;
    //震幅阈值
    private int shakeThreshold;

    public int getDefenseRadius() {
        return defenseRadius;
    }

    public int getImpactThreshold() {
        return impactThreshold;
    }

    public int getShakeThreshold() {
        return shakeThreshold;
    }

    /**
     * Boolean getters use the is prefix, so under JavaBeans naming the properties are
     * accOffSnapshot, accOnSnapshot, defenseStatus and shakeSnapshot.
     */
    public boolean isAccOffSnapshot() {
        return accOffSnapshot;
    }

    public boolean isAccOnSnapshot() {
        return accOnSnapshot;
    }

    public boolean isDefenseStatus() {
        return defenseStatus;
    }

    public boolean isShakeSnapshot() {
        return shakeSnapshot;
    }

    public void setAccOffSnapshot(boolean accOffSnapshot) {
        this.accOffSnapshot = accOffSnapshot;
    }

    public void setAccOnSnapshot(boolean accOnSnapshot) {
        this.accOnSnapshot = accOnSnapshot;
    }

    /**
     * No range check is made here, so negative or zero radius and threshold values are stored
     * exactly as passed.
     */
    public void setDefenseRadius(int defenseRadius) {
        this.defenseRadius = defenseRadius;
    }

    public void setDefenseStatus(boolean defenseStatus) {
        this.defenseStatus = defenseStatus;
    }

    public void setImpactThreshold(int impactThreshold) {
        this.impactThreshold = impactThreshold;
    }

    public void setShakeSnapshot(boolean shakeSnapshot) {
        this.shakeSnapshot = shakeSnapshot;
    }

    public void setShakeThreshold(int shakeThreshold) {
        this.shakeThreshold = shakeThreshold;
    }
}
