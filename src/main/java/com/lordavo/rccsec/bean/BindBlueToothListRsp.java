/*
 * Carries a list of bound Bluetooth key records on top of the ApiResponse base. Each record is a
 * nested bean of six strings reached through plain getters and setters. The list stays null until
 * setBoundBlueToothList is called, and no method checks or links the string values.
 */
package com.lordavo.rccsec.bean;

import com.lordavo.rccsec.base.ApiResponse;

import java.util.List;

/**
 * 绑定蓝牙钥匙列表返回
 */

public class BindBlueToothListRsp extends ApiResponse
{
    private List<BoundBlueToothListBean> boundBlueToothList;

    /**
     * Returns the stored list itself, so changes made through it show up in this response.
     */
    public List<BoundBlueToothListBean> getBoundBlueToothList() {
        return boundBlueToothList;
    }

    public void setBoundBlueToothList(List<BoundBlueToothListBean> boundBlueToothList) {
        this.boundBlueToothList = boundBlueToothList;
    }

    /**
     * Static nested, so instances can be made without an outer response. Every field is a String,
     * the date included, so any parsing of bindedDate or the MAC values is left to the caller.
     */
    public static class BoundBlueToothListBean{
        private String bindedDate;
        private String blueToothMac;
        private String deviceBlueToothMac;
        private String markName;
        private String mobileId;
        private String privateKey;

        public String getBindedDate() {
            return bindedDate;
        }

        public String getBlueToothMac() {
            return blueToothMac;
        }

        public String getDeviceBlueToothMac() {
            return deviceBlueToothMac;
        }

        public String getMarkName() {
            return markName;
        }

        public String getMobileId() {
            return mobileId;
        }

        public String getPrivateKey() {
            return privateKey;
        }

        public void setBindedDate(String bindedDate) {
            this.bindedDate = bindedDate;
        }

        public void setBlueToothMac(String blueToothMac) {
            this.blueToothMac = blueToothMac;
        }

        public void setDeviceBlueToothMac(String deviceBlueToothMac) {
            this.deviceBlueToothMac = deviceBlueToothMac;
        }

        public void setMarkName(String markName) {
            this.markName = markName;
        }

        public void setMobileId(String mobileId) {
            this.mobileId = mobileId;
        }

        public void setPrivateKey(String privateKey) {
            this.privateKey = privateKey;
        }
    }
}
