/*
 * Butter Knife binding for ServiceCenterActivity: the constructor finds the title bar and the
 * ViewPager by ID in source and stores them in the activity's fields, throwing if either is
 * missing or of another type. unbind nulls both fields and may run only once.
 */
package com.lordavo.rccsec.module.steward.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class ServiceCenterActivity_ViewBinding implements Unbinder {
    private ServiceCenterActivity target;

    @UiThread
    public ServiceCenterActivity_ViewBinding(ServiceCenterActivity target, View source) {
        this.target = target;

        target.mTopTitleView = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitleView'", LinearLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.service_center, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ServiceCenterActivity target = this.target;
        if (target == null) {
            // A second unbind call ends here, because the first call already set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTopTitleView = null;
        target.mViewPager = null;
    }
}
