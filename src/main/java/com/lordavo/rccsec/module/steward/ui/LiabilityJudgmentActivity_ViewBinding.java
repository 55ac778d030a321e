/*
 * Connects the list view of the liability list screen to LiabilityJudgmentActivity.lvAccidentList
 * and clears it on unbind. A missing or mistyped id fails at construction, and calling unbind
 * twice throws.
 */
package com.lordavo.rccsec.module.steward.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class LiabilityJudgmentActivity_ViewBinding implements Unbinder {
    private LiabilityJudgmentActivity target;

    @UiThread
    public LiabilityJudgmentActivity_ViewBinding(LiabilityJudgmentActivity target, View source) {
        this.target = target;

        target.lvAccidentList = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'lvAccidentList'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiabilityJudgmentActivity target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvAccidentList = null;
    }
}
