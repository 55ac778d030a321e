/*
 * Fills MyCarFragment's seven ImageTextButton fields from the fragment's layout and clears them on
 * unbind. Each lookup is required, so a layout that lacks one of these ids, or holds another view
 * type there, fails while binding rather than later in initViews.
 */
package com.lordavo.rccsec.module.mycar.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.widget.customview.ImageTextButton;

public class MyCarFragment_ViewBinding implements Unbinder
{
	/**
	 * Non-null from construction until unbind; null afterwards marks the binding as already
	 * cleared.
	 */
	private MyCarFragment target;

	@UiThread
	public MyCarFragment_ViewBinding(MyCarFragment target, View source) {
		this.target = target;

		target.mMyCar = Utils.findRequiredViewAsType(source, R.id.mycar_car, "field 'mMyCar'", ImageTextButton.class);
		target.mCarStatus = Utils.findRequiredViewAsType(source, R.id.mycar_car_status, "field 'mCarStatus'", ImageTextButton.class);
		target.mInsuranceAccount = Utils.findRequiredViewAsType(source, R.id.mycar_insurance_account, "field 'mInsuranceAccount'", ImageTextButton.class);
		target.mRepairMode = Utils.findRequiredViewAsType(source, R.id.mycar_repair_mode, "field 'mRepairMode'", ImageTextButton.class);
		target.mMaintenanceCycle = Utils.findRequiredViewAsType(source, R.id.mycar_maintenance_cycle, "field 'mMaintenanceCycle'", ImageTextButton.class);
		target.mSafeGuard = Utils.findRequiredViewAsType(source, R.id.mycar_safe_guard, "field 'mSafeGuard'", ImageTextButton.class);
		// The quoted field name is used only in the error text when this view is missing.
		target.mMessageSearch = Utils.findRequiredViewAsType(source, R.id.mycar_message_search, "field 'mMessageSearch'", ImageTextButton.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MyCarFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fields drops the fragment's references to the views once its layout is gone.
		target.mMyCar = null;
		target.mCarStatus = null;
		target.mInsuranceAccount = null;
		target.mRepairMode = null;
		target.mMaintenanceCycle = null;
		target.mSafeGuard = null;
		target.mMessageSearch = null;
	}
}
