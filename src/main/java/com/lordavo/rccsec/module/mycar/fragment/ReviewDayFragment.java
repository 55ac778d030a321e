/*
 * Draws a bar chart of one driving metric per day (time, mileage, oil or average speed) over a
 * seven-day window that ends at toTime. initData creates seven zeroed slots in each list, sets the
 * window to the last seven days and builds the chart. The first time the fragment becomes visible
 * after initViews, onHiddenChanged calls updateDateText, which asks the presenter for that window.
 * The presenter answers through showDriveDays, which fills the lists and redraws the selected
 * metric. The date picker and the previous/next buttons move the window and request data again;
 * the radio group switches metrics without reloading.
 */
package com.lordavo.rccsec.module.mycar.fragment;

import app.picker.builder.TimePickerBuilder;
import app.picker.listener.OnTimeSelectListener;
import app.util.DateUtils;
import app.util.FloatMath;
import app.util.Logger;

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
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BaseDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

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
     * Parallel lists: index i holds day i counted from fromTime. initData sets all five to length
     * 7 and later code only overwrites slots, never resizes them.
     */
    private List<Float> takeTimeList;
    private List<String> dayLabels;
    private List<Float> mileageList;
    private List<Float> oilList;
    private List<Float> speedList;

    /**
     * Both are seconds, not milliseconds. fromTime is always six days before toTime, which makes a
     * seven-day window counting both ends.
     */
    private long fromTime;
    private long toTime;
    /**
     * Remembers the selected metric so that newly arrived data is redrawn in it; drive time is the
     * default.
     */
    private int checkedId = R.id.drive_time;

    /**
     * Formats both ends as yyyyMMdd, shows the end date as yyyy-MM-dd and requests that range. The
     * chart changes only when showDriveDays runs later.
     */
    private void updateDateText() {
        String toDay = DateUtils.formatTime(toTime, "yyyyMMdd");
        String formDay = DateUtils.formatTime(fromTime, "yyyyMMdd");

        mCurSelectDate.setText(DateUtils.convertFormat("yyyyMMdd", "yyyy-MM-dd", toDay));
        presenter.loadDayHistory(deviceId, formDay, toDay);
        Logger.debug(TAG, "formDay = " + formDay + "...toDay = " + toDay);
    }

    private void initChart() {
        mBarChart.setDrawBarShadow(false);
        mBarChart.setDrawValueAboveBar(true);
        mBarChart.getDescription().setEnabled(false);
        mBarChart.getAxisRight().setEnabled(false);
        mBarChart.setMaxVisibleValueCount(60);
        mBarChart.setPinchZoom(false);
        mBarChart.setDrawGridBackground(false);

        DayAxisValueFormatter dayAxisValueFormattercm = new DayAxisValueFormatter(dayLabels);
        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // A granularity of 1 keeps x-axis labels on whole indices, so each label lines up with one
        // day slot in dayLabels.
        xAxis.setGranularity(1.0f);
        xAxis.setLabelCount(6);
        xAxis.setValueFormatter(dayAxisValueFormattercm);

        // Drive time is the first metric drawn; setChartData installs the matching left-axis
        // formatter every time it runs.
        TimeAxisValueFormatter custom = new TimeAxisValueFormatter();
        YAxis leftAxis = mBarChart.getAxisLeft();
        leftAxis.setLabelCount(8, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        // Bars start from zero; setChartData sets the top of the axis for each data set.
        leftAxis.setAxisMinimum(0f);

        Legend l = mBarChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setXEntrySpace(4f);

        //设置数据
        setChartData(takeTimeList, custom);
    }

    /**
     * Turns dataList into one bar per index and reuses the chart's first data set if one exists;
     * otherwise it creates the set. The formatter passed in labels the left axis for that metric.
     */
    private void setChartData(List<Float> dataList, IAxisValueFormatter custom) {

        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            yVals1.add(new BarEntry(i, dataList.get(i)));
        }
        // A largest value above 20 gets 10 units of headroom, for example 35 gives an axis top of
        // 45. Otherwise the top is fixed at 50, for example 12 gives 50.
        if (FloatMath.maxInList(dataList) > 20.0f) {
            mBarChart.getAxisLeft().setAxisMaximum(FloatMath.maxInList(dataList) + 10.0f);
        } else {
            mBarChart.getAxisLeft().setAxisMaximum(50f);
        }
        mBarChart.getAxisLeft().setValueFormatter(custom);

        // The legend label shows the window's first and last day as yyyy-MM-dd.
        String label = String.format(getString(R.string.from_day_to_day),
                DateUtils.formatTime(fromTime, "yyyy-MM-dd"),
                DateUtils.formatTime(toTime, "yyyy-MM-dd"));

        // Replacing the values in place keeps the chart's data set and styling; both notify calls
        // come before invalidate so the chart recomputes its bounds before redrawing.
        if (mBarChart.getData() != null && mBarChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) mBarChart.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            set1.setLabel(label);
            mBarChart.getData().notifyDataChanged();
            mBarChart.notifyDataSetChanged();
            mBarChart.invalidate();
        } else {
            BaseDataSet<BarEntry> set1 = null;
            set1 = new BarDataSet(yVals1, label);
            // Values are hidden on the bars; the 0.6 bar width leaves gaps between the day slots.
            set1.setDrawValues(false);
            set1.setColor(ColorTemplate.MATERIAL_COLORS[2]);
            ArrayList dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setBarWidth(0.6f);
            mBarChart.setData(data);

        }
    }

    private void showChartByType(@IdRes int resId) {
        // An id other than these four leaves the chart unchanged.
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
            // Day i is fromTime plus i days in seconds; for example, i = 3 adds 259200. The labels
            // are rebuilt in case the window moved since they were last set.
            String date = DateUtils.formatTime(fromTime + i * 24 * 60 * 60, "MM-dd");
            dayLabels.set(i, date);
        }

        Logger.debug(TAG, "lis size = " + dayLabels.size() + "...lab  size = " + dayLabels.size());

        // Each slot is reset to 0 and then filled from the record whose yyyy-MM-dd day matches the
        // slot's MM-dd label. Days with no record stay 0, and if two records match, the later one
        // wins. The match ignores the year.
        for (int i = 0; i < dayLabels.size(); i++) {
            //初始为0
            takeTimeList.set(i, 0f);
            mileageList.set(i, 0f);
            oilList.set(i, 0f);
            speedList.set(i, 0f);
            //修改有效值
            for (DriveHistoryDayList.UbiDayBean dayBean : ubiDay) {
                String reversDate = DateUtils.convertFormat("yyyy-MM-dd", "MM-dd", dayBean.getDay());
                if (dayLabels.get(i).equals(reversDate)) {
                    // The take time is divided by 60 before charting.
                    takeTimeList.set(i, dayBean.getTakeTime() / 60f);
                    mileageList.set(i, (float) dayBean.getDistance());
                    oilList.set(i, (float) dayBean.getTotalOil());
                    speedList.set(i, (float) dayBean.getAverageSpeed());
                }
            }
        }
        // The currently selected metric is redrawn, so a new window keeps the user's tab.
        showChartByType(checkedId);
    }

    @Override
    protected DriveHistoryDayPresenter createPresenter() {
        return new DriveHistoryDayPresenter();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // The field is updated so that later data loads keep this selection.
        this.checkedId = checkedId;
        showChartByType(checkedId);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // featureEnabled is set in initViews and cleared here, so only the first time the fragment
        // is shown triggers a load; later shows keep the current data.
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
        // The picker spans 20 years either side of now. Calendar months are zero-based, so month 1
        // here is February.
        startDate.set(startDate.get(Calendar.YEAR) - 20, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR) + 20, 1, 1);
        new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date, converted from milliseconds to seconds, becomes the window's
                // end, and the window starts six days earlier.
                toTime = date.getTime() / 1000;
                fromTime = toTime - 6 * 24 * 60 * 60;
                updateDateText();
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText(getString(R.string.cancel))
                .setSubmitText(getString(R.string.confirm))
                .setContentTextSize(16)
                .setTitleSize(16)
                .setTitleText(getString(R.string.select_date))
                .setCancelOutside(true)
                .setCyclic(true)
                .setTitleColor(-1)
                .setSubmitColor(-1)
                .setCancelColor(-1)
                .setTitleBgColor(-1154205)
                .setBgColor(-657931)
                .setDate(selectedDate)
                .setRangeDate(startDate, endDate)
                .setLabels("年", "月", "日", "时", "分", "秒")
                .setCenterLabel(true)
                .setDialog(false)
                .build()
                .show();
    }

    /**
     * 选择日期向后
     */
    @OnClick(R.id.next_date)
    public void selectNextDate() {
        // Both ends shift by a full week (604800 s), which keeps the seven-day width and moves to
        // the next window without overlap.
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
        // This matches the six-day gap that the picker and updateDateText assume.
        fromTime = toTime - 6 * 24 * 60 * 60;
        mCurSelectDate.setText(DateUtils.currentDate("yyyy-MM-dd"));
        // Seven slots, one for each day from fromTime to toTime; showDriveDays depends on this
        // length.
        for (int i = 0; i < 6 + 1; i++) {
            String date = DateUtils.formatTime(fromTime + i * 24 * 60 * 60, "MM-dd");
            dayLabels.add(date);
            mileageList.add(0f);
            takeTimeList.add(0f);
            oilList.add(0f);
            speedList.add(0f);
        }
        // The lists must already be filled here, because initChart draws the zeroed drive-time
        // values until real data arrives.
        initChart();
    }

}
