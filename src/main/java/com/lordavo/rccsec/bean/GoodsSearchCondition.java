/*
 * Holds the filter and sort settings for one goods search as plain fields with accessors; a fresh
 * instance starts with every id at -1, an empty keyword and both order settings at 1.
 */
package com.lordavo.rccsec.bean;

public class GoodsSearchCondition {
    /**
     * The -1 defaults stay until a setter changes them; nothing here checks that ids are
     * non-negative or that keyword is non-null, so whatever is set is returned unchanged.
     */
    private int carBrandId = -1;
    private int cityId = -1;
    private int goodsBrandId = -1;
    private String keyword = "";
    private int orderBy = 1;
    private int orderType = 1;
    private int storeId = -1;
    private int typeId = -1;

    public int getCarBrandId() {
        return carBrandId;
    }

    public int getCityId() {
        return cityId;
    }

    public int getGoodsBrandId() {
        return goodsBrandId;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getStoreId() {
        return storeId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setCarBrandId(int carBrandId) {
        this.carBrandId = carBrandId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setGoodsBrandId(int goodsBrandId) {
        this.goodsBrandId = goodsBrandId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
