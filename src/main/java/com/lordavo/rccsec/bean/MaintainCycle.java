/*
 * One maintenance item and its price; the price is kept as text, so no arithmetic or format check
 * happens here.
 */
package com.lordavo.rccsec.bean;

/**
 * A maintenance item and its price (MaintainCycle).
 */
public class MaintainCycle {
    private String name;
    private String price;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
