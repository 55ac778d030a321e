/*
 * Holds one entry of a goods-type or brand list; all four values are stored as given, with no
 * checks.
 */
package com.lordavo.rccsec.bean;

/**
 * A goods type or brand (GetGoodTypes, CarBrand, GoodBrand).
 */
public class GoodsBrand {
    /**
     * Numeric id of the entry; 0 until set, as int fields start at 0.
     */
    private int id;
    private String name;
    private String icon_url;
    /**
     * Type value stored as given; no range is checked here.
     */
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
