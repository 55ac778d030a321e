/*
 * Binds the ListView with id gk_setting to CRDeviceSettingActivity.mSettingList when constructed,
 * and clears that field on unbind, following the ButterKnife generated-binding pattern.
 */
package com.lordavo.rccsec.module.recorder.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class CRDeviceSettingActivity_ViewBinding implements Unbinder {
    private CRDeviceSettingActivity target;

    @UiThread
    public CRDeviceSettingActivity_ViewBinding(CRDeviceSettingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or has another type, so the field
        // is never left null after construction.
        target.mSettingList = Utils.findRequiredViewAsType(source, R.id.gk_setting, "field 'mSettingList'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CRDeviceSettingActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of clearing the
        // field twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSettingList = null;
    }
}
