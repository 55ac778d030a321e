/*
 * One banner entry: the goods id, the image to show, the goods link and a goods type number. Gson
 * fills the fields by name, so renaming any of them leaves that value at its default.
 */
package com.lordavo.rccsec.bean;

/**
 * A goods banner on the mall home page (shopping/GetHomePage).
 */
public class TopGoods {
    private int goodsId;
    private String imageUrl;
    private String goodsUrl;
    private int goodsType;

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public void setGoodsUrl(String goodsUrl) {
        this.goodsUrl = goodsUrl;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }
}
