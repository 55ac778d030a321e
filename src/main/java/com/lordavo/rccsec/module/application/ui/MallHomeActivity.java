/*
 * Shows the mall home screen: an auto-advancing advert pager with a row of page dots, two goods
 * grids, a search bar in the toolbar and shortcut buttons to other mall screens. initView builds
 * the toolbar, the advert pager with placeholder images and the grid adapters. initData starts the
 * goods load through GoodsInfoPresenter, wires the listeners and starts a timer that advances the
 * pager every 3000 ms. The presenter reports back through the GoodsView callbacks, which fill the
 * shared lists and then notify or rebuild the adapters. The isRefreshing flag tells those
 * callbacks whether to replace or append, and which refresh indicator to close.
 */
package com.lordavo.rccsec.module.application.ui;

import app.util.ScreenUtils;

import android.app.ActionBar;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.TipGoodsAdapter;
import com.lordavo.rccsec.adapter.InfinitePagerAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.app.RccApplication;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.bean.GoodsInfo;
import com.lordavo.rccsec.bean.TopGoods;
import com.lordavo.rccsec.module.presenter.GoodsInfoPresenter;
import com.lordavo.rccsec.module.steward.ui.GoodsDetailsActivity;
import com.lordavo.rccsec.module.steward.ui.ServiceCenterActivity;
import com.lordavo.rccsec.module.view.GoodsView;
import com.lordavo.rccsec.widget.pulltorefresh.PullToRefreshLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 商城首页，包括广告、常用分类、热销商品、最新商品等.
 */
@ActivityFragmentInject(contentViewId = R.layout.activity_mall_home, toolbarTitle = R.string.goods_mall)
public class MallHomeActivity extends BaseActivity<GoodsView, GoodsInfoPresenter>
        implements GoodsView, ViewPager.OnPageChangeListener, PullToRefreshLayout.OnRefreshListener {
    /**
     * Backing list of the tips grid; onLatestGoodsLoaded replaces its contents, and the grid click
     * handler reads it by position.
     */
    private List<GoodsInfo> tipsGoods = new ArrayList<>();
    /**
     * Backing list of the latest grid; onGoodsLoaded clears it on refresh and appends to it on
     * load-more, and its size is sent with the next load-more request.
     */
    private List<GoodsInfo> latestGoods = new ArrayList<>();
    private TipGoodsAdapter tipsAdapter;
    private TipGoodsAdapter latestAdapter;
    /**
     * Pages of the advert pager; they start as placeholders built from advertImages and are
     * replaced by onTopGoodsLoaded, and each adapter rebuild also rebuilds one dot per entry.
     */
    private ArrayList<View> advertViews = new ArrayList<>();
    private InfinitePagerAdapter advertAdapter;
    /**
     * Dot indicators in the same order as advertViews; onPageSelected focuses exactly one of them.
     */
    List<ImageView> dotViews = new ArrayList<>();
    /**
     * Placeholder images shown until top goods arrive; three entries give three pages and three
     * dots at first.
     */
    private int[] advertImages = {R.drawable.default_app_icon, R.drawable.default_app_icon, R.drawable.default_app_icon};

    @BindView(R.id.mall_home_page)
    PullToRefreshLayout mHomePage;
    @BindView(R.id.goods_advert)
    RelativeLayout mAdvertLayout;
    @BindView(R.id.advert_dot)
    LinearLayout mAdvertDots;
    @BindView(R.id.advert_pager)
    ViewPager mMallAdvert;
    @BindView(R.id.tips_goods)
    GridView mTipsGoodsShow;
    @BindView(R.id.latest_goods)
    GridView mLatestGoodsShow;

    /**
     * True for the first load and for pull-down refresh, false after a pull-up load-more; it
     * decides whether onGoodsLoaded clears latestGoods and which finish method the failure and
     * empty callbacks call.
     */
    private boolean isRefreshing = true;
    /**
     * Drives the advert auto-scroll; the handler reaches the activity only through a
     * WeakReference, so a pending delayed message does not keep a finished activity reachable.
     */
    private final ActivityHandler handler = new ActivityHandler(this);
    private static class ActivityHandler extends Handler {
        private final WeakReference<MallHomeActivity> activityRef;

        private ActivityHandler(MallHomeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MallHomeActivity activity = activityRef.get();
            if (null != activity) {
                // Message 1 is the scroll tick: it advances the pager one page and posts the next
                // tick, so ticks form a chain every 3000 ms; once the activity is gone no new tick
                // is posted and the chain ends.
                if (msg.what == 1) {
                    int index = activity.mMallAdvert.getCurrentItem();
                    activity.mMallAdvert.setCurrentItem(index + 1);

                    sendEmptyMessageDelayed(1, 3000);
                }
            }
        }
    }


    @Override
    protected void initData() {
        presenter.loadGoods(true);
        mHomePage.setOnRefreshListener(this);
        mMallAdvert.addOnPageChangeListener(this);
        handler.sendEmptyMessageDelayed(1, 3000);

        mTipsGoodsShow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Grid position i indexes tipsGoods directly, so the grid must show tipsGoods in
                // list order.
                openGoodsDetails(tipsGoods.get(i).getId());
            }
        });

        mLatestGoodsShow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                openGoodsDetails(latestGoods.get(i).getId());
            }
        });
    }

    @Override
    protected void initView() {
        initTopBar();
        initAdvert();
        initGoodsAdapters();
    }

    private void initAdvert() {
        DisplayMetrics displayMetrics = ScreenUtils.getDisplayMetrics(this);
        // The advert area takes a third of the screen height, e.g. 1920 pixels gives 640; integer
        // division drops any remainder.
        int height = displayMetrics.heightPixels / 3;
        mAdvertLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        for (int imgId : advertImages) {
            ImageView iv = new ImageView(this);
            iv.setImageResource(imgId);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            advertViews.add(iv);
        }
        refreshAdvertAdapter();
    }

    private void initAdvertDots() {
        // Old dots are removed first, so a rebuild after onTopGoodsLoaded leaves no dots from the
        // previous page set.
        dotViews.clear();
        mAdvertDots.removeAllViews();
        for (int i = 0; i < advertViews.size(); i++) {
            ImageView ivDot = new ImageView(this);
            // The first dot starts focused; later pages are highlighted by onPageSelected.
            if (i == 0) {
                ivDot.setImageResource(R.drawable.dot_focus);
            } else {
                ivDot.setImageResource(R.drawable.dot_normal);
            }

            int disWidth = ScreenUtils.getDisplayMetrics(this).widthPixels;
            // Square dots a fiftieth of the screen width, e.g. 1080 pixels gives 21 (21.6
            // truncated).
            int dotSize = disWidth / 50;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotSize, dotSize);
            lp.setMargins(10, 5, 5, 5);
            mAdvertDots.addView(ivDot, lp);

            dotViews.add(ivDot);
        }
    }

    private void initGoodsAdapters() {
        // The result callbacks call notifyDataSetChanged on these adapters, so they must exist
        // before any goods result arrives.
        tipsAdapter = new TipGoodsAdapter(this, tipsGoods);
        latestAdapter = new TipGoodsAdapter(this, latestGoods);

        mTipsGoodsShow.setAdapter(tipsAdapter);
        mLatestGoodsShow.setAdapter(latestAdapter);
    }

    private void initTopBar() {
        // Hides the standard title and puts a search bar in its place; tapping it opens
        // MallSearchActivity.
        toolbar.findViewById(R.id.toolbar_title).setVisibility(View.GONE);
        View vSearchBar = View.inflate(this, R.layout.discovery_top_bar, null);
        toolbar.addView(vSearchBar, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

        TextView searchInput = (TextView) vSearchBar.findViewById(R.id.search_bar);
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateTo(MallSearchActivity.class);
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // 广告无限循环后，需要取模
       for (int i = 0; i < dotViews.size(); i++) {
            ImageView iv = dotViews.get(i);
            // With 3 dots, position 7 focuses dot 1 and resets the others; with no dots the loop
            // body never runs, so the modulo by zero is never evaluated.
            if (i == position % dotViews.size()) {
                iv.setImageResource(R.drawable.dot_focus);
            } else {
                iv.setImageResource(R.drawable.dot_normal);
            }
        }
    }

    /**
     * Opens MallCarBrandActivity with activity_id 1; onStartGoodsType opens the same screen with
     * 2, so the extra is the only difference between the two entries.
     */
    public void onStartCarType(View v) {
        Bundle bd = new Bundle();
        bd.putInt("activity_id", 1);
        launchActivity(MallCarBrandActivity.class, bd);
    }

    public void onStartGoodsType(View v) {
        Bundle bd = new Bundle();
        bd.putInt("activity_id", 2);
        launchActivity(MallCarBrandActivity.class, bd);
    }


    public void onStartMoreGoods(View v) {
        navigateTo(MallTipGoodsActivity.class);
    }

    public void onStartServiceCenter(View v) {
        navigateTo(ServiceCenterActivity.class);
    }

    public void onStartLegendStar(View v) {
        navigateTo(MallLegendStarActivity.class);
    }

    @Override
    protected GoodsInfoPresenter createPresenter() {
        return new GoodsInfoPresenter(this);
    }

    @Override
    public void onTopGoodsLoaded(List<TopGoods> topGoodsList) {
        // Drops the current pages, placeholders included, before building one page per top goods
        // entry; an empty list leaves advertViews and the dot row empty.
        advertViews.clear();

        for (final TopGoods t : topGoodsList) {
            ImageView iv = new ImageView(MallHomeActivity.this);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            String imgUrl = t.getImageUrl();
            // The Universal Image Loader fetches the image into the view asynchronously, using the
            // application-wide display options.
            ImageLoader.getInstance().displayImage(imgUrl, iv, RccApplication.displayOptions);

            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // t is final per iteration, so each page opens the goods id of its own entry.
                    openGoodsDetails(t.getGoodsId());
                }
            });

            advertViews.add(iv);
        }


        refreshAdvertAdapter();
    }

    private void refreshAdvertAdapter() {
        if (advertAdapter != null) {
            advertAdapter = null;
        }

        // A fresh adapter over the current advertViews is set on each call, and the dots are then
        // rebuilt to match its page count.
        advertAdapter = new InfinitePagerAdapter(advertViews);
        mMallAdvert.setAdapter(advertAdapter);

        initAdvertDots();


    }

    @Override
    public void onLatestGoodsLoaded(List<GoodsInfo> goodsList) {
        tipsGoods.clear();
        tipsGoods.addAll(goodsList);
        tipsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGoodsLoaded(List<GoodsInfo> goodsList) {
        // On refresh the list is replaced; on load-more the new page is appended after the goods
        // already shown.
        if (isRefreshing) {
            latestGoods.clear();
        }

        // An empty page keeps the goods already shown and shows the no-more-data message without
        // notifying the adapter.
        if (goodsList.size() > 0) {
            latestGoods.addAll(goodsList);
            latestAdapter.notifyDataSetChanged();
        } else {
            showMessage(getString(R.string.no_more_data));
        }

    }

    @Override
    public void onPullUpLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The flag is set before the request starts, so the result callbacks append and close the
        // load-more indicator.
        isRefreshing = false;
        // latestGoods.size() goes as the second argument, e.g. 20 once twenty goods are shown.
        presenter.loadGoodsPage(-1, latestGoods.size());
    }

    @Override
    public void onPullDownRefresh(PullToRefreshLayout pullToRefreshLayout) {
        isRefreshing = true;
        presenter.loadGoods(false);

    }

    @Override
    public void onGoodsFailed() {
        // Closes whichever indicator the last request opened, passing 1 here and 0 in
        // onGoodsEmpty.
        if (isRefreshing) {
            mHomePage.finishRefresh(1);
        } else {
            mHomePage.finishLoadMore(1);
        }
    }

    @Override
    public void onGoodsEmpty() {
        if (isRefreshing) {
            mHomePage.finishRefresh(0);
        } else {
            mHomePage.finishLoadMore(0);
        }
    }

    /**
     * Both grids and every advert page open GoodsDetailsActivity through here, with the id under
     * goods_id.
     */
    private void openGoodsDetails(int goodsId) {
        Bundle bundle = new Bundle();
        bundle.putInt("goods_id", goodsId);
        launchActivity(GoodsDetailsActivity.class, bundle);
    }
}
