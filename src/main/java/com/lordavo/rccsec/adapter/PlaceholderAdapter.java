/*
 * An empty adapter that reports zero rows, so any list bound to it shows nothing; getItem and
 * getView return null, as there is no row to supply.
 */
package com.lordavo.rccsec.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * @Description: 占位Adapter
 */
public class PlaceholderAdapter extends BaseAdapter {
    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
