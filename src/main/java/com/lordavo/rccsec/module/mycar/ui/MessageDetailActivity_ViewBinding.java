/*
 * Binds the four text views of MessageDetailActivity's layout into its fields and clears them
 * again. The constructor needs the inflated layout as its source, and unbind may be called only
 * once.
 */
package com.lordavo.rccsec.module.mycar.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class MessageDetailActivity_ViewBinding implements Unbinder {
	private MessageDetailActivity target;

	@UiThread
	public MessageDetailActivity_ViewBinding(MessageDetailActivity target, View source) {
		// Keeping the target lets unbind reach the fields later, and a non-null value marks the
		// binding as still live.
		this.target = target;

		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
		target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
		target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tvSignature, "field 'tvSignature'", TextView.class);
		target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MessageDetailActivity target = this.target;
		// A second unbind finds the reference already null and throws instead of silently passing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvTitle = null;
		target.tvContent = null;
		target.tvSignature = null;
		target.tvTime = null;
	}
}
