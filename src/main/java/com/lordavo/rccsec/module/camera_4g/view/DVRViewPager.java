/*
 * Lets a listener decide, event by event, whether the pager may swipe; with no listener set it
 * behaves like a plain ViewPager.
 */
package com.lordavo.rccsec.module.camera_4g.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager whose swiping its listener may block, touch by touch.
 */
public class DVRViewPager extends ViewPager {
    private SlideEnableListener slideEnableListener;

    public interface SlideEnableListener {
        boolean isSlideEnabled(MotionEvent event);
    }

    public DVRViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlideEnableListener(SlideEnableListener listener) {
        this.slideEnableListener = listener;
    }

    private boolean slideEnabled(MotionEvent event) {
        return slideEnableListener == null || slideEnableListener.isSlideEnabled(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When the listener refuses, super is not called, so the pager does not take the gesture
        // away from its children.
        return slideEnabled(event) && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Checked again for events the pager handles itself, so a refusal in the middle of a drag
        // stops any further scrolling.
        return slideEnabled(event) && super.onTouchEvent(event);
    }
}
