/*
 * Binds MyLoveCarActivity's bottom RadioGroup to its field and clears it on unbind; the group must
 * exist in the layout or construction fails.
 */
package com.lordavo.rccsec.module.mycar.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class MyLoveCarActivity_ViewBinding implements Unbinder {
	private MyLoveCarActivity target;

	@UiThread
	public MyLoveCarActivity_ViewBinding(MyLoveCarActivity target, View source) {
		this.target = target;

		target.mBottomTitles = Utils.findRequiredViewAsType(source, R.id.bottom_title, "field 'mBottomTitles'", RadioGroup.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MyLoveCarActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Dropping the target first makes a second unbind throw instead of repeating the clearing.
		this.target = null;

		target.mBottomTitles = null;
	}
}
