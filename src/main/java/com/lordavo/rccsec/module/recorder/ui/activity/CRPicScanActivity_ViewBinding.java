/*
 * Binds the ViewPager with id file_content to CRPicScanActivity.mViewPager when constructed, and
 * clears that field on unbind, following the ButterKnife generated-binding pattern.
 */
package com.lordavo.rccsec.module.recorder.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class CRPicScanActivity_ViewBinding implements Unbinder {
    private CRPicScanActivity target;

    @UiThread
    public CRPicScanActivity_ViewBinding(CRPicScanActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or has another type, so the field
        // is never left null after construction.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.file_content, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CRPicScanActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of clearing the
        // field twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
    }
}
