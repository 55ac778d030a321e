/*
 * Makes a ViewPager page endlessly over a fixed list of views. It reports a near-unbounded page
 * count and maps each page position back into the list with a modulo. The same views are reused
 * across pages, and destroyItem leaves pages in place.
 */
package com.lordavo.rccsec.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.List;

public class InfinitePagerAdapter extends PagerAdapter {

    private List<View> views;

    public InfinitePagerAdapter(List<View> views) {
        super();
        this.views = views;
    }

    @Override
    public int getCount() {
        if (views != null) {
            return Integer.MAX_VALUE;
        } else {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With three views, position 7 maps to view 1; the negative check keeps the index in range
        // if a position is ever below zero.
        int newPosition = position % views.size();
        if (newPosition < 0) {
            newPosition += views.size();
        }
        View view = views.get(newPosition);
        // A View can have only one parent, so it is detached from wherever it was last added
        // before being added to the container again.
        ViewParent vp = view.getParent();
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(view);
        }
        container.addView(view);

        return view;
    }

}
