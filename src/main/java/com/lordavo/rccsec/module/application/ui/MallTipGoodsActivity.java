/*
 * Shows a paged list of recommended goods, asking the presenter for pages with 10 as the second
 * argument and the current row count as the offset. Pull-down reloads from offset 0 and pull-up
 * continues from the end. mResetList decides both whether a page replaces or extends mGoodsData
 * and whether the refresh or the load-more indicator is finished. A tap on a row opens its details
 * screen.
 */
package com.lordavo.rccsec.module.application.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.TipGoodsAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.bean.GoodsInfo;
import com.lordavo.rccsec.module.presenter.GoodsListPresenter;
import com.lordavo.rccsec.module.view.GoodsPageView;
import com.lordavo.rccsec.module.steward.ui.GoodsDetailsActivity;
import com.lordavo.rccsec.widget.pulltorefresh.PullToRefreshLayout;
import com.lordavo.rccsec.widget.pulltorefresh.PullableListView;

import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_mall_tip_goods,
        toolbarTitle = R.string.recommend
)
public class MallTipGoodsActivity extends BaseActivity<GoodsPageView, GoodsListPresenter> implements
        GoodsPageView, PullToRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    @BindView(R.id.refresh_view)
    PullToRefreshLayout mRefreshView;
    @BindView(R.id.tip_goods_list)
    PullableListView mTipGoodsList;
    private List<GoodsInfo> mGoodsData;
    private TipGoodsAdapter mGoodsAdapter;
    /**
     * Starts true so the first page, requested in initData, replaces the list and finishes as a
     * refresh.
     */
    private boolean mResetList;
    public MallTipGoodsActivity() {
        mResetList = true;
        mGoodsData = new ArrayList<>();
    }

    /**
     * For example, with 10 rows loaded, a pull-up asks for the page that starts at offset 10.
     */
    private void loadGoods(int offset) {
        presenter.loadGoodsList(offset, 10);
    }

    @Override
    public void onPullDownRefresh(PullToRefreshLayout pullToRefreshLayout) {
        mResetList = true;
        loadGoods(0);
    }

    @Override
    protected void initData() {
        mRefreshView.setOnRefreshListener(this);
        mTipGoodsList.setOnItemClickListener(this);
        loadGoods(0);
    }

    @Override
    protected void initView() {
        mGoodsAdapter = new TipGoodsAdapter(this, mGoodsData);
        mTipGoodsList.setAdapter(mGoodsAdapter);
    }

    @Override
    protected GoodsListPresenter createPresenter() {
        return new GoodsListPresenter();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putInt("goods_id", mGoodsData.get(position).getId());
        launchActivity(GoodsDetailsActivity.class, bundle);
    }

    @Override
    public void onPullUpLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        mResetList = false;
        loadGoods(mGoodsData.size());
    }

    /**
     * Picks the indicator from mResetList rather than the layout state, so it must match the flag
     * set by the request that failed.
     */
    @Override
    public void onGoodsPageEmpty() {
        // result 1: failure
        if(mResetList) {
            mRefreshView.finishRefresh(1);
        } else {
            mRefreshView.finishLoadMore(1);
        }
    }

    @Override
    public void onGoodsPageLoaded(List<GoodsInfo> list) {
        // On a reset the old rows are dropped even when the new page turns out empty.
        if (mResetList) {
            mGoodsData.clear();
            mGoodsAdapter.notifyDataSetChanged();
        }
        // An empty page keeps the current rows, shows the no-more-data toast and still finishes
        // with the success code.
        if(list.size() > 0) {
            mGoodsData.addAll(list);
            mGoodsAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(this, getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
        }
        // result 0: success
        if (mResetList) {
            mRefreshView.finishRefresh(0);
        } else {
            mRefreshView.finishLoadMore(0);
        }
    }
}
