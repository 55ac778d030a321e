/*
 * A plain ListView with the three standard constructors, so it can be inflated from a layout file.
 * PullToRefreshLayout tests its top and bottom through the platform's canScrollVertically.
 */
package com.lordavo.rccsec.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list inside a PullToRefreshLayout; the layout asks it whether it is at its top or bottom.
 */
public class PullableListView extends ListView {

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
