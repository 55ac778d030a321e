/*
 * Shows a pull-to-refresh list of RccMessage items whose loading is driven by RccMessagePresenter,
 * which calls back through the MessageView methods here. initView attaches the adapter and starts
 * the first load. initData wires pull-down to a full refresh and pull-up to loading more. Every
 * callback works on one list owned by the activity and shared with the adapter, and each one
 * decides again whether the empty-state text is visible.
 */
package com.lordavo.rccsec.module.mycar.ui;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.HomeMessageAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.bean.RccMessage;
import com.lordavo.rccsec.module.mycar.presenter.RccMessagePresenter;
import com.lordavo.rccsec.module.mycar.view.MessageView;
import com.lordavo.rccsec.widget.pulltorefresh.PullToRefreshLayout;
import com.lordavo.rccsec.widget.pulltorefresh.PullableListView;

import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(contentViewId = R.layout.activity_message_search,
		toolbarTitle = R.string.message_search)
public class MessageSearchActivity extends BaseActivity<MessageView, RccMessagePresenter> implements MessageView {

	@BindView(R.id.refresh_list)
	PullableListView refreshList;
	@BindView(R.id.refresh_view)
	PullToRefreshLayout refreshView;
	@BindView(R.id.news_loading_failed)
	TextView tvEmptyView;
	/**
	 * The adapter holds this same list instance, so it must be changed in place with clear and
	 * addAll and never reassigned, or the adapter would keep showing the old list.
	 */
	private List<RccMessage> messages = new ArrayList<>();
	private HomeMessageAdapter adapter;

	@Override
	protected void initView() {
		adapter = new HomeMessageAdapter(this, messages);
		refreshList.setAdapter(adapter);
		// The first load answers through showMessages or showInitError, and neither of them ends a
		// pull gesture.
		presenter.loadMessages();
	}

	@Override
	protected void initData() {
		refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onPullDownRefresh(PullToRefreshLayout pullToRefreshLayout) {
				presenter.refreshMessages();
			}

			@Override
			public void onPullUpLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// The number of messages already held is passed on, e.g. 20 when twenty are
				// listed; appendMessages then adds the new ones after them.
				presenter.loadMoreMessages(messages.size());
			}
		});
	}

	@Override
	public void appendMessages(List<RccMessage> messages) {
		// The pull-up animation is closed with 0 here, while showLoadMoreError closes it with 1.
		refreshView.finishLoadMore(0);
		this.messages.addAll(messages);
		adapter.notifyDataSetChanged();
		if (this.messages.size() == 0) {
			tvEmptyView.setVisibility(View.VISIBLE);
		} else {
			tvEmptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void replaceMessages(List<RccMessage> messages) {
		refreshView.finishRefresh(0);
		this.messages.clear();
		this.messages.addAll(messages);
		adapter.notifyDataSetChanged();
		// The parameter is checked here; after the copy it has the same size as the field.
		if (messages.size() == 0) {
			tvEmptyView.setVisibility(View.VISIBLE);
		} else {
			tvEmptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void showMessages(List<RccMessage> messages) {
		this.messages.clear();
		this.messages.addAll(messages);
		adapter.notifyDataSetChanged();
		if (messages.size() == 0) {
			tvEmptyView.setVisibility(View.VISIBLE);
		} else {
			tvEmptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void showInitError() {
		Toast.makeText(this, "数据获取失败...", Toast.LENGTH_SHORT).show();
		if (this.messages.size() == 0) {
			tvEmptyView.setVisibility(View.VISIBLE);
		} else {
			tvEmptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void showLoadMoreError() {
		// The list is kept on failure, so the empty text appears only if nothing was loaded
		// before.
		refreshView.finishLoadMore(1);
		Toast.makeText(this, "数据获取失败...", Toast.LENGTH_SHORT).show();
		if (this.messages.size() == 0) {
			tvEmptyView.setVisibility(View.VISIBLE);
		} else {
			tvEmptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void showRefreshError() {
		refreshView.finishRefresh(1);
		Toast.makeText(this, "数据获取失败...", Toast.LENGTH_SHORT).show();
		if (this.messages.size() == 0) {
			tvEmptyView.setVisibility(View.VISIBLE);
		} else {
			tvEmptyView.setVisibility(View.GONE);
		}
	}

	@Override
	protected RccMessagePresenter createPresenter() {
		return new RccMessagePresenter(this);
	}
}
