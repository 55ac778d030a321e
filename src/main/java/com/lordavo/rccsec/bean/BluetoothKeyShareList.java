/*
 * Carries a list of key share records on top of the ApiResponse base. Each record holds an int id
 * and two date strings, an expiry date and a share date, kept as text with no parsing or ordering.
 */
package com.lordavo.rccsec.bean;

import com.lordavo.rccsec.base.ApiResponse;

import java.util.List;

public class BluetoothKeyShareList extends ApiResponse {
    private List<KeyShareBean> shareBlueToothList;

    public List<KeyShareBean> getShareBlueToothList() {
        return shareBlueToothList;
    }

    public void setShareBlueToothList(List<KeyShareBean> shareBlueToothList) {
        this.shareBlueToothList = shareBlueToothList;
    }

    /**
     * The id is a primitive int, so a record whose id was never set reads as 0.
     */
    public static class KeyShareBean {
         private String expireDate;
         private int id;
         private String shareDate;

        public String getExpireDate() {
            return expireDate;
        }

        public int getId() {
            return id;
        }

        public String getShareDate() {
            return shareDate;
        }

        public void setExpireDate(String expireDate) {
            this.expireDate = expireDate;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setShareDate(String shareDate) {
            this.shareDate = shareDate;
        }
    }
}
