/*
 * Connects the one container view of the liability-detail screen to
 * LiabilityInfoActivity.llLiabilityInfo and clears it on unbind. A missing or mistyped id fails at
 * construction, and a second unbind throws.
 */
package com.lordavo.rccsec.module.steward.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class LiabilityInfoActivity_ViewBinding implements Unbinder {
    private LiabilityInfoActivity target;

    @UiThread
    public LiabilityInfoActivity_ViewBinding(LiabilityInfoActivity target, View source) {
        this.target = target;

        target.llLiabilityInfo = Utils.findRequiredViewAsType(source, R.id.liability_info, "field 'llLiabilityInfo'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiabilityInfoActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llLiabilityInfo = null;
    }
}
