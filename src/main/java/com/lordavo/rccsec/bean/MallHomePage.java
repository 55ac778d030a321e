/*
 * Groups two GoodsInfo lists, one TopGoods list and a star URL behind plain getters and setters,
 * with no logic of its own.
 */
package com.lordavo.rccsec.bean;

import java.util.List;

public class MallHomePage {
    /**
     * All three lists are null until set; the getters return the stored list itself, so changes a
     * caller makes to it are visible here.
     */
    private List<GoodsInfo> goodsLatest;
    private List<GoodsInfo> goodsTips;
    private List<TopGoods> goodsTops;
    private String starUrl;

    public List<GoodsInfo> getGoodsLatest() {
        return goodsLatest;
    }

    public List<GoodsInfo> getGoodsTips() {
        return goodsTips;
    }

    public List<TopGoods> getGoodsTops() {
        return goodsTops;
    }

    public String getStarUrl() {
        return starUrl;
    }

    public void setGoodsLatest(List<GoodsInfo> goodsLatest) {
        this.goodsLatest = goodsLatest;
    }

    public void setGoodsTips(List<GoodsInfo> goodsTips) {
        this.goodsTips = goodsTips;
    }

    public void setGoodsTops(List<TopGoods> goodsTops) {
        this.goodsTops = goodsTops;
    }

    public void setStarUrl(String starUrl) {
        this.starUrl = starUrl;
    }
}
