/*
 * Serializable record of one device's identity and access strings (password, IMEI, serial number,
 * setupBy and SIM number), each set and read through a matching accessor with no checks.
 */
package com.lordavo.rccsec.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class structure. Adding,
 * removing or retyping a field makes previously serialized copies unreadable.
 */
public class DeviceInfo implements Serializable {
    private String devPwd;
    private String imei;
    private String serial_number;
    private String setupBy;
    private String simNum;

    public String getDevPwd() {
        return devPwd;
    }

    public String getImei() {
        return imei;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public String getSetupBy() {
        return setupBy;
    }

    public String getSimNum() {
        return simNum;
    }

    public void setDevPwd(String devPwd) {
        this.devPwd = devPwd;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public void setSetupBy(String setupBy) {
        this.setupBy = setupBy;
    }

    public void setSimNum(String simNum) {
        this.simNum = simNum;
    }
}
