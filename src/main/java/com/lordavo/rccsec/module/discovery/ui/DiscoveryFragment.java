/*
 * Drives a shop home screen: a search bar in place of the toolbar title, an auto-advancing advert
 * pager with dot indicators, and two goods grids inside a pull-to-refresh layout. initData builds
 * the search bar, placeholder adverts and grid adapters, and initViews wires the click, page and
 * refresh listeners. The first time the fragment is shown, onHiddenChanged asks the presenter for
 * goods and starts the handler's scroll loop. The presenter answers through the GoodsView
 * callbacks. These replace the adverts, fill the tips grid, or replace or append to the latest
 * grid according to the refreshing flag set by the last pull gesture.
 */
package com.lordavo.rccsec.module.discovery.ui;

import app.util.ScreenUtils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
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
import com.lordavo.rccsec.base.BaseFragment;
import com.lordavo.rccsec.bean.GoodsInfo;
import com.lordavo.rccsec.bean.TopGoods;
import com.lordavo.rccsec.module.presenter.GoodsInfoPresenter;
import com.lordavo.rccsec.module.view.GoodsView;
import com.lordavo.rccsec.module.application.ui.MallCarBrandActivity;
import com.lordavo.rccsec.module.application.ui.MallSearchActivity;
import com.lordavo.rccsec.module.application.ui.MallTipGoodsActivity;
import com.lordavo.rccsec.module.steward.ui.GoodsDetailsActivity;
import com.lordavo.rccsec.module.steward.ui.ServiceCenterActivity;
import com.lordavo.rccsec.widget.pulltorefresh.PullToRefreshLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own GoodsView for presenter results, as the page listener for the dot indicators, as
 * the refresh listener for pull gestures and as the click listener for the five shortcut texts.
 */
@ActivityFragmentInject(
        contentViewId = R.layout.activity_mall_home,
        toolbarTitle = R.string.goods_mall
)
public class DiscoveryFragment extends BaseFragment<GoodsView, GoodsInfoPresenter> implements GoodsView, ViewPager.OnPageChangeListener,
        PullToRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Bound views are null outside the binding's lifetime, which is why the scroll handler checks
     * the pager before using it.
     */
    @BindView(R.id.mall_home_page) PullToRefreshLayout mHomePage;
    @BindView(R.id.goods_advert) RelativeLayout mAdvertLayout;
    @BindView(R.id.advert_dot) LinearLayout mAdvertDots;
    @BindView(R.id.advert_pager) ViewPager mMallAdvert;
    @BindView(R.id.tips_goods) GridView mTipsGoodsShow;
    @BindView(R.id.latest_goods) GridView mLatestGoodsShow;
    @BindView(R.id.legend_star) TextView tvLegendStar;
    @BindView(R.id.rcc_service) TextView tvRccService;
    @BindView(R.id.car_type) TextView tvCarType;
    @BindView(R.id.goods_type) TextView tvGoodsType;
    @BindView(R.id.more_goods) TextView tvMoreGoods;
    private List<GoodsInfo> tipsGoods = new ArrayList<>();
    private List<GoodsInfo> latestGoods = new ArrayList<>();
    /**
     * Pages of the advert pager, in order; dotViews holds one indicator per entry at the same
     * index.
     */
    private ArrayList<View> advertViews = new ArrayList<>();
    private TipGoodsAdapter tipsAdapter, latestAdapter;
    private InfinitePagerAdapter advertAdapter;
    List<ImageView> dotViews = new ArrayList<>();
    /**
     * Created with the fragment, so it posts to the looper of the thread that constructs it.
     */
    private final AutoScrollHandler handler = new AutoScrollHandler(this);
    /**
     * Three placeholder pages, so the pager and dots show three entries until top goods arrive.
     */
    private int[] advertIcons = new int[]{R.drawable.default_app_icon, R.drawable.default_app_icon, R.drawable.default_app_icon};

    /**
     * refreshing picks finishRefresh or finishLoadMore and whether results replace or append; it
     * is set before each load. firstShow gates the one-time first load.
     */
    private boolean refreshing = true,  // whether it's pulldown(refresh) action
                    firstShow = true;

    /**
     * Keeps only a weak reference, so a queued delayed message does not hold the fragment in
     * memory. Each message with what 1 advances the pager one page and queues the next one in 3000
     * ms. One send therefore starts a loop that runs until the fragment is gone or its pager is
     * unbound.
     */
    private static class AutoScrollHandler extends Handler {
        private final WeakReference<DiscoveryFragment> activityRef;

        @Override
        public void handleMessage(Message msg) {
            DiscoveryFragment activity = activityRef.get();
            if (activity == null)
                return;

            if (msg.what == 1 && activity.mMallAdvert != null) {
                int page = activity.mMallAdvert.getCurrentItem();
                // The index is raised by one with no wrap here, e.g. page 4 goes to 5.
                activity.mMallAdvert.setCurrentItem(page + 1);
                sendEmptyMessageDelayed(1, 3000);
            }
        }

        private AutoScrollHandler(DiscoveryFragment activity) {
            this.activityRef = new WeakReference<>(activity);
        }
    }

    private void openGoodsDetails(int goodsId) {
        Bundle args = new Bundle();
        args.putInt("goods_id", goodsId);
        startActivityWithBundle(GoodsDetailsActivity.class, args);
    }

    private void initAdverts() {
        // The advert area is a third of the screen height, e.g. a screen 1920 px tall gives 640
        // px.
        mAdvertLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getDisplayMetrics(getActivity()).heightPixels / 3));
        for (int icon : advertIcons) {
            ImageView advert = new ImageView(getActivity());
            advert.setImageResource(icon);
            advert.setScaleType(ImageView.ScaleType.FIT_XY);
            advertViews.add(advert);
        }
        refreshAdvertPager();
    }

    private void initDots() {
        // Both lists are cleared first so that rebuilding after new adverts leaves no extra dots.
        dotViews.clear();
        mAdvertDots.removeAllViews();
        for (int i = 0; i < advertViews.size(); i++) {
            ImageView dot = new ImageView(getActivity());
            // Dot 0 starts focused, matching the pager's first page.
            if (i == 0)
                dot.setImageResource(R.drawable.dot_focus);
            else dot.setImageResource(R.drawable.dot_normal);
            // Each dot is a fiftieth of the screen width in pixels, using integer division: 1080
            // px gives 21 px.
            int dotSize = ScreenUtils.getDisplayMetrics(getActivity()).widthPixels / 50;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dotSize, dotSize);
            layoutParams.setMargins(10, 5, 5, 5);
            mAdvertDots.addView(dot, layoutParams);
            dotViews.add(dot);
        }
    }

    private void initGoodsShows() {
        // The grid callbacks change tipsGoods and latestGoods and then notify these adapters, so
        // both adapters must exist before any goods result arrives.
        tipsAdapter = new TipGoodsAdapter(getActivity(), tipsGoods);
        latestAdapter = new TipGoodsAdapter(getActivity(), latestGoods);
        mTipsGoodsShow.setAdapter(tipsAdapter);
        mLatestGoodsShow.setAdapter(latestAdapter);
    }

    private void initSearchBar() {
        // Hides the title and navigation icon, then puts the inflated search bar in the toolbar
        // with side margins of 30 times the density, truncated: a density of 2.75 gives 82 px.
        toolbar.findViewById(R.id.toolbar_title).setVisibility(View.GONE);
        toolbar.setNavigationIcon(null);
        View topBar = View.inflate(getActivity(), R.layout.discovery_top_bar, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        int padding = (int) (ScreenUtils.getDensity(getActivity()) * 30);
        layoutParams.setMargins(padding, 0, padding, 0);
        toolbar.addView(topBar, layoutParams);
        topBar.findViewById(R.id.search_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityIfSupported(MallSearchActivity.class);
            }
        });
    }

    private void refreshAdvertPager() {
        if (advertAdapter != null) {
            advertAdapter = null;
        }
        // A new adapter is made on every refresh so the pager reads the current page list, and the
        // dots are rebuilt to the same count.
        advertAdapter = new InfinitePagerAdapter(advertViews);
        mMallAdvert.setAdapter(advertAdapter);
        initDots();
    }

    @Override
    protected void initViews() {
        tvLegendStar.setOnClickListener(this);
        tvRccService.setOnClickListener(this);
        tvCarType.setOnClickListener(this);
        tvGoodsType.setOnClickListener(this);
        tvMoreGoods.setOnClickListener(this);
        mHomePage.setOnRefreshListener(this);
        mMallAdvert.addOnPageChangeListener(this);
        // Grid positions index straight into the list that backs that grid.
        mTipsGoodsShow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openGoodsDetails(tipsGoods.get(position).getId());
            }
        });
        mLatestGoodsShow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openGoodsDetails(latestGoods.get(position).getId());
            }
        });
    }

    @Override
    protected GoodsInfoPresenter createPresenter() {
        return new GoodsInfoPresenter(getActivity());
    }

    @Override
    public void onPullDownRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Set before the request so the result callbacks replace the latest list and call
        // finishRefresh.
        refreshing = true;
        presenter.loadGoods(false);
    }

    @Override
    public void onPullUpLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Makes results append and close with finishLoadMore. The count of latest goods already
        // held is passed along, e.g. 20 when twenty are shown.
        refreshing = false;
        presenter.loadGoodsPage(-1, latestGoods.size());
    }

    @Override
    public void onGoodsEmpty() {
        // Code 0 goes to whichever finish call matches the pending gesture; onGoodsFailed passes 1
        // the same way.
        if (refreshing) {
            mHomePage.finishRefresh(0);
        } else {
            mHomePage.finishLoadMore(0);
        }
    }

    @Override
    public void onGoodsFailed() {
        if (refreshing) {
            mHomePage.finishRefresh(1);
        } else {
            mHomePage.finishLoadMore(1);
        }
    }

    public void openTipsGoods() {
        startActivityIfSupported(MallTipGoodsActivity.class);
    }

    public void openServiceCenter() {
        startActivityIfSupported(ServiceCenterActivity.class);
    }

    public void openCarBrands() {
        Bundle args = new Bundle();
        // Both brand screens open the same activity; activity_id 1 here and 2 in openGoodsBrands
        // is the only difference.
        args.putInt("activity_id", 1);
        startActivityWithBundle(MallCarBrandActivity.class, args);
    }

    public void openGoodsBrands() {
        Bundle args = new Bundle();
        args.putInt("activity_id", 2);
        startActivityWithBundle(MallCarBrandActivity.class, args);
    }

    @Override
    public void onClick(View v) {
        // legend_star and goods_type both lead to openGoodsBrands.
        switch (v.getId()) {
            case R.id.car_type:
                openCarBrands();
                break;
            case R.id.goods_type:
                openGoodsBrands();
                break;
            case R.id.legend_star:
                openGoodsBrands();
                break;
            case R.id.more_goods:
                openTipsGoods();
                break;
            case R.id.rcc_service:
                openServiceCenter();
                break;
        }
    }

    @Override
    protected void initData() {
        initSearchBar();
        initAdverts();
        initGoodsShows();
    }

    @Override
    public void onTopGoodsLoaded(List<TopGoods> goodsList) {
        // Placeholders or earlier adverts are dropped; an empty list leaves no pages and no dots.
        advertViews.clear();
        for (final TopGoods goods : goodsList) {
            ImageView image = new ImageView(getActivity());
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            // Images load asynchronously through the shared ImageLoader with the application's
            // display options. Each page's click opens the detail screen for its own goods id.
            ImageLoader.getInstance().displayImage(goods.getImageUrl(), image, RccApplication.displayOptions);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openGoodsDetails(goods.getGoodsId());
                }
            });
            advertViews.add(image);
        }
        refreshAdvertPager();
    }

    @Override
    public void onLatestGoodsLoaded(List<GoodsInfo> goodsList) {
        // This result replaces the tips grid entirely.
        tipsGoods.clear();
        tipsGoods.addAll(goodsList);
        tipsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGoodsLoaded(List<GoodsInfo> goodsList) {
        // A pull-down refresh replaces the list; a load-more appends to it.
        if (refreshing)
            latestGoods.clear();
        if (goodsList.size() > 0) {
            latestGoods.addAll(goodsList);
            latestAdapter.notifyDataSetChanged();
        } else {
            // An empty result shows the no-more-data message, and nothing is added.
            showMessage(getString(R.string.no_more_data));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < dotViews.size(); i++) {
            ImageView iv = dotViews.get(i);
            // Page positions can pass the number of dots, so the remainder picks the dot: with 3
            // dots, position 7 focuses dot 1. With no dots the loop never runs, so the remainder
            // is never taken by zero.
            if (i == position % dotViews.size())
                iv.setImageResource(R.drawable.dot_focus);
            else iv.setImageResource(R.drawable.dot_normal);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the hidden state changes, and only once. The flag is cleared after the
        // first load with true and after the 3000 ms auto-scroll loop is started.
        if (firstShow && !isHidden()) {
            presenter.loadGoods(true);
            handler.sendEmptyMessageDelayed(1, 3000);
            firstShow = false;
        }
    }

}
