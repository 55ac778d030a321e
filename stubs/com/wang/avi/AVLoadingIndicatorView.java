// Stands in for AVLoadingIndicatorView (com.wang.avi), a loading animation widget not served by a
// registry. Small working version: an indeterminate spinner.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {
    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    /**
     * The library's indicatorName and indicatorColor attributes are ignored.
     */
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
