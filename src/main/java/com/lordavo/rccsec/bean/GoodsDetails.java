/*
 * Carries the fields of one goods detail record and turns its delivery status and price into a
 * display string. All members are plain accessors except getDeliveryDescription, which reads
 * delivery_status and delivery_price together, so both should be set before it is called.
 */
package com.lordavo.rccsec.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so the list assigned to imgUrlList must be a serializable list
 * implementation for an instance to be written out.
 */
public class GoodsDetails implements Serializable {
    private String attribute_url;
    private String city;
    private String content_url;
    /**
     * Read only by getDeliveryDescription for statuses 1 and 2; with status 0 its value is ignored
     * there.
     */
    private float delivery_price;
    private int delivery_status;
    private String description;
    private List<String> imgUrlList;
    private String phone;
    private float price_now;
    private float price_original;
    private String province;
    private int sales_volume;
    private int shopId;
    private String title;

    public String getAttribute_url() {
        return attribute_url;
    }

    public String getCity() {
        return city;
    }

    public String getContent_url() {
        return content_url;
    }

    /**
     * Chooses the text by delivery_status: 0 gives the fixed shipping-fee label with the
     * free-shipping wording, 1 and 2 share one branch that appends the price via String.valueOf,
     * and any other status returns null, so callers must handle a null result. Example: status 2
     * with delivery_price 8f yields the label followed by "8.0", since float-to-string conversion
     * keeps a trailing ".0".
     */
    public String getDeliveryDescription() {
        switch (delivery_status) {
            case 0:
                return String.format("运费：%1$s", "包邮");
            case 1:
            case 2:
                return String.format("运费：%1$s", String.valueOf(delivery_price));
        }
        return null;
    }

    public float getDelivery_price() {
        return delivery_price;
    }

    public int getDelivery_status() {
        return delivery_status;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getImgUrlList() {
        return imgUrlList;
    }

    public String getPhone() {
        return phone;
    }

    public float getPrice_now() {
        return price_now;
    }

    public float getPrice_original() {
        return price_original;
    }

    public String getProvince() {
        return province;
    }

    public int getSales_volume() {
        return sales_volume;
    }

    public int getShopId() {
        return shopId;
    }

    public String getTitle() {
        return title;
    }

    public void setAttribute_url(String attribute_url) {
        this.attribute_url = attribute_url;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public void setDelivery_price(float delivery_price) {
        this.delivery_price = delivery_price;
    }

    public void setDelivery_status(int delivery_status) {
        this.delivery_status = delivery_status;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImgUrlList(List<String> imgUrlList) {
        this.imgUrlList = imgUrlList;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPrice_now(float price_now) {
        this.price_now = price_now;
    }

    public void setPrice_original(float price_original) {
        this.price_original = price_original;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSales_volume(int sales_volume) {
        this.sales_volume = sales_volume;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
