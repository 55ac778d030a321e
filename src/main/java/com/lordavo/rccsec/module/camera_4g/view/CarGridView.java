/*
 * A plain GridView used as the photo viewer's thumbnail strip, with only the
 * context-and-attributes constructor that layout inflation calls.
 */
package com.lordavo.rccsec.module.camera_4g.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The thumbnail strip of the photo viewer.
 */
public class CarGridView extends GridView {
    public CarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
