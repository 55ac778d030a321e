/*
 * Fills CarHideFragment's single switch field from the given root view and clears it in unbind.
 * The constructor must run before initViews sets the click listener.
 */
package com.lordavo.rccsec.module.mycar.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class CarHideFragment_ViewBinding implements Unbinder {
    private CarHideFragment target;

    @UiThread
    public CarHideFragment_ViewBinding(CarHideFragment target, View source) {
        this.target = target;

        target.cbHideSwitch = Utils.findRequiredViewAsType(source, R.id.common_switch, "field 'cbHideSwitch'", CheckBox.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        CarHideFragment target = this.target;
        // unbind may be called only once; a second call throws here because the target is already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cbHideSwitch = null;
    }
}
