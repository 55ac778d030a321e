/*
 * Image view whose height is always derived from the width it is given.
 */
package com.lordavo.rccsec.widget.customview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class GoodsImageView extends AppCompatImageView {

    public GoodsImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度为宽度的三分之二
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Uses the spec's width size whatever its mode and ignores the drawable's size; for
        // example, width 300 gives height 200, and integer division turns width 100 into height
        // 66.
        setMeasuredDimension(measuredWidth, measuredWidth * 2 / 3);
    }
}
