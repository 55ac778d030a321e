/*
 * Groups the state of one paged goods list so it can be passed around as one object: the list
 * adapter, the goods data, a type and page number, an initialised flag, and the two Android views
 * for loading and pull-to-refresh. The class only stores and returns references. It does not
 * attach the adapter to the list or connect the views to each other.
 */
package com.lordavo.rccsec.bean;

import android.widget.ProgressBar;

import com.lordavo.rccsec.adapter.TipGoodsAdapter;
import com.lordavo.rccsec.widget.pulltorefresh.PullToRefreshLayout;

import java.util.List;

public class ServiceCenterPage {
    private TipGoodsAdapter adapter;
    /**
     * Stored by reference, so a list passed to setGoodsDetails and later changed shows the same
     * changes through getGoodsDetails.
     */
    private List<GoodsInfo> goodsDetails;
    private int goodsType;
    private boolean isInit;
    private int pageId;
    private ProgressBar progressBar;
    private PullToRefreshLayout refreshLayout;

    public TipGoodsAdapter getAdapter() {
        return adapter;
    }

    public List<GoodsInfo> getGoodsDetails() {
        return goodsDetails;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public int getPageId() {
        return pageId;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public PullToRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public boolean isInit() {
        return isInit;
    }

    public void setAdapter(TipGoodsAdapter adapter) {
        this.adapter = adapter;
    }

    public void setGoodsDetails(List<GoodsInfo> goodsDetails) {
        this.goodsDetails = goodsDetails;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public void setInit(boolean init) {
        isInit = init;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setRefreshLayout(PullToRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }
}
