/*
 * An ImageView that is set to FIT_CENTER when constructed: the whole image stays visible, keeps
 * its aspect ratio and is centred in the view.
 */
package com.lordavo.rccsec.module.camera_4g.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The photo viewer's image, fitted to the view.
 */
public class ImageViewTouchBase extends ImageView {
    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
