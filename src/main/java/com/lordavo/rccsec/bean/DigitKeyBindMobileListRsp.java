/*
 * Response on top of ApiResponse that carries the mobiles bound to a digital key. Each entry holds
 * a mobileId, an mType string, a system version and a nullable Integer type.
 */
package com.lordavo.rccsec.bean;

import com.lordavo.rccsec.base.ApiResponse;

import java.util.List;

public class DigitKeyBindMobileListRsp extends ApiResponse {

    /**
     * Null until set, so callers have to handle both a null list and an empty one.
     */
    private List<BoundMobileListBean> boundMobileList;

    public List<BoundMobileListBean> getBoundMobileList() {
        return boundMobileList;
    }

    public void setBoundMobileList(List<BoundMobileListBean> boundMobileList) {
        this.boundMobileList = boundMobileList;
    }

    public static class BoundMobileListBean {
        private String mType;
        private String mobileId;
        private String sysVersion;
        /**
         * Integer rather than int, so an absent type stays null, and unboxing it into an int
         * throws NullPointerException.
         */
        private Integer type;

        /**
         * Under JavaBeans naming, getMType/setMType describe a property called MType, not mType.
         */
        public String getMType() {
            return mType;
        }

        public String getMobileId() {
            return mobileId;
        }

        public String getSysVersion() {
            return sysVersion;
        }

        public Integer getType() {
            return type;
        }

        public void setMType(String mType) {
            this.mType = mType;
        }

        public void setMobileId(String mobileId) {
            this.mobileId = mobileId;
        }

        public void setSysVersion(String sysVersion) {
            this.sysVersion = sysVersion;
        }

        public void setType(Integer type) {
            this.type = type;
        }
    }
}
