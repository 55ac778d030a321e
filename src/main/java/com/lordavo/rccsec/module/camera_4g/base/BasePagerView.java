/*
 * Abstract RelativeLayout base for pages that subclasses complete through initView, loadData,
 * setListeners and setCameraDeviceId. Each page can also hold a DVRSettingView and an integer id,
 * both assigned by whoever creates it. Its option-menu hooks take the same arguments as an
 * activity's menu callbacks but do nothing by default.
 */
package com.lordavo.rccsec.module.camera_4g.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.lordavo.rccsec.module.camera_4g.view.DVRSettingView;

public abstract class BasePagerView extends RelativeLayout {
    private DVRSettingView settingView;
    private boolean show = false;

    /**
     * Stays -1 until setViewID is called, so -1 means no id has been assigned.
     */
    private int viewID = -1;

    public BasePagerView(Context context) {
        super(context);
    }


    public DVRSettingView getSettingView() {
        return settingView;
    }

    public int getViewID() {
        return viewID;
    }

    public void setSettingView(DVRSettingView settingView) {
        this.settingView = settingView;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setViewID(int viewID) {
        this.viewID = viewID;
    }

    public BasePagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasePagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public abstract void initView();

    public abstract void loadData();

    public abstract void setListeners();

    public abstract void setCameraDeviceId( int mCameraDeviceId);

    /**
     * Empty default so that only pages with their own menu items need to override it.
     */
    public void onCreateOptionsMenu(MenuInflater menuInflater, Menu menu) {

    }

    /**
     * Empty default; a page that adds items in onCreateOptionsMenu should handle them here.
     */
    public void onOptionsItemSelected(MenuItem item) {

    }
}
