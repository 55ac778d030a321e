/*
 * Adds to ListAdapter a group id for each position and a view for the header of the group that
 * holds a position, with a convertView for reuse.
 */
package com.lordavo.rccsec.widget.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * A grid adapter whose items fall into groups, each shown under a header.
 */
public interface StickyGridHeadersAdapter extends ListAdapter {
    long getHeaderId(int position);

    View getHeaderView(int position, View convertView, ViewGroup parent);
}
