/*
 * Holds four values for one order as a plain mutable bean: an int id and three strings, each with
 * a getter and a setter.
 */
package com.lordavo.rccsec.bean;

public class RccAddOrder {
    int id;
    String notify_url;
    String prepay_id;
    /**
     * Spelled trade_numder, and the accessors repeat that spelling, so field and accessor names
     * must change together or not at all.
     */
    String trade_numder;

    public int getId() {
        return id;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getTrade_numder() {
        return trade_numder;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public void setTrade_numder(String trade_numder) {
        this.trade_numder = trade_numder;
    }
}
