package com.lordavo.rccsec.base;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Holds the attached view through a weak reference so it can be collected.
 */
public abstract class BasePresenter<T extends BaseView> {
    protected Reference<T> viewRef;

    /**
     * Only a weak reference is kept, so the presenter does not keep the view alive.
     */
    public void attachView(T view) {
        viewRef = new WeakReference<>(view);
    }

    public void detachView() {
        // Calling detachView before attachView, or a second time, does nothing.
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    /**
     * Returns null if the view was never attached, was detached, or has been collected.
     */
    protected T getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

}
