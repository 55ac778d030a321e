/*
 * Serves a ready-made list of views as pager pages, with each view also acting as its page's key
 * object.
 */
package com.lordavo.rccsec.module.common.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages that are views made beforehand, one per position.
 */
public class ViewsPagerAdapter extends PagerAdapter {
    private final List<? extends View> pages;

    public ViewsPagerAdapter(List<? extends View> pages) {
        // The list is held, not copied; after changing it, call notifyDataSetChanged.
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        // A view that already has a parent is not added again, since adding a child that has a
        // parent throws.
        if (page.getParent() == null) {
            container.addView(page);
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
