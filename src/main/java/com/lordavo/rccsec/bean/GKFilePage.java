/*
 * Bundles the state of one paged grid view: a pull-to-refresh container, a sticky-header grid, two
 * adapters each paired with its own list, two flags and a page counter. Every member is a plain
 * getter or setter, so nothing here connects a list to its adapter or refreshes the view, and
 * callers must keep them in step themselves.
 */
package com.lordavo.rccsec.bean;

import com.lordavo.rccsec.adapter.CRFileAdapter;
import com.lordavo.rccsec.adapter.GKFileAdapter;
import com.lordavo.rccsec.widget.stickygridheaders.StickyGridHeadersGridView;
import com.gknetsdk.GKFileInfo;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

public class GKFilePage {
    private PtrClassicFrameLayout ptrLayout;
    private StickyGridHeadersGridView girdView;
    /**
     * The two adapter and list pairs are independent of each other; replacing fileList or
     * crFileList through a setter leaves any adapter that was built on the old list unchanged.
     */
    private GKFileAdapter adapter;
    private CRFileAdapter crAdapter;
    private List<GKFileInfo> fileList;
    private List<FileInfo> crFileList;
    /**
     * Both flags start false and pageIndex starts at 0 until a caller sets them; no method here
     * changes them on its own.
     */
    private boolean isInit;
    private boolean isLoadMore;
    private int pageIndex;

    public GKFileAdapter getAdapter() {
        return adapter;
    }

    public CRFileAdapter getCrAdapter() {
        return crAdapter;
    }

    public List<FileInfo> getCrFileList() {
        return crFileList;
    }

    public List<GKFileInfo> getFileList() {
        return fileList;
    }

    public StickyGridHeadersGridView getGirdView() {
        return girdView;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public PtrClassicFrameLayout getPtrLayout() {
        return ptrLayout;
    }

    public boolean isInit() {
        return isInit;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public void setAdapter(GKFileAdapter adapter) {
        this.adapter = adapter;
    }

    public void setCrAdapter(CRFileAdapter crAdapter) {
        this.crAdapter = crAdapter;
    }

    public void setCrFileList(List<FileInfo> crFileList) {
        this.crFileList = crFileList;
    }

    public void setFileList(List<GKFileInfo> fileList) {
        this.fileList = fileList;
    }

    public void setGirdView(StickyGridHeadersGridView girdView) {
        this.girdView = girdView;
    }

    public void setInit(boolean init) {
        isInit = init;
    }

    public void setLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPtrLayout(PtrClassicFrameLayout ptrLayout) {
        this.ptrLayout = ptrLayout;
    }
}
