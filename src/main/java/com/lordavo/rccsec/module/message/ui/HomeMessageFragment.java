/*
 * Shows a pull-to-refresh list of messages that MessagePresenter supplies, and opens
 * NavigationActivity with the tapped message when its status is 1. initViews attaches the adapter
 * and the pull listeners, and initData starts the first load. The presenter then answers through
 * the show* callbacks. Each callback replaces or extends the one shared messages list, posts an
 * adapter refresh to the UI thread and shows the empty-text view only while the list is empty.
 * Pulling up passes the current item count to the presenter, so paging depends on the list holding
 * exactly what is on screen.
 */
package com.lordavo.rccsec.module.message.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.HomeMessageAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseFragment;
import com.lordavo.rccsec.bean.RccMessage;
import com.lordavo.rccsec.module.application.ui.NavigationActivity;
import com.lordavo.rccsec.module.message.presenter.MessagePresenter;
import com.lordavo.rccsec.module.message.view.MessageView;
import com.lordavo.rccsec.widget.pulltorefresh.PullToRefreshLayout;
import com.lordavo.rccsec.widget.pulltorefresh.PullableListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(
        contentViewId = R.layout.fragment_home_message,
        toolbarTitle = R.string.message
)
public class HomeMessageFragment extends BaseFragment<MessageView, MessagePresenter> implements MessageView {

    @BindView(R.id.refresh_list)
    PullableListView refreshList;

    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;

    @BindView(R.id.news_loading_failed)
    TextView tvEmptyView;

    /**
     * Shared by the adapter and every callback. The callbacks change it in place (clear/addAll)
     * rather than reassigning it, so the adapter keeps seeing the same list.
     */
    private List<RccMessage> messages = new ArrayList<>();
    private HomeMessageAdapter adapter;

    @Override
    protected MessagePresenter createPresenter() {
        return new MessagePresenter(getContext());
    }

    @Override
    protected void initViews() {
        // The adapter is handed this list object, so any later reassignment of messages would
        // leave the adapter showing stale data.
        adapter = new HomeMessageAdapter(getContext(), messages);
        refreshList.setAdapter(adapter);
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownRefresh(PullToRefreshLayout pullToRefreshLayout) {
                presenter.refreshMessages();
            }

            @Override
            public void onPullUpLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The number of messages already shown serves as the offset for the next page; for
                // example, 20 loaded items request the page after item 20.
                presenter.loadMoreMessages(messages.size());
            }
        });
    }

    @Override
    protected void initData() {
        toolbar.setNavigationIcon(null);
        presenter.loadMessages();
        refreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only messages with status 1 open the detail screen; taps on others do nothing.
                // The cast to Serializable fails at runtime unless RccMessage implements it.
                if (messages.get(position).getStatus() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("msg", (Serializable) messages.get(position));
                    startActivityWithBundle(NavigationActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void showInitMessages(List<RccMessage> msgList) {
        // The initial load discards anything already listed and takes the new result in full.
        messages.clear();
        messages.addAll(msgList);
        // The adapter is notified on the UI thread whichever thread delivered the result. The list
        // itself is changed before this post, on the calling thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
        // The empty view is visible exactly when the list has no entries; the same check ends
        // every callback.
        if (messages.size() == 0) {
            tvEmptyView.setVisibility(View.VISIBLE);
        } else {
            tvEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showInitError() {
        // A failed first load keeps whatever is already listed, so the empty view appears only if
        // nothing was loaded before.
        if (messages.size() == 0) {
            tvEmptyView.setVisibility(View.VISIBLE);
        } else {
            tvEmptyView.setVisibility(View.GONE);
        }
        Toast.makeText(getContext(), "数据获取失败...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showRefreshMessages(List<RccMessage> msgList) {
        // The pull-down header is closed with 0 here and with 1 in showRefreshError, which
        // separates success from failure for PullToRefreshLayout.
        refreshView.finishRefresh(0);
        messages.clear();
        messages.addAll(msgList);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
        if (messages.size() == 0) {
            tvEmptyView.setVisibility(View.VISIBLE);
        } else {
            tvEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRefreshError() {
        refreshView.finishRefresh(1);
        Toast.makeText(getContext(), "数据获取失败...", Toast.LENGTH_SHORT).show();
        if (messages.size() == 0) {
            tvEmptyView.setVisibility(View.VISIBLE);
        } else {
            tvEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMoreMessages(List<RccMessage> msgs) {
        // Unlike refresh, load-more appends to the existing list, so earlier pages stay and the
        // next offset grows.
        refreshView.finishLoadMore(0);
        messages.addAll(msgs);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
        if (messages.size() == 0) {
            tvEmptyView.setVisibility(View.VISIBLE);
        } else {
            tvEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadMoreError() {
        // The footer is closed with 1 (the failure path), and the already loaded items are kept.
        refreshView.finishLoadMore(1);
        Toast.makeText(getContext(), "数据获取失败...", Toast.LENGTH_SHORT).show();
        if (messages.size() == 0) {
            tvEmptyView.setVisibility(View.VISIBLE);
        } else {
            tvEmptyView.setVisibility(View.GONE);
        }
    }

}
