/*
 * Shows a paged list of driving-behaviour records that the presenter fetches by behaviour type,
 * then turns each record's coordinates into an address with the Baidu reverse geocoder, one record
 * at a time. Pull-down clears the date and cursor and replaces the list. Pull-up appends a batch,
 * using the last item's id as the cursor, and a short batch moves the query date to the adjacent
 * period. The list is a static field shared by reference with the adapter, so each change is
 * followed by notifyDataSetChanged. The code ends the refresh indicator only when the geocoding
 * chain passes the end of the list or an error arrives.
 */
package com.lordavo.rccsec.module.application.ui;

import app.util.DateUtils;
import app.util.Logger;
import app.util.StringUtils;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.DrivingBehaviorOverSpeedAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.bean.SpeedBehavior;
import com.lordavo.rccsec.bean.UBIOverSpeedData;
import com.lordavo.rccsec.module.presenter.SpeedBehaviorPresenter;
import com.lordavo.rccsec.module.view.OverSpeedView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.List;

/**
 * 超速行为界面
 */

@ActivityFragmentInject(
        contentViewId = R.layout.activity_ubi_overspeed,
        toolbarTitle = R.string.overspeed_report
)
public class DrivingBehaviorOverSpeedActivity extends BaseActivity<OverSpeedView,SpeedBehaviorPresenter> implements OverSpeedView {
    @BindView(R.id.list_overspeed)
    ListView listOverspeed;
    @BindView(R.id.ptr_classic_header_rotate_view)
    PtrClassicFrameLayout mPtrLayout;
    @BindView(R.id.no_message)
    TextView mNoMessage;
    //该推送类型下显示速度
    private int pushTypeOverSpeed = 9;
    //推送消息标题
    private String pushMsgTitle;
    //推送消息类型，决定查询方式
    private int behaviorType;
    //是否显示速度
    private boolean showSpeed;
    //查询日期及列表首尾日期
    private String endDate,startDate,date;
    //时间间隔的详细程度
    private boolean dayReport;

    private DrivingBehaviorOverSpeedAdapter adapter;

    private final String tag = DrivingBehaviorOverSpeedActivity.class.getSimpleName();
    /**
     * Not a page number: holds the id of the last loaded item, which is the cursor for the next
     * pull-up; reset to 0 when the query date is stepped.
     */
    private int pageIndex = 0;
    private final int pageSize = 12;
    /**
     * True during a pull-up, so the next loaded batch is appended instead of replacing the list.
     */
    private boolean loadingMore;
    /**
     * Position in speedBehaviors of the next record to reverse-geocode; each geocoder answer
     * advances it by one.
     */
    private int currentIndex;
    /**
     * True while a reverse-geocode request is outstanding; stops refreshAndGeocode from starting a
     * second request alongside it.
     */
    private boolean geocoding;
    /**
     * Set when a refresh starts while a request is pending, so that request's result is dropped.
     */
    private boolean skipGeocodeResult;
    private GeoCoder geoCoder = GeoCoder.newInstance();
    /**
     * Every reverse-geocode answer, success or failure, writes an address into the record at
     * currentIndex, advances the index and calls refreshAndGeocode, which starts the next request,
     * so lookups run serially down the list.
     */
    private OnGetGeoCoderResultListener geoCoderListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            if (null != geoCodeResult && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                Logger.debug(tag, "GetGeoCodeResult SUCCESS!");
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            geocoding = false;
            // A stale answer from before a refresh would write into the wrong record, so it is
            // dropped and the chain restarts at currentIndex, which the refresh set to 0.
            if (skipGeocodeResult) {
                skipGeocodeResult = false;
                refreshAndGeocode();
                return;
            }
            if (null != result && result.error == SearchResult.ERRORNO.NO_ERROR) {
                Logger.debug(tag, "onGetReverseGeoCodeResult.....address = " + result.getAddress());
                if(TextUtils.isEmpty(result.getAddress())){
                    speedBehaviors.get(currentIndex).setAddress(getString(R.string.unknown_address));
                }else {
                    // The address and the semantic description are joined with no separator.
                    speedBehaviors.get(currentIndex).setAddress(result.getAddress() + result.getSematicDescription());
                }
                currentIndex ++;
                refreshAndGeocode();
            } else {
                // A null result or an error still advances, so one failing point does not stall
                // the rest of the list.
                speedBehaviors.get(currentIndex).setAddress(getString(R.string.unknown_address));
                currentIndex ++;
                refreshAndGeocode();

            }
        }
    };

    //当前显示的列表
    public static List<SpeedBehavior> speedBehaviors = new ArrayList<>();

    /**
     *     根据不同的behavior被点列表的不同行为而查询
     * @param pageIndex 上一页最后一项的id，0为第一页
     */
    private void requestData(int pageIndex) {
        //根据不同的behavior被点列表的不同行为而查询
        switch (behaviorType) {
            // Types 121, 122 and 4 default an empty date to the current month in yyyy-MM; type 120
            // does not send date, and the default branch passes date unchanged, even when empty.
            case 120:
                presenter.queryBehaviorSummary(deviceId,pageIndex,pageSize);
                break;
            case 121:
                if (StringUtils.isEmpty(date)) {
                    date = DateUtils.formatCurrentDate("yyyy-MM");
                }
                Logger.debug(tag, "request shake date: " + date);
                presenter.queryOverSpeedCount(date,pageIndex,pageSize);
                break;
            case 122:
                if (StringUtils.isEmpty(date)) {
                    date = DateUtils.formatCurrentDate("yyyy-MM");
                }
                presenter.queryOverSpeed(date,pageIndex,pageSize);
                break;
            case 4:
                if (StringUtils.isEmpty(date)) {
                    date = DateUtils.formatCurrentDate("yyyy-MM");
                }
                presenter.querySpeedBehavior(date,pageIndex,pageSize);
                break;
            default:
                presenter.queryOverSpeedDetail(date,behaviorType,pageIndex,pageSize);
                break;
        }
    }


    /**
     *  返回列表最后一项的id，列表为空时返回0
     */
    private int lastItemId(){
        // For a list whose last item has id 57 this returns 57, which becomes the cursor for the
        // next pull-up.
        int lastId = 0;
        if(speedBehaviors.size() > 0){
                lastId = speedBehaviors.get(speedBehaviors.size()-1).getId();
        }
        return lastId;
    }

    /**
     *  设置空页面状态
     */
    private void updateEmptyView(){
        if(speedBehaviors.size() > 0){
            mNoMessage.setVisibility(View.GONE);
        }else {
            mNoMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraws the list, then either ends the refresh indicator once currentIndex has passed the
     * last record, or starts the lookup for the record at currentIndex if none is running. Called
     * after each loaded batch and after each geocoder answer.
     */
    private void refreshAndGeocode() {
        adapter.notifyDataSetChanged();
        if(currentIndex >= speedBehaviors.size())
        {
            if(mPtrLayout != null) {
                mPtrLayout.refreshComplete();
            }
            return;
        }

        if(speedBehaviors.size() > 0 && !geocoding){
                geocoding = true;
                LatLng location = new LatLng(speedBehaviors.get(currentIndex).getLat(), speedBehaviors.get(currentIndex).getLon());
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(location));
        }
    }

    @Override
    protected void initData() {
        mPtrLayout.setPtrHandler(new PtrHandler2() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                Logger.info(tag, "onRefreshBegin  RefreshDate " + startDate);
                // Clearing date and startDate makes requestData fall back to the current month and
                // lets the first non-empty batch set the period again.
                date = "";
                startDate = "";
                loadingMore = false;
                // A lookup still in flight refers to the old list, so its answer is marked to be
                // dropped.
                skipGeocodeResult = geocoding;
                currentIndex = 0;
                requestData(0);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // 上拉加载更多
                loadingMore = true;
                // pageIndex is the cursor left by the previous batch, or 0 if that batch stepped
                // the date.
                requestData(pageIndex);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, header);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header){
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // 延迟自动刷新
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Fires 200 ms after initData and triggers onRefreshBegin for the first load; the
                // geocoder listener below is attached synchronously before then.
                mPtrLayout.autoRefresh();
            }
        }, 200);
        geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);
    }

    @Override
    protected void initView() {
        if(getIntent().hasExtra("date")) {
            date = getIntent().getExtras().getString("date");
        }else {
            date = "";
        }
        if(getIntent().hasExtra("dayReport")){
            dayReport = true;
        }else {
            dayReport = false;
        }
        if(getIntent().hasExtra("push_msg_type")) {
            // The extra is read as a String and parsed, so a non-numeric value throws
            // NumberFormatException. When the extra is absent, behaviorType stays 0 and
            // requestData takes its default branch.
            behaviorType = Integer.parseInt(getIntent().getExtras().getString("push_msg_type"));
            if (behaviorType == pushTypeOverSpeed) {
                showSpeed = true;
            } else {
                showSpeed = false;
            }
        }else {
            showSpeed = false;
        }
        pushMsgTitle = getIntent().getExtras().getString("push_msg_title");
        if(StringUtils.isNotEmpty(pushMsgTitle))
            setToolbarTitle(pushMsgTitle);
        // The static list can still hold records from an earlier instance, so it is emptied before
        // the adapter takes it.
        speedBehaviors.clear();
        adapter = new DrivingBehaviorOverSpeedAdapter(this, speedBehaviors, showSpeed);
        listOverspeed.setAdapter(adapter);
    }

    @Override
    public void onSpeedBehaviorLoaded(List<SpeedBehavior> speedBehavior) {
        // A pull-down replaces the list and restarts geocoding at position 0. A pull-up keeps the
        // list and currentIndex, so the running chain continues into the appended items.
        if (!loadingMore) {
            speedBehaviors.clear();
            currentIndex = 0;
            skipGeocodeResult = geocoding;

        }
        // Set per pull-down, from its first non-empty batch. alarmDate is expected as "yyyy-MM-dd
        // HH:mm:ss". Taking the first 10 characters without dashes gives yyyyMMdd, and the first 7
        // gives yyyyMM.
        if(TextUtils.isEmpty(startDate) && speedBehavior.size() > 0) {
            if (dayReport) {
                startDate = speedBehavior.get(0).getAlarmDate().substring(0, 10).replace("-", "");
                endDate = speedBehavior.get(speedBehavior.size() - 1).getAlarmDate().substring(0, 10).replace("-", "");
            } else {
                startDate = speedBehavior.get(0).getAlarmDate().substring(0, 7).replace("-", "");
                endDate = speedBehavior.get(speedBehavior.size() - 1).getAlarmDate().substring(0, 7).replace("-", "");
            }
            // For these types endDate is reformatted to yyyy-MM, which matches the yyyy-MM
            // stepping applied to them below.
            if (behaviorType == 10 || behaviorType == 121 || behaviorType == 122) {
                endDate = DateUtils.convertDate("yyyy-MM-dd HH:mm:ss", "yyyy-MM", speedBehavior.get(speedBehavior.size() - 1).getAlarmDate());
            }
            Logger.info(tag, "LoadMoreDate " + endDate);
            date = endDate;
        }
        speedBehaviors.addAll(speedBehavior);
        refreshAndGeocode();
        updateEmptyView();
        //根据列表项返回最后一个id数据，并存储，以备下次查询
        pageIndex = lastItemId();
        //当前列表没有填满，并当前选择的时间项不空：切换查询日期
        if(speedBehavior.size() < pageSize && !TextUtils.isEmpty(date)) {
            // With pageSize 12, a batch of 5 steps the date in the format matching the type and
            // resets the cursor to 0, so the next pull-up queries the new period from its start. A
            // full batch of 12 keeps the date and the last id.
            if (behaviorType == 10 || behaviorType == 121 || behaviorType == 122) {
                date = DateUtils.stepMonth(date, "yyyy-MM");
            } else if (dayReport) {
                date = DateUtils.stepDay(date, "yyyyMMdd");
            } else {
                date = DateUtils.stepMonth(date, "yyyyMM");
            }
            pageIndex = 0;
        }
    }

    @Override
    public void onOverSpeedLoaded(List<UBIOverSpeedData> overSpeedData) {

    }

    @Override
    public void onOverSpeedEmpty() {

    }

    @Override
    public void onError(String errorMsg) {
        // The indicator is ended here because, on failure, refreshAndGeocode is not called, and
        // the geocoding chain is what normally ends it.
        mPtrLayout.refreshComplete();
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected SpeedBehaviorPresenter createPresenter() {
        return new SpeedBehaviorPresenter(this);
    }

    @OnItemClick(R.id.list_overspeed)
    public void onClickListItem(int position) {
        // position indexes the static list directly, which matches the rows because the adapter is
        // backed by the same list. The camera path passes only this position, not the record.
        SpeedBehavior item = speedBehaviors.get(position);
        Bundle bundle = new Bundle();
        //对于摄像头的警报需要跳转到照片显示页面
        if(item.getAttachmentList() == null || item.getAttachmentList().isEmpty()) {
            bundle.putSerializable("speed_bean", item);
            //是否显示车辆速度等信息
            bundle.putBoolean("show_speed",showSpeed);
            launchActivity(AlarmLocationActivity.class, bundle);
        } else{
            bundle.putInt("position",position);
            bundle.putString("push_msg_title",pushMsgTitle);
            launchActivity(CameraAlarmActivity.class, bundle);

        }
    }

    @Override
    protected void onDestroy() {
        // The geocoder is created as a field initializer, so it lives for the whole activity and
        // is released before the superclass teardown.
        geoCoder.destroy();
        super.onDestroy();
    }
}
