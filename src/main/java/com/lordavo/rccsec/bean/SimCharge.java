/*
 * Holds the data-plan answer as one phoneInfo block about the number and its carrier, plus a list
 * of plan entries. Both stay null until set. The nested classes are static, so either can be built
 * without a SimCharge instance.
 */
package com.lordavo.rccsec.bean;

import java.util.List;

/**
 * Answer of shopping/GetGoodsForCharge: the SIM card's operator and the data plans for it.
 */
public class SimCharge {
    private PhoneInfoBean phoneInfo;
    private List<ListsBean> lists;

    public PhoneInfoBean getPhoneInfo() {
        return phoneInfo;
    }

    public void setPhoneInfo(PhoneInfoBean phoneInfo) {
        this.phoneInfo = phoneInfo;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    /**
     * Phone number and operator of the SIM; operatorType is a raw int that this class does not
     * interpret.
     */
    public static class PhoneInfoBean {
        private String phoneNumber;
        private String operatorName;
        private int operatorType;

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public void setOperatorName(String operatorName) {
            this.operatorName = operatorName;
        }

        public int getOperatorType() {
            return operatorType;
        }

        public void setOperatorType(int operatorType) {
            this.operatorType = operatorType;
        }
    }

    /**
     * One data plan entry; the text field is spelled descrition, as in GoodsForChargeRsp.ListsDTO.
     */
    public static class ListsBean {
        private int id;
        private String descrition;
        private String image_url;
        /**
         * price_now is a double while price_original is an int, so the original price can hold no
         * fractional part: 19.9 fits in price_now but not in price_original.
         */
        private double price_now;
        private int price_original;
        /**
         * Sales count; 0 when never set.
         */
        private int sales_volume;
        private String title;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDescrition() {
            return descrition;
        }

        public void setDescrition(String descrition) {
            this.descrition = descrition;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public double getPrice_now() {
            return price_now;
        }

        public void setPrice_now(double price_now) {
            this.price_now = price_now;
        }

        public int getPrice_original() {
            return price_original;
        }

        public void setPrice_original(int price_original) {
            this.price_original = price_original;
        }

        public int getSales_volume() {
            return sales_volume;
        }

        public void setSales_volume(int sales_volume) {
            this.sales_volume = sales_volume;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
