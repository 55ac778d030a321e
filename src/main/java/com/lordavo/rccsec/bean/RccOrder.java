/*
 * Holds one row of the order list: quantity, prices, id, status and the goods and shop details
 * shown with it.
 */
package com.lordavo.rccsec.bean;

/**
 * An order in the order list (shopping/GetOrderingList).
 */
public class RccOrder {
    /**
     * Quantity of goods; the field and its accessors are spelled amout, unlike amount in
     * RccOrderDetail.
     */
    private int amout;
    /**
     * Total and unit price are stored separately as floats; nothing here derives one from the
     * other, so total_price need not equal unit_price times amout.
     */
    private float total_price;
    private float unit_price;
    private int id;
    /**
     * Raw int status; unlike RccOrderDetail, this class has no helper that turns it into text.
     */
    private int status;
    private String good_description;
    private String good_image;
    private String good_name;
    private String shop_name;
    /**
     * Shop phone is kept as a string, so leading zeros and signs stay as given.
     */
    private String shop_phone;

    public int getAmout() {
        return amout;
    }

    public void setAmout(int amout) {
        this.amout = amout;
    }

    public float getTotal_price() {
        return total_price;
    }

    public void setTotal_price(float total_price) {
        this.total_price = total_price;
    }

    public float getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(float unit_price) {
        this.unit_price = unit_price;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getGood_description() {
        return good_description;
    }

    public void setGood_description(String good_description) {
        this.good_description = good_description;
    }

    public String getGood_image() {
        return good_image;
    }

    public void setGood_image(String good_image) {
        this.good_image = good_image;
    }

    public String getGood_name() {
        return good_name;
    }

    public void setGood_name(String good_name) {
        this.good_name = good_name;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_phone() {
        return shop_phone;
    }

    public void setShop_phone(String shop_phone) {
        this.shop_phone = shop_phone;
    }
}
