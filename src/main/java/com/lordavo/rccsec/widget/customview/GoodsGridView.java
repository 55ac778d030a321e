/*
 * GridView that measures itself at the full height of all its rows instead of scrolling.
 */
package com.lordavo.rccsec.widget.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GoodsGridView extends GridView {
    public GoodsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size field of a MeasureSpec holds at most Integer.MAX_VALUE >> 2, so with AT_MOST
        // the grid can grow to all its rows, which lets an outer scroll view do the scrolling.
        super.onMeasure(widthMeasureSpec,MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST));
    }
}
