/*
 * Holds three cloud dog settings with plain accessors. The set value is a boxed Long that is null
 * until assigned, while the switch and volume are ints that read as 0 until set.
 */
package com.lordavo.rccsec.bean;

/**
 * 云狗设置
 */

public class CLoudDogSet
{
    private Long cloudDogSet;
    private int cloudDogSwitch;
    private int cloudDogVol;

    public Long getCloudDogSet() {
        return cloudDogSet;
    }

    public int getCloudDogSwitch() {
        return cloudDogSwitch;
    }

    public int getCloudDogVol() {
        return cloudDogVol;
    }

    public void setCloudDogSet(Long cloudDogSet) {
        this.cloudDogSet = cloudDogSet;
    }

    public void setCloudDogSwitch(int cloudDogSwitch) {
        this.cloudDogSwitch = cloudDogSwitch;
    }

    public void setCloudDogVol(int cloudDogVol) {
        this.cloudDogVol = cloudDogVol;
    }
}
