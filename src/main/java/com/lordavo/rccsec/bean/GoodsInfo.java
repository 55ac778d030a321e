/*
 * Holds one goods item as shown in mall lists: id, picture link, text, title, two prices and a
 * sales count.
 */
package com.lordavo.rccsec.bean;

/**
 * A goods item in mall lists (shopping/GetGoods, SearchGoods, StoreTipGoods).
 */
public class GoodsInfo {
    private int id;
    private String image_url;
    private String description;
    private String title;
    /**
     * The current and original prices are stored separately as floats; nothing here checks that
     * one is lower than the other or derives a discount.
     */
    private float price_now;
    private float price_original;
    /**
     * Sales count as an int; 0 until set.
     */
    private int sales_volume;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getPrice_now() {
        return price_now;
    }

    public void setPrice_now(float price_now) {
        this.price_now = price_now;
    }

    public float getPrice_original() {
        return price_original;
    }

    public void setPrice_original(float price_original) {
        this.price_original = price_original;
    }

    public int getSales_volume() {
        return sales_volume;
    }

    public void setSales_volume(int sales_volume) {
        this.sales_volume = sales_volume;
    }
}
