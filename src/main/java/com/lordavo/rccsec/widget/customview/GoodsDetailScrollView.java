/*
 * ScrollView that takes over a touch gesture only when its own interception logic and a gesture
 * detector both agree. The detector agrees only for scrolls that are more vertical than
 * horizontal, so mostly sideways drags stay with the child views. Fading edges are turned off.
 */
package com.lordavo.rccsec.widget.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class GoodsDetailScrollView extends ScrollView {

    private GestureDetector gestureDetector;
    private Context context;

    public GoodsDetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(this.context, new ScrollGestureListener());
        setFadingEdgeLength(0);
        this.context = context;
    }

    public GoodsDetailScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(this.context, new ScrollGestureListener());
        setFadingEdgeLength(0);
        this.context = context;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The non-short-circuit & makes the detector see every event, which keeps its gesture
        // tracking complete. For example, a move with distanceY 10 and distanceX 3 can be
        // intercepted, while distanceX 10 and distanceY 3 stays with the child.
        return super.onInterceptTouchEvent(ev) & gestureDetector.onTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Reports true only when the vertical movement since the last event is larger than the
            // horizontal one.
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }
}
