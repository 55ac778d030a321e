/*
 * Fills CarBrandActivity's four bound view fields by looking up views by id in the given root
 * view, and clears them again in unbind. The constructor must run before the activity reads those
 * fields. After unbind they are null, which the activity's delayed letter task checks for.
 */
package com.lordavo.rccsec.module.mycar.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.widget.customview.SideBar;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class CarBrandActivity_ViewBinding implements Unbinder {
    private CarBrandActivity target;

    @UiThread
    public CarBrandActivity_ViewBinding(CarBrandActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has another type, and the quoted
        // field name appears in the error.
        target.brandlist = Utils.findRequiredViewAsType(source, R.id.brandlist, "field 'brandlist'", StickyListHeadersListView.class);
        target.letter = Utils.findRequiredViewAsType(source, R.id.letter, "field 'letter'", TextView.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
        target.sidrbar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sidrbar'", SideBar.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        CarBrandActivity target = this.target;
        // Only one unbind is allowed; a second call throws instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target first makes any later unbind reach the check above.
        this.target = null;

        target.brandlist = null;
        target.letter = null;
        target.loading = null;
        target.sidrbar = null;
    }
}
