/*
 * WheelView.setCurrentItem calls this with the old and new index whenever the index actually
 * changes.
 */
package com.lordavo.rccsec.widget.datewheel;

/**
 * Told when a wheel's current item changes.
 */
public interface OnWheelChangedListener {
    void onWheelChanged(WheelView wheel, int oldValue, int newValue);
}
