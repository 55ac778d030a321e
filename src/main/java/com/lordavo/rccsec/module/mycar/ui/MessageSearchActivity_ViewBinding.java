/*
 * Attaches the list, the pull-to-refresh container and the empty-state text of
 * MessageSearchActivity's layout to its fields, and releases them on unbind. The lookups run in
 * the constructor, so it needs the inflated layout as source.
 */
package com.lordavo.rccsec.module.mycar.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.widget.pulltorefresh.PullToRefreshLayout;
import com.lordavo.rccsec.widget.pulltorefresh.PullableListView;

public class MessageSearchActivity_ViewBinding implements Unbinder {
	private MessageSearchActivity target;

	@UiThread
	public MessageSearchActivity_ViewBinding(MessageSearchActivity target, View source) {
		this.target = target;

		target.refreshList = Utils.findRequiredViewAsType(source, R.id.refresh_list, "field 'refreshList'", PullableListView.class);
		target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
		// The empty-state field is filled from the news_loading_failed view id, not from an id
		// named after the field.
		target.tvEmptyView = Utils.findRequiredViewAsType(source, R.id.news_loading_failed, "field 'tvEmptyView'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MessageSearchActivity target = this.target;
		// Clearing twice throws, so the owner must call unbind exactly once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.refreshList = null;
		target.refreshView = null;
		target.tvEmptyView = null;
	}
}
