/*
 * Bundles the state of one news list page: its adapter, its list of NewsList items, a type number,
 * a pager id, a progress bar, a pull-to-refresh layout and an init flag.
 */
package com.lordavo.rccsec.bean;

import android.widget.ProgressBar;

import com.lordavo.rccsec.adapter.NewsListAdapter;
import com.lordavo.rccsec.widget.pulltorefresh.PullToRefreshLayout;

import java.util.List;

public class NewsPager {
    private NewsListAdapter adapter;
    /**
     * Defaults to false and changes only when a caller invokes setInit; nothing here sets it.
     */
    private boolean isInit;
    /**
     * The list and adapter are stored separately; setting newsLists does not pass the list to the
     * adapter, so callers must update both.
     */
    private List<NewsList> newsLists;
    private int newsType;
    private int pagerId;
    private ProgressBar progressBar;
    private PullToRefreshLayout refreshLayout;

    public NewsListAdapter getAdapter() {
        return adapter;
    }

    public List<NewsList> getNewsLists() {
        return newsLists;
    }

    public int getNewsType() {
        return newsType;
    }

    public int getPagerId() {
        return pagerId;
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

    public void setAdapter(NewsListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setInit(boolean init) {
        this.isInit = init;
    }

    public void setNewsLists(List<NewsList> newsLists) {
        this.newsLists = newsLists;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public void setPagerId(int pagerId) {
        this.pagerId = pagerId;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setRefreshLayout(PullToRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }
}
