// Stand-in for PtrHandler2 of the load-more fork of Ultra-Pull-To-Refresh (not served; the served
// ultra-ptr 1.0.11 has only PtrHandler). Written from this project's callers.
package in.srain.cube.views.ptr;

import android.view.View;

/**
 * A PtrHandler that can also load more when the content is pulled up at its end.
 */
public interface PtrHandler2 extends PtrHandler {

    /**
     * Whether the content may be pulled up to load more.
     */
    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    /**
     * Called when loading more starts.
     */
    void onLoadMoreBegin(PtrFrameLayout frame);
}
