/*
 * Binds the RadioGroup with id bottom_title to CRMainActivity.mBottomTitles when constructed, and
 * clears that field on unbind, following the ButterKnife generated-binding pattern.
 */
package com.lordavo.rccsec.module.recorder.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class CRMainActivity_ViewBinding implements Unbinder {
    private CRMainActivity target;

    @UiThread
    public CRMainActivity_ViewBinding(CRMainActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or has another type, so the field
        // is never left null after construction.
        target.mBottomTitles = Utils.findRequiredViewAsType(source, R.id.bottom_title, "field 'mBottomTitles'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CRMainActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of clearing the
        // field twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBottomTitles = null;
    }
}
