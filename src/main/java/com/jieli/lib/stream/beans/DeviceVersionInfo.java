/*
 * Collects version data for comparing what is installed with what a server offers. On one side are
 * the app's local Android version, the current firmware version and the product type. On the other
 * are lists of newer Android and firmware versions, product and app types, and a map from string
 * keys to firmware version arrays. Every field starts null and has a plain get/set pair.
 */
package com.jieli.lib.stream.beans;

import java.io.Serializable;
import java.util.Map;

/**
 * 固件版本与Android版本信息
 */
public class DeviceVersionInfo implements Serializable {

    private String localAndroidVersion; // APP当前Android版本号
    private String[] androidVersions; // 最新的Android版本号列表

    private String firmwareVersion; // 当前固件/模块版本号
    /**
     * Each key maps to its own array of version strings; the map is kept as passed to the setter,
     * with no copy.
     */
    private Map<String, String[]> firmwareVersions; // 最新的固件版本信息图
    private String productType; // 产品类型
    private String[] serverFirmwareVersions; // 最新的产品固件版本号列表
    private String[] appTypes; // APP名字列表
    private String[] productTypes; // 产品类型列表
    private String[] serverAndroidVersions; // 最新的APP Android版本号列表

    public String[] getAndroidVersions() {
        return androidVersions;
    }

    public String[] getAppTypes() {
        return appTypes;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    /**
     * Returns the stored map itself, so a caller that changes it also changes the version data
     * held here.
     */
    public Map<String, String[]> getFirmwareVersions() {
        return firmwareVersions;
    }

    public String getLocalAndroidVersion() {
        return localAndroidVersion;
    }

    public String getProductType() {
        return productType;
    }

    public String[] getProductTypes() {
        return productTypes;
    }

    public String[] getServerAndroidVersions() {
        return serverAndroidVersions;
    }

    public String[] getServerFirmwareVersions() {
        return serverFirmwareVersions;
    }

    /**
     * The array is stored as given rather than copied, so later writes to it by the caller show
     * through every getter of this object; the other array setters behave the same way.
     */
    public void setAndroidVersions(String[] androidVersions) {
        this.androidVersions = androidVersions;
    }

    public void setAppTypes(String[] appTypes) {
        this.appTypes = appTypes;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setFirmwareVersions(Map<String, String[]> firmwareVersions) {
        this.firmwareVersions = firmwareVersions;
    }

    public void setLocalAndroidVersion(String localAndroidVersion) {
        this.localAndroidVersion = localAndroidVersion;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setProductTypes(String[] productTypes) {
        this.productTypes = productTypes;
    }

    public void setServerAndroidVersions(String[] serverAndroidVersions) {
        this.serverAndroidVersions = serverAndroidVersions;
    }

    public void setServerFirmwareVersions(String[] serverFirmwareVersions) {
        this.serverFirmwareVersions = serverFirmwareVersions;
    }
}
