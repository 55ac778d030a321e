/*
 * Connects a SubscribeDetailActivity to its layout. The constructor finds the toolbar button and
 * two text views in the source view, stores them in the activity's fields and sends button taps to
 * onViewClicked. unbind undoes all of this and may run only once.
 */
package com.lordavo.rccsec.module.steward.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class SubscribeDetailActivity_ViewBinding implements Unbinder {
    private SubscribeDetailActivity target;
    /**
     * Held apart from the target field so that unbind can still detach the listener after it has
     * nulled that field.
     */
    private View toolbarRightButtonView;

    @UiThread
    public SubscribeDetailActivity_ViewBinding(final SubscribeDetailActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no view with this id, so a layout that lacks the button fails
        // at bind time rather than on first use.
        view = Utils.findRequiredView(source, R.id.toolbar_right_button, "field 'toolbarRightButton' and method 'onViewClicked'");
        target.toolbarRightButton = Utils.castView(view, R.id.toolbar_right_button, "field 'toolbarRightButton'", Button.class);
        toolbarRightButtonView = view;
        // The debouncing listener drops further taps that arrive before it re-enables itself, so a
        // fast double tap does not reach onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubscribeDetailActivity target = this.target;
        // Clearing target first makes a second unbind fail here instead of touching views that
        // were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarRightButton = null;
        target.tvContent = null;
        target.tvTime = null;

        toolbarRightButtonView.setOnClickListener(null);
        toolbarRightButtonView = null;
    }
}
