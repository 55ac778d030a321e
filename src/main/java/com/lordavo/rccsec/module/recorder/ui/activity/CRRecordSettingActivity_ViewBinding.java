/*
 * Binds CRRecordSettingActivity's mSettingList to the ListView with id gk_setting found in the
 * given view, and clears that field again on unbind.
 */
package com.lordavo.rccsec.module.recorder.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class CRRecordSettingActivity_ViewBinding implements Unbinder {
	private CRRecordSettingActivity target;

	@UiThread
	public CRRecordSettingActivity_ViewBinding(CRRecordSettingActivity target, View source) {
		this.target = target;

		target.mSettingList = Utils.findRequiredViewAsType(source, R.id.gk_setting, "field 'mSettingList'", ListView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CRRecordSettingActivity target = this.target;
		// unbind can succeed only once; after the first call target is null, so a second call
		// throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mSettingList = null;
	}
}
