// Stand-in for PtrDefaultHandler2 of the load-more fork of Ultra-Pull-To-Refresh (not served; the
// served ultra-ptr 1.0.11 has only PtrDefaultHandler). Written from this project's callers.
package in.srain.cube.views.ptr;

import android.view.View;

/**
 * Default checks for pull-down refresh and pull-up load-more.
 */
public abstract class PtrDefaultHandler2 extends PtrDefaultHandler implements PtrHandler2 {

    /**
     * True when the content cannot scroll further down, i.e. its end is shown, so a pull-up
     * may load more.
     */
    public static boolean checkContentCanBePulledUp(PtrFrameLayout frame, View content, View footer) {
        // Load-more needs content that cannot scroll further down; frame and footer go unused.
        return content != null && !content.canScrollVertically(1);
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return checkContentCanBePulledUp(frame, content, footer);
    }
}
