/*
 * Wires CitiesAcitivity's toolbar button and expandable list to views in the given root and routes
 * button clicks to onViewClicked. The button view is kept in a field so that unbind can remove its
 * listener after nulling the activity's fields; a second call to unbind throws.
 */
package com.lordavo.rccsec.module.application.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class CitiesAcitivity_ViewBinding implements Unbinder {
    private CitiesAcitivity target;

    private View toolbarRightButtonView;

    @UiThread
    public CitiesAcitivity_ViewBinding(CitiesAcitivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.toolbar_right_button, "field 'toolbarRightButton' and method 'onViewClicked'");
        target.toolbarRightButton = Utils.castView(view, R.id.toolbar_right_button, "field 'toolbarRightButton'", Button.class);
        toolbarRightButtonView = view;
        // ButterKnife's DebouncingOnClickListener drops further clicks until its reset has been
        // posted to the main thread, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ExpandableListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CitiesAcitivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarRightButton = null;
        target.list = null;

        // Clearing the listener releases the anonymous class, which captures the activity.
        toolbarRightButtonView.setOnClickListener(null);
        toolbarRightButtonView = null;
    }
}
