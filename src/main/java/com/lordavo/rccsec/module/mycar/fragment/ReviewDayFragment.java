package com.lordavo.rccsec.module.mycar.fragment;

import app.picker.listener.f_2;
import app.util.DateUtils;
import app.util.FloatMath;
import app.util.Logger;
import a.f.a.a.c.e_2;
import a.f.a.a.c.h;
import a.f.a.a.c.i;
import a.f.a.a.d.c_2;

import android.support.annotation.IdRes;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseFragment;
import com.lordavo.rccsec.bean.DayAxisValueFormatter;
import com.lordavo.rccsec.bean.DriveHistoryDayList;
import com.lordavo.rccsec.bean.MileageAxisValueFormatter;
import com.lordavo.rccsec.bean.OilAxisValueFormatter;
import com.lordavo.rccsec.bean.SpeedAxisValueFormatter;
import com.lordavo.rccsec.bean.TimeAxisValueFormatter;
import com.lordavo.rccsec.module.mycar.presenter.DriveHistoryDayPresenter;
import com.lordavo.rccsec.module.mycar.view.DriveDayView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.a_2;
import com.github.mikephil.charting.data.b_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Shows a seven-day bar chart that ends on toTime. The radio group picks driving time, mileage,
 * oil or speed as the series to draw.
 */
@ActivityFragmentInject(
        contentViewId = R.layout.fragment_review_day,
        toolbarTitle = R.string.app_name)
public class ReviewDayFragment extends BaseFragment<DriveDayView, DriveHistoryDayPresenter>
        implements DriveDayView, RadioGroup.OnCheckedChangeListener {

    private static final String TAG = ReviewDayFragment.class.getSimpleName();
    @BindView(R.id.bar_chart)
    BarChart mBarChart;
    @BindView(R.id.date)
    TextView mCurSelectDate;
    @BindView(R.id.data_title)
    RadioGroup mTopTitles;

    /**
     * These four lists and dayLabels always hold 7 entries. Index i is day fromTime + i days;
     * showDriveDays uses set() and relies on that size.
     */
    private List<Float> takeTimeList;
    private List<String> dayLabels;
    private List<Float> mileageList;
    private List<Float> oilList;
    private List<Float> speedList;

    /**
     * Both are epoch seconds, not milliseconds. toTime - fromTime is kept at 6 days (518400 s),
     * giving 7 days inclusive.
     */
    private long fromTime;
    private long toTime;
    /**
     * Remembered so that newly loaded data is redrawn as the series the user last picked.
     */
    private int checkedId = R.id.drive_time;

    private void updateDateText() {
        // formDay is the query start and toDay the end; only toDay is shown in the date text.
        String toDay = DateUtils.formatTime(toTime, "yyyyMMdd");
        String formDay = DateUtils.formatTime(fromTime, "yyyyMMdd");

        mCurSelectDate.setText(DateUtils.convertFormat("yyyyMMdd", "yyyy-MM-dd", toDay));
        presenter.loadDayHistory(deviceId, formDay, toDay);
        Logger.debug(TAG, "formDay = " + formDay + "...toDay = " + toDay);
    }

    private void initChart() {
        mBarChart.setDrawBarShadow(false);
        mBarChart.setDrawValueAboveBar(true);
        mBarChart.getDescription().g(false);
        mBarChart.getAxisRight().g(false);
        mBarChart.setMaxVisibleValueCount(60);
        mBarChart.setPinchZoom(false);
        mBarChart.setDrawGridBackground(false);

        // dayLabels is handed over once here. Later label changes are made with set() on this same
        // list and never by reassigning it.
        DayAxisValueFormatter dayAxisValueFormattercm = new DayAxisValueFormatter(dayLabels);
        h xAxis = mBarChart.getXAxis();
        xAxis.O(h.a_2.BOTTOM);
        xAxis.E(false);
        xAxis.F(1.0f);
        xAxis.G(6);
        xAxis.K(dayAxisValueFormattercm);

        TimeAxisValueFormatter custom = new TimeAxisValueFormatter();
        i leftAxis = mBarChart.getAxisLeft();
        leftAxis.H(8, false);
        leftAxis.a0(i.b_2.OUTSIDE_CHART);
        leftAxis.b0(15f);
        leftAxis.D(0f);

        e_2 l = mBarChart.getLegend();
        l.L(e_2.g_2.BOTTOM);
        l.J(e_2.d_2.LEFT);
        l.K(e_2.e_3.HORIZONTAL);
        l.F(false);
        l.H(e_2.c_2.SQUARE);
        l.I(9f);
        l.h(11f);
        l.M(4f);

        //设置数据
        setChartData(takeTimeList, custom);
    }

    /**
     * Builds one bar per list index, with index i as the x value.
     */
    private void setChartData(List<Float> dataList, c_2 custom) {

        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            yVals1.add(new BarEntry(i, dataList.get(i)));
        }
        // A largest value above 20 passes max + 10 (35 gives 45). Anything up to 20 passes a fixed
        // 50.
        if (FloatMath.maxInList(dataList) > 20.0f) {
            mBarChart.getAxisLeft().C(FloatMath.maxInList(dataList) + 10.0f);
        } else {
            mBarChart.getAxisLeft().C(50f);
        }
        mBarChart.getAxisLeft().K(custom);

        String label = String.format(getString(R.string.from_day_to_day),
                DateUtils.formatTime(fromTime, "yyyy-MM-dd"),
                DateUtils.formatTime(toTime, "yyyy-MM-dd"));

        // When the chart already holds data, the first set is updated in place; otherwise a new
        // set is built the first time.
        if (mBarChart.getData() != null && ((a_2) mBarChart.getData()).e() > 0) {
            b_2 set1 = (b_2) ((a_2) mBarChart.getData()).d(0);
            set1.Z0(yVals1);
            set1.U0(label);
            ((a_2) mBarChart.getData()).r();
            mBarChart.s();
            mBarChart.invalidate();
        } else {
            com.github.mikephil.charting.data.e_2<BarEntry> set1 = null;
            set1 = new b_2(yVals1, label);
            ((b_2) set1).T0(false);
            ((b_2) set1).S0(a.f.a.a.i.a_2.f[2]);
            ArrayList dataSets = new ArrayList<>();
            dataSets.add(set1);
            a_2 data = new a_2(dataSets);
            data.s(10f);
            data.u(0.6f);
            mBarChart.setData(data);

        }
    }

    private void showChartByType(@IdRes int resId) {
        switch (resId) {
            case R.id.drive_time:
                TimeAxisValueFormatter custom = new TimeAxisValueFormatter();
                setChartData(takeTimeList, custom);
                break;
            case R.id.drive_mileage:
                MileageAxisValueFormatter mileageFormatter = new MileageAxisValueFormatter();
                setChartData(mileageList, mileageFormatter);
                break;
            case R.id.drive_oil:
                OilAxisValueFormatter oilFormatter = new OilAxisValueFormatter();
                setChartData(oilList, oilFormatter);
                break;
            case R.id.drive_speed:
                SpeedAxisValueFormatter speedFormatter = new SpeedAxisValueFormatter();
                setChartData(speedList, speedFormatter);
                break;
        }
    }

    @Override
    public void showDriveDays(List<DriveHistoryDayList.UbiDayBean> ubiDay) {

        for (int i = 0; i < dayLabels.size(); i++) {
            // fromTime is in seconds, so each step is 86400. For example, i = 2 gives the third
            // day's label.
            String date = DateUtils.formatTime(fromTime + i * 24 * 60 * 60, "MM-dd");
            dayLabels.set(i, date);
        }

        Logger.debug(TAG, "lis size = " + dayLabels.size() + "...lab  size = " + dayLabels.size());

        // Each day is reset to 0 first, so a day with no record shows 0 instead of the previous
        // window's value.
        for (int i = 0; i < dayLabels.size(); i++) {
            //初始为0
            takeTimeList.set(i, 0f);
            mileageList.set(i, 0f);
            oilList.set(i, 0f);
            speedList.set(i, 0f);
            //修改有效值
            for (DriveHistoryDayList.UbiDayBean dayBean : ubiDay) {
                // The server day is matched on month and day only, against the "MM-dd" label.
                String reversDate = DateUtils.convertFormat("yyyy-MM-dd", "MM-dd", dayBean.getDay());
                if (dayLabels.get(i).equals(reversDate)) {
                    // takeTime is divided by 60; for example, 90 becomes 1.5.
                    takeTimeList.set(i, dayBean.getTakeTime() / 60f);
                    mileageList.set(i, (float) dayBean.getDistance());
                    oilList.set(i, (float) dayBean.getTotalOil());
                    speedList.set(i, (float) dayBean.getAverageSpeed());
                }
            }
        }
        showChartByType(checkedId);
    }

    @Override
    protected DriveHistoryDayPresenter createPresenter() {
        return new DriveHistoryDayPresenter();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        this.checkedId = checkedId;
        showChartByType(checkedId);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // featureEnabled is set in initViews. The first time the fragment becomes visible it loads
        // once; later shows do not reload.
        if (featureEnabled && !hidden) {
            updateDateText();
            featureEnabled = false;
        }
    }

    @Override
    protected void initViews() {
        featureEnabled = true;
        mTopTitles.setOnCheckedChangeListener(this);
    }

    /**
     * 日期选择
     */
    @OnClick(R.id.date)
    public void selectDate() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 1 here is February. The range spans 20 years either
        // side of the current year.
        startDate.set(startDate.get(Calendar.YEAR) - 20, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR) + 20, 1, 1);
        new a.b.a.g.a_2(getActivity(), new f_2() {
            @Override
            public void a(Date date, View v) {
                // The picker gives milliseconds, which are converted to seconds. The window
                // becomes the 6 days before the picked date plus the picked date itself.
                toTime = date.getTime() / 1000;
                fromTime = toTime - 6 * 24 * 60 * 60;
                updateDateText();
            }
        }).s(new boolean[]{true, true, true, false, false, false})
                .g(getString(R.string.cancel))
                .n(getString(R.string.confirm))
                .h(16)
                .q(16)
                .r(getString(R.string.select_date))
                .k(true)
                .c(true)
                .p(-1)
                .m(-1)
                .f(-1)
                .o(-1154205)
                .e(-657931)
                .i(selectedDate)
                .l(startDate, endDate)
                .j("年", "月", "日", "时", "分", "秒")
                .b(true)
                .d(false)
                .a()
                .t();
    }

    /**
     * 选择日期向后
     */
    @OnClick(R.id.next_date)
    public void selectNextDate() {
        // Both ends move by 604800 s (7 days), so the window stays 7 days long.
        toTime += 7 * 24 * 60 * 60;
        fromTime += 7 * 24 * 60 * 60;
        updateDateText();
    }

    /**
     * 选择日期向前
     */
    @OnClick(R.id.pre_date)
    public void selectPreDate() {
        toTime -= 7 * 24 * 60 * 60;
        fromTime -= 7 * 24 * 60 * 60;
        updateDateText();
    }

    @Override
    protected void initData() {
        dayLabels = new ArrayList<>();
        mileageList = new ArrayList<>();
        takeTimeList = new ArrayList<>();
        oilList = new ArrayList<>();
        speedList = new ArrayList<>();

        //设置日期
        toTime = System.currentTimeMillis() / 1000;
        // The same 7-day window, ending now.
        fromTime = toTime - 6 * 24 * 60 * 60;
        mCurSelectDate.setText(DateUtils.currentDate("yyyy-MM-dd"));
        // Creates 6 + 1 = 7 entries. add() is called only here; all later updates use set().
        for (int i = 0; i < 6 + 1; i++) {
            String date = DateUtils.formatTime(fromTime + i * 24 * 60 * 60, "MM-dd");
            dayLabels.add(date);
            mileageList.add(0f);
            takeTimeList.add(0f);
            oilList.add(0f);
            speedList.add(0f);
        }
        // Must run after the loop, because the chart is drawn from these filled lists.
        initChart();
    }

}
