/*
 * Fills CRRemoteFilesActivity's mTopTitleView and mViewPager from the views with ids top_title and
 * file_content, typed as LinearLayout and ViewPager. unbind sets both fields back to null. The
 * lookup fails if either view is missing or has another type.
 */
package com.lordavo.rccsec.module.recorder.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class CRRemoteFilesActivity_ViewBinding implements Unbinder {
	private CRRemoteFilesActivity target;

	@UiThread
	public CRRemoteFilesActivity_ViewBinding(CRRemoteFilesActivity target, View source) {
		this.target = target;

		target.mTopTitleView = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitleView'", LinearLayout.class);
		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.file_content, "field 'mViewPager'", ViewPager.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CRRemoteFilesActivity target = this.target;
		// A second unbind throws, because the first call already set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTopTitleView = null;
		target.mViewPager = null;
	}
}
