/*
 * A GridView with the three standard constructors, so it can be inflated from a layout file. It
 * adds no drawing, layout or touch handling of its own beyond GridView's.
 */
package com.lordavo.rccsec.widget.stickygridheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The grid of file thumbnails; its adapter (a StickyGridHeadersAdapter) groups the items.
 */
public class StickyGridHeadersGridView extends GridView {
    public StickyGridHeadersGridView(Context context) {
        super(context);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
