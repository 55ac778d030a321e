/*
 * Lists past trips in a pull-to-refresh sticky-header list, loading them ten at a time, month by
 * month, and then resolving each trip's start and end coordinates to addresses. A refresh or a
 * load-more calls presenter.loadHistoryList; the answer arrives in showDriveHistory, or in
 * showMessage otherwise, which replaces or extends segments, moves the paging cursor (queryMonth,
 * pageOffset) and starts geocoding. Reverse geocoding sends one request at a time, stepping
 * geoIndex. Each answer is handled in geoCoderListener, which chains to the next point, and the
 * refresh indicator closes once every point has been handled.
 */
package com.lordavo.rccsec.module.mycar.fragment;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import app.util.DateUtils;
import app.util.Logger;

import butterknife.BindView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.ReviewSegmentAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseFragment;
import com.lordavo.rccsec.bean.DriveHistoryListRsp;
import com.lordavo.rccsec.module.mycar.presenter.DriveHistoryListPresenter;
import com.lordavo.rccsec.module.mycar.view.DriveHistoryView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 回顾轨迹列表
 */
@ActivityFragmentInject(contentViewId = R.layout.fragment_review_segment, toolbarTitle = R.string.app_name)
public class ReviewSegmentFragment extends BaseFragment<DriveHistoryView, DriveHistoryListPresenter>
        implements DriveHistoryView {

    private static final String TAG = ReviewSegmentFragment.class.getSimpleName();
    @BindView(R.id.segment_list)
    StickyListHeadersListView mSegmentListView;
    @BindView(R.id.ptr_classic_header_rotate_view)
    PtrClassicFrameLayout mPtrLayout;
    @BindView(R.id.no_message)
    TextView mNoMessage;
    /**
     * The list handed to the adapter in initData; changes here are shown by the
     * notifyDataSetChanged call in geocodeNext.
     */
    private final List<DriveHistoryListRsp.DriveHistoryListBean> segments = new ArrayList<>();
    private final GeoCoder geoCoder = GeoCoder.newInstance();
    /**
     * Id of the last loaded trip, sent as the offset of the next load-more; reset to 0 when a
     * month is exhausted.
     */
    private int pageOffset = 0;
    /**
     * Counts points, two per trip: even values address the start of trip geoIndex/2 and odd values
     * its end, so geoIndex 5 is the end of trip 2.
     */
    private int geoIndex;
    /**
     * True while a reverse-geocode request is outstanding; geocodeNext sends nothing while it is
     * set.
     */
    private boolean geoBusy;
    /** The outstanding reverse-geocode answer belongs to a list that a refresh has replaced. */
    private boolean geoStale;
    /** A load-more started from the scroll listener has not been answered yet. */
    private boolean loadMorePending;
    /**
     * Set by onLoadMoreBegin and cleared only by onRefreshBegin; it tells showDriveHistory whether
     * to append or replace.
     */
    private boolean loadingMore;
    /**
     * queryMonth is the yyyyMM month of the next request; firstMonth is the first month loaded and
     * the start of each refresh; lastEndMonth is the month in which the first page's last trip
     * ended.
     */
    private String queryMonth;
    private String firstMonth;
    private String lastEndMonth;
    private ReviewSegmentAdapter adapter;
    /** 逆地理编码结果回调 */
    private final OnGetGeoCoderResultListener geoCoderListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                Logger.debug(TAG, "GetGeoCodeResult SUCCESS!");
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // Answers can arrive after the fragment is detached, when getString and the adapter
            // must not be touched, so they are dropped.
            if (!isAdded()) {
                return;
            }
            geoBusy = false;
            // A refresh cleared segments while this request was in flight, so its address belongs
            // to a removed trip; it is dropped and geocoding restarts at index 0 of the new list.
            if (geoStale) {
                geoStale = false;
                geocodeNext();
                return;
            }
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                Logger.debug(TAG,
                        "onGetReverseGeoCodeResult mGeoCoderIndex = " + geoIndex + "..addr = " + result.getAddress());
                // A successful answer stores the address plus its semantic description, or the
                // unknown-address text when the address is empty.
                if (geoIndex % 2 == 0) {
                    if (TextUtils.isEmpty(result.getAddress())) {
                        segments.get(geoIndex / 2).setStartAddress(getString(R.string.unknown_address));
                    } else {
                        segments.get(geoIndex / 2).setStartAddress(result.getAddress() + result.getSematicDescription());
                    }
                } else {
                    if (TextUtils.isEmpty(result.getAddress())) {
                        segments.get(geoIndex / 2).setEndAddress(getString(R.string.unknown_address));
                    } else {
                        segments.get(geoIndex / 2).setEndAddress(result.getAddress() + result.getSematicDescription());
                    }
                }

                geoIndex++;
                geocodeNext();
            } else {
                // A failed or null answer still advances the index, so one bad point cannot stall
                // the chain or the refresh indicator.
                if (geoIndex % 2 == 0) {
                    segments.get(geoIndex / 2).setStartAddress(getString(R.string.unknown_address));
                } else {
                    segments.get(geoIndex / 2).setEndAddress(getString(R.string.unknown_address));
                }
                geoIndex++;
                geocodeNext();
            }
        }
    };

    /**
     * 获取最后一条数据行程单id
     */
    private int getLastItemId() {
        // Returns 0 for an empty list, the same offset a fresh page uses.
        int id = 0;
        if (segments.size() > 0) {
            id = segments.get(segments.size() - 1).getId();
        }
        return id;
    }

    /**
     * 自动触发下拉刷新
     */
    private void startAutoRefresh() {
        if (mPtrLayout != null) {
            mPtrLayout.autoRefresh();
        }
    }

    /** 无数据时显示提示 */
    private void updateEmptyView() {
        if (segments.size() > 0) {
            mNoMessage.setVisibility(View.GONE);
        } else {
            mNoMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取起始点逆编码地址
     */
    private void geocodeNext() {
        if (!isAdded()) {
            return;
        }
        // Redraws on every step so that each address appears as soon as it resolves.
        adapter.notifyDataSetChanged();
        // 全部地址解析完成后结束刷新
        if (geoIndex / 2 >= segments.size()) {
            if (mPtrLayout != null) {
                mPtrLayout.refreshComplete();
            }
            return;
        }
        // Keeps a single request in flight; its answer clears geoBusy and calls back in here.
        if (segments.size() <= 0 || geoBusy) {
            return;
        }
        geoBusy = true;
        LatLng latLng = null;
        if (geoIndex % 2 == 0) {
            latLng = new LatLng(segments.get(geoIndex / 2).getBeginLat(),
                    segments.get(geoIndex / 2).getBeginLon());
        } else {
            latLng = new LatLng(segments.get(geoIndex / 2).getEndLat(),
                    segments.get(geoIndex / 2).getEndLon());
        }
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(
                convertCoordinate(latLng)));
    }

    /**
     * 逆解析地址前先转换坐标
     */
    private LatLng convertCoordinate(LatLng sourceLatLng) {
        // Reverse geocoding is given coordinates converted from the converter's COMMON type into
        // the map SDK's own coordinate system.
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.COMMON);
        converter.coord(sourceLatLng);
        return converter.convert();
    }

    @Override
    public void showMessage(String message) {
        // An answer without data ends the pending load-more and the refresh indicator, and updates
        // the empty-list hint.
        super.showMessage(message);
        loadMorePending = false;
        if (mPtrLayout != null) {
            mPtrLayout.refreshComplete();
        }
        updateEmptyView();
    }

    @Override
    protected DriveHistoryListPresenter createPresenter() {
        return new DriveHistoryListPresenter();
    }

    @Override
    public void onDestroy() {
        // Releases the geocoder as the fragment goes; any later answer is also ignored through the
        // isAdded checks.
        geoCoder.destroy();
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);
        // 下拉刷新与上拉加载更多
        final PtrHandler2 ptrHandler = new PtrHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always asks for offset 0 of firstMonth once one is known, or of
                // queryMonth before any data has arrived.
                loadingMore = false;
                // 下拉刷新从第一次加载到的月份开始
                if (!TextUtils.isEmpty(firstMonth)) {
                    queryMonth = firstMonth;
                }
                presenter.loadHistoryList(queryMonth, deviceId, 0, 10);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                loadingMore = true;
                presenter.loadHistoryList(queryMonth, deviceId, pageOffset, 10);
            }
        };
        mPtrLayout.setPtrHandler(ptrHandler);
        // The served PtrFrameLayout has no pull-up: a scroll that comes to rest at the list's end
        // loads more.
        mSegmentListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads more once per scroll that comes to rest where the list cannot move
                // further; loadMorePending blocks repeats until showDriveHistory or showMessage
                // clears it.
                if (scrollState == SCROLL_STATE_IDLE && !loadMorePending
                        && ptrHandler.checkCanDoLoadMore(mPtrLayout, view, null)) {
                    loadMorePending = true;
                    ptrHandler.onLoadMoreBegin(mPtrLayout);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // autoRefresh is posted 200 ms later on this thread's Handler and triggers onRefreshBegin
        // for the first load.
        new Handler().postDelayed(() -> startAutoRefresh(), 200);
    }

    @Override
    public void showDriveHistory(DriveHistoryListRsp rsp) {
        loadMorePending = false;
        if (!loadingMore) {
            // 非加载更多状态才将数据清空
            segments.clear();
            // A fresh list restarts addressing at 0; if a request is still outstanding, geoStale
            // marks its answer to be discarded.
            geoIndex = 0;
            geoStale = geoBusy;
        }
        // 记录加载的起始月份（起始的结束月份）
        if (TextUtils.isEmpty(firstMonth) && rsp.getDriveHistoryList().size() > 0) {
            String firstStartDate = rsp.getDriveHistoryList().get(0).getBeginDate();
            // 转为yyyyMM格式
            firstMonth = firstStartDate.substring(0, 7).replace("-", "");
            // 第一次加载的最后一条数据的结束日期
            String lastEndDate = rsp.getDriveHistoryList().get(rsp.getDriveHistoryList().size() - 1).getEndDate();
            lastEndMonth = lastEndDate.substring(0, 7).replace("-", "");
            Logger.info(TAG, "LoadMoreDate " + lastEndMonth);
            // Later pages continue from the month in which the first page's last trip ended.
            queryMonth = lastEndMonth;
        }

        segments.addAll(rsp.getDriveHistoryList());
        geocodeNext();
        updateEmptyView();
        // The next page of the same month starts after the last trip's id.
        pageOffset = getLastItemId();
        // 返回少于10条时该月已加载完毕，切换到前一个月
        if (rsp.getDriveHistoryList().size() < 10 && !TextUtils.isEmpty(queryMonth)) {
            queryMonth = DateUtils.previousMonth(queryMonth, "yyyyMM");
            pageOffset = 0;
        }
    }

    @Override
    protected void initData() {
        // The adapter reads segments; the deviceModel is passed along with it.
        adapter = new ReviewSegmentAdapter(getActivity(), segments, deviceModel);
        mSegmentListView.setAdapter(adapter);
    }
}
