/*
 * Fakes a finger drag on a pull-to-refresh layout by dispatching a synthetic touch sequence to it.
 * The sequence is DOWN at `from`, ten evenly spaced MOVEs 10 ms apart, and UP at `to` after 120
 * ms, all at x=50. The main looper is then drained. `up` first scrolls the inner `refresh_list` to
 * its last row. The layout must contain a `ListView` with that id.
 */
package com.lordavo.rccsec.message;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.lordavo.rccsec.R;

import static org.robolectric.Shadows.shadowOf;

/** A finger pulling a PullToRefreshLayout down (refresh) or up (load more). */
final class Pull {

    private Pull() {
    }

    static void down(View layout) {
        drag(layout, 20, 380);
    }

    /** Scrolls the list to its end first, as a user does before pulling up. */
    static void up(View layout) {
        ListView list = (ListView) layout.findViewById(R.id.refresh_list);
        // Selects the last row and runs the pending layout, so the list is at its end before the
        // upward drag. On an empty list the position is -1.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        drag(layout, 380, 20);
    }

    private static void drag(View layout, float from, float to) {
        long t = SystemClock.uptimeMillis();
        // Example: `down` gives (380 − 20) / 10 = 36, so MOVEs land at y = 56, 92, … 380, and `up`
        // steps by −36.
        float step = (to - from) / 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, from + step * i, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, to, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
