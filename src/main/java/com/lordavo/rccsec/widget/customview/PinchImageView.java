/*
 * Keeps the image fitted until a pinch starts, then switches to a matrix that it scales around the
 * gesture's focus point. The running zoom in scale is clamped to the range 1 to 4. Returning to 1
 * resets to the fitted view.
 */
package com.lordavo.rccsec.widget.customview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image that the user zooms with two fingers (1x to 4x, around the pinch centre).
 */
public class PinchImageView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private final Matrix matrix = new Matrix();
    private float scale = 1f;
    private final ScaleGestureDetector detector;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float next = Math.max(1f, Math.min(MAX_SCALE, scale * d.getScaleFactor()));
                // factor is the step from the old zoom to the clamped new one. For example, scale
                // 3 with a gesture factor of 2 clamps to 4, so factor is 4/3 and the image grows
                // only up to the limit.
                float factor = next / scale;
                scale = next;
                if (scale == 1f) {
                    matrix.reset();
                    setScaleType(ScaleType.FIT_CENTER);
                    return true;
                }
                // On the first zoom step the fitted matrix on screen is copied, so scaling starts
                // from what is shown rather than the raw image.
                if (getScaleType() != ScaleType.MATRIX) {
                    matrix.set(getImageMatrix());
                }
                matrix.postScale(factor, factor, d.getFocusX(), d.getFocusY());
                setScaleType(ScaleType.MATRIX);
                setImageMatrix(matrix);
                return true;
            }
        });
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Consuming every event lets the detector see the whole gesture, since a false on the
        // first down would stop further events arriving.
        return true;
    }
}
