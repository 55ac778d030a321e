/*
 * Butter Knife binding for NewsContentActivity: the constructor assigns the required news_content
 * LinearLayout to mContent, and unbind clears it. A second unbind throws IllegalStateException,
 * because the target reference is nulled on the first call.
 */
package com.lordavo.rccsec.module.news.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class NewsContentActivity_ViewBinding implements Unbinder {
    private NewsContentActivity target;

    @UiThread
    public NewsContentActivity_ViewBinding(NewsContentActivity target, View source) {
        this.target = target;

        // Throws at bind time if the layout has no LinearLayout with the news_content id.
        target.mContent = Utils.findRequiredViewAsType(source, R.id.news_content, "field 'mContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsContentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContent = null;
    }
}
