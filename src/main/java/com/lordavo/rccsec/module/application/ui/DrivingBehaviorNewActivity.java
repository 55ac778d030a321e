/*
 * Shows a driving-behaviour report for either one day or one month, chosen by a radio group, and
 * lets the user step or pick the date. A single selectedTime in epoch seconds drives every
 * request: queryReport formats it for the checked tab, saves the formatted key in dayDate or
 * monthDate, asks the presenter for data and sets the date label. The presenter answers through
 * onReportLoaded, which caches the report for the checked tab and renders it with showReport.
 * Switching tabs reuses a cached report only when its key still matches selectedTime. The metric
 * tiles open a detail screen with the current key.
 */
package com.lordavo.rccsec.module.application.ui;

import app.picker.builder.TimePickerBuilder;
import app.util.DateUtils;
import app.util.FloatMath;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.bean.UBIDataReport;
import com.lordavo.rccsec.module.presenter.UBIDataReportPresenter;
import com.lordavo.rccsec.module.view.UBIDataReportView;
import com.lordavo.rccsec.widget.customview.RoundPercentView;

import java.util.Calendar;
import java.util.Date;

/**
 * 驾驶行为
 */

@ActivityFragmentInject(contentViewId = R.layout.activity_drive_behavior,
        toolbarTitle = R.string.drive_behavior)
public class DrivingBehaviorNewActivity extends BaseActivity<UBIDataReportView, UBIDataReportPresenter>
        implements UBIDataReportView {
    @BindView(R.id.topRg)
    RadioGroup topRg;
    @BindView(R.id.rb_day_report)
    RadioButton rbDayReport;
    @BindView(R.id.rb_month_report)
    RadioButton rbMonthReport;
    @BindView(R.id.behavior_date)
    TextView behaviorDate;
    @BindView(R.id.pre_date)
    ImageButton preBtn;
    @BindView(R.id.next_date)
    ImageButton nextBtn;
    @BindView(R.id.behavior_grade)
    RoundPercentView behaviorGrade;
    @BindView(R.id.speed_up)
    TextView speedUpNumber;
    @BindView(R.id.speed_down)
    TextView speedDownNumber;
    @BindView(R.id.sharp_turn)
    TextView sharpTurnNumber;
    @BindView(R.id.over_speed)
    TextView overSpeedNumber;
    @BindView(R.id.total_mileage)
    TextView totalMileage;
    @BindView(R.id.total_time)
    TextView totalTime;
    @BindView(R.id.over_speed_time)
    TextView overSpeedTime;
    @BindView(R.id.max_speed)
    TextView maxSpeed;
    @BindView(R.id.average_speed)
    TextView averageSpeed;
    @BindView(R.id.over_speed_distance)
    TextView overSpeedMileage;

    /**
     * Key last sent for the day tab, as yyyyMMdd. onReportTypeChanged compares against it and
     * onViewClicked passes it to the detail screen.
     */
    private String dayDate;
    private String monthDate;
    /**
     * Currently chosen moment in seconds since the epoch, not milliseconds. Every date step and
     * every format works from it.
     */
    private long selectedTime;
    /**
     * Last report received while the day tab was checked. It is reused on tab switches while
     * dayDate still matches selectedTime.
     */
    private UBIDataReport dayReport;
    private UBIDataReport monthReport;

    @Override
    protected UBIDataReportPresenter createPresenter() {
        // The activity passes itself as the view, so presenter results come back through
        // onReportLoaded.
        return new UBIDataReportPresenter(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Starts at now, divided by 1000 to get seconds. The first query runs before the listeners
        // are attached and uses whichever tab the layout has checked.
        selectedTime = System.currentTimeMillis() / 1000;
        // 报表
        queryReport();

        topRg.setOnCheckedChangeListener((radioGroup, checkedId) -> onReportTypeChanged(radioGroup, checkedId));
        behaviorDate.setOnClickListener(this::onDateClicked);
        preBtn.setOnClickListener(this::onPreviousClicked);
        nextBtn.setOnClickListener(this::onNextClicked);
    }

    /**
     * 查询报表
     */
    private void queryReport() {
        // If no button is checked, the id is -1, no case matches, and nothing is requested or
        // shown.
        int id = topRg.getCheckedRadioButtonId();
        switch (id) {
            case R.id.rb_day_report:
                // The key is saved before the request, so onReportTypeChanged and onViewClicked
                // see the date of the last request even while its answer is still pending.
                dayDate = DateUtils.formatDate(selectedTime, "yyyyMMdd");
                // 驾驶行为数据
                presenter.reportUBIData(dayDate, true);
                behaviorDate.setText(DateUtils.formatDate(selectedTime, "yyyy-MM-dd"));
                break;
            case R.id.rb_month_report:
                monthDate = DateUtils.formatDate(selectedTime, "yyyyMM");
                // 驾驶行为数据
                presenter.reportUBIData(monthDate, false);
                behaviorDate.setText(DateUtils.formatDate(selectedTime, "yyyy-MM"));
                break;
        }
    }

    /**
     * 报表类型变更
     */
    private void onReportTypeChanged(RadioGroup group, int id) {
        switch (id) {
            case R.id.rb_day_report:
                // A report already loaded for this tab and the current date is shown again without
                // a new request. Only the date label is rebuilt from the current selectedTime.
                if (dayReport == null || !DateUtils.formatDate(selectedTime, "yyyyMMdd").equals(dayDate)) {
                    queryReport();
                } else {
                    showReport(dayReport);
                    behaviorDate.setText(DateUtils.formatDate(selectedTime, "yyyy-MM-dd"));
                }
                break;
            case R.id.rb_month_report:
                // Same rule as the day tab, using the yyyyMM key. A selectedTime moved by days but
                // still inside the same month formats to the same key, so the cached month report
                // is shown again.
                if (monthReport == null || !DateUtils.formatDate(selectedTime, "yyyyMM").equals(monthDate)) {
                    queryReport();
                } else {
                    showReport(monthReport);
                    behaviorDate.setText(DateUtils.formatDate(selectedTime, "yyyy-MM"));
                }
                break;
        }
    }

    /**
     * 选择日期
     */
    private void onDateClicked(View v) {
        showDatePicker();
    }

    /**
     * 上一个
     */
    private void onPreviousClicked(View v) {
        moveBackward();
    }

    /**
     * 下一个
     */
    private void onNextClicked(View v) {
        moveForward();
    }

    /**
     * 选择日期
     */
    private void onDateSelected(Date date, View v) {
        // The picker returns a Date; its milliseconds are cut to seconds to match selectedTime,
        // and the report for the checked tab is requested at once.
        selectedTime = date.getTime() / 1000;
        queryReport();
    }

    /**
     * 后移
     */
    private void moveForward() {
        int id = topRg.getCheckedRadioButtonId();
        switch (id) {
            case R.id.rb_day_report:
                // One day is 86,400 seconds.
                selectedTime += 60 * 60 * 24;
                break;
            case R.id.rb_month_report:
                // The month tab moves a fixed 30 days (2,592,000 seconds) rather than a calendar
                // month. The month key and label then come from reformatting the shifted time.
                selectedTime += 60 * 60 * 24 * 30;
                break;
        }
        queryReport();
    }

    /**
     * 前移
     */
    private void moveBackward() {
        int id = topRg.getCheckedRadioButtonId();
        switch (id) {
            case R.id.rb_day_report:
                // Mirror of moveForward: it subtracts 86,400 seconds for the day tab or 2,592,000
                // for the month tab.
                selectedTime -= 60 * 60 * 24;
                break;
            case R.id.rb_month_report:
                selectedTime -= 60 * 60 * 24 * 30;
                break;
        }
        queryReport();
    }

    /**
     * 显示日期选择器
     */
    private void showDatePicker() {
        int id = topRg.getCheckedRadioButtonId();
        // flag turns the day column on only for the day report, so on the month tab the picker
        // offers year and month alone.
        boolean flag = id == R.id.rb_day_report;
        // 日期范围20年
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // The range runs from 1 February twenty years back to 1 February twenty years ahead. Only
        // year, month and day are set, so the current time of day is kept.
        startDate.set(startDate.get(Calendar.YEAR) - 20, Calendar.FEBRUARY, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR) + 20, Calendar.FEBRUARY, 1);
        TimePickerBuilder builder = new TimePickerBuilder(this, (date, v) -> onDateSelected(date, v));
        // The six booleans enable the year, month, day, hour, minute and second columns in that
        // order, matching the six labels passed below.
        builder.setType(new boolean[]{true, true, flag, false, false, false}).setCancelText(getString(R.string.cancel))
                .setSubmitText(getString(R.string.confirm)).setContentTextSize(16).setTitleSize(16)
                .setTitleText(getString(R.string.select_date)).setCancelOutside(true).setCyclic(true)
                .setTitleColor(Color.WHITE).setSubmitColor(Color.WHITE).setCancelColor(Color.WHITE)
                .setTitleBgColor(0xffee6363).setBgColor(0xfff5f5f5).setDate(selectedDate)
                .setRangeDate(startDate, endDate).setLabels("年", "月", "日", "时", "分", "秒")
                .setCenterLabel(true).setDialog(false);
        builder.build().show();
    }

    /**
     * 显示报表
     */
    private void showReport(UBIDataReport report) {
        // A null report returns early and leaves the previously shown figures in place.
        if (report == null) {
            return;
        }
        // The same total points feed both the ring's progress and its centre text.
        behaviorGrade.setProgress(report.getTotal_points());
        behaviorGrade.setDataStr(String.valueOf(report.getTotal_points()));
        // The four counters share one format string, each filled with its own count.
        speedUpNumber.setText(getString(R.string.behavior_number, report.getSpeed_up_times()));
        speedDownNumber.setText(getString(R.string.behavior_number, report.getSpeed_down_times()));
        sharpTurnNumber.setText(getString(R.string.behavior_number, report.getSpeed_round_times()));
        overSpeedNumber.setText(getString(R.string.behavior_number, report.getOverspeed_times()));
        // Distance and speeds are shown with two decimals, using fixed unit strings.
        totalMileage.setText(getString(R.string.na_km, FloatMath.formatTwoDecimals(report.getDistance())));
        // From 3600 up, the hour format gets whole hours and leftover minutes, so 3725 gives 1 and
        // 2. Below 3600, the minute format gets minutes and leftover seconds, so 125 gives 2 and
        // 5.
        if (report.getTake_time() >= 60 * 60) {
            totalTime.setText(getString(R.string.behavior_time_hour,
                    report.getTake_time() / 3600, report.getTake_time() % 3600 / 60));
        } else {
            totalTime.setText(getString(R.string.behavior_time_min,
                    report.getTake_time() / 60, report.getTake_time() % 60));
        }
        if (report.getTake_time() >= 60 * 60) {
            overSpeedTime.setText(getString(R.string.behavior_time_hour,
                    report.getTake_time() / 3600, report.getTake_time() % 3600 / 60));
        } else {
            overSpeedTime.setText(getString(R.string.behavior_time_min,
                    report.getTake_time() / 60, report.getTake_time() % 60));
        }
        maxSpeed.setText(getString(R.string.na_km_h, FloatMath.formatTwoDecimals(report.getSpeed_max())));
        averageSpeed.setText(getString(R.string.na_km_h, FloatMath.formatTwoDecimals(report.getSpeed())));
        overSpeedMileage.setText(getString(R.string.na_km, FloatMath.formatTwoDecimals(report.getSpeed())));
    }

    @Override
    public void onReportLoaded(UBIDataReport report) {
        // The report is filed under the tab that is checked when it arrives, and is displayed
        // whichever tab that is.
        int id = topRg.getCheckedRadioButtonId();
        switch (id) {
            case R.id.rb_day_report:
                dayReport = report;
                break;
            case R.id.rb_month_report:
                monthReport = report;
                break;
        }

        showReport(report);
    }


    @OnClick({R.id.sharp_turn_view, R.id.over_speed_view, R.id.speed_down_view, R.id.speed_up_view})
    public void onViewClicked(View view) {
        Bundle bundle;
        // Each case builds a new Bundle with the last requested key as "date". That key is null if
        // the checked tab was never queried. "dayReport" is put only for the day tab, so it is
        // absent for the month tab.
        switch (view.getId()) {
            case R.id.speed_up_view:
                bundle = new Bundle();
                int id = topRg.getCheckedRadioButtonId();
                if (id == R.id.rb_day_report) {
                    bundle.putString("date", dayDate);
                    bundle.putBoolean("dayReport",true);
                } else {
                    bundle.putString("date", monthDate);
                }

                // The numeric type code is put as a String, not an int. Only the speed-up and
                // speed-down cases also add a title.
                bundle.putString("type", String.valueOf(51));
                bundle.putString("title", getString(R.string.speed_up) + "报表");
                launchActivity(DrivingBehaviorOverSpeedActivity.class, bundle);
                break;

            case R.id.speed_down_view:
                bundle = new Bundle();
                id = topRg.getCheckedRadioButtonId();
                if (id == R.id.rb_day_report) {
                    bundle.putString("date", dayDate);
                    bundle.putBoolean("dayReport",true);
                } else {
                    bundle.putString("date", monthDate);
                }

                bundle.putString("type", String.valueOf(50));
                bundle.putString("title", getString(R.string.speed_down) + "报表");
                launchActivity(DrivingBehaviorOverSpeedActivity.class, bundle);
                break;
            case R.id.over_speed_view:
                bundle = new Bundle();
                id = topRg.getCheckedRadioButtonId();
                if (id == R.id.rb_day_report) {
                    bundle.putString("date", dayDate);
                    bundle.putBoolean("dayReport",true);
                } else {
                    bundle.putString("date", monthDate);
                }

                bundle.putString("type", String.valueOf(9));
                launchActivity(DrivingBehaviorOverSpeedActivity.class, bundle);
                break;
        }
    }
}
