/*
 * Shows a driving-behaviour report for one day or one month and lets the user change the period or
 * open detail lists. initView formats today's year, month and day, fills both date labels and
 * requests the day report. The radio group and the date picker callback onDateSet both call
 * presenter.reportUBIData with the current date string and the dayReport flag. onReportLoaded
 * fills in the figures and stores four event counts. onViewClicked checks those counts before it
 * launches DrivingBehaviorOverSpeedActivity with the date, the mode, a push_msg_type code and a
 * title.
 */
package com.lordavo.rccsec.module.application.ui;

import app.util.DateUtils;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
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
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.math.BigDecimal;

@ActivityFragmentInject(contentViewId = R.layout.activity_driving_behavior,
        toolbarTitle = R.string.drive_behavior
)
public class DrivingBehaviorActivity extends BaseActivity<UBIDataReportView, UBIDataReportPresenter> implements UBIDataReportView, OnDateSetListener {

    @BindView(R.id.rb_day_report)
    RadioButton rbDayReport;
    @BindView(R.id.rb_month_report)
    RadioButton rbMonthReport;
    @BindView(R.id.topRg)
    RadioGroup topRg;
    /**
     * Latest date parts as strings from DateUtils.format. Both modes share them, so picking a
     * month also overwrites day.
     */
    private String year;
    private String month;
    private String day;
    /**
     * True while the day tab is selected. It chooses which date string and which labels onDateSet
     * and the detail clicks use.
     */
    private Boolean dayReport = true;
    /**
     * dayDate is year, month and day joined with no separator (yyyyMMdd, eight characters), and
     * monthDate is year and month (yyyyMM). Each keeps its value while the other mode is active.
     */
    private String dayDate;
    private String monthDate;
    /**
     * Event counts from the last loaded report. They stay 0 until onReportLoaded runs, and a zero
     * count makes the matching row ignore clicks.
     */
    private int overspeedCount = 0;
    private int speedUpCount = 0;
    private int speedDownCount = 0;
    private int sharpTurnCount = 0;

    /**
     * type (YEAR_MONTH_DAY or YEAR_MONTH) decides which wheels appear, and the title also serves
     * as the fragment tag passed to show.
     */
    private void showDatePicker(String title, Type type) {
        // Build the date picker with this activity as callback and show it under the given title
        TimePickerDialog mDialogAll = new TimePickerDialog.Builder()
                .setThemeColor(ContextCompat.getColor(this, R.color.percent_pink_red))
                .setCurrentMillseconds(System.currentTimeMillis())
                .setTitleStringId(title)
                .setWheelItemTextSize(16)
                .setCallBack(this)
                .setType(type)
                .build();

        mDialogAll.show(getSupportFragmentManager(), title);
    }

    @Override
    protected void initData() {
        // The day tab is selected here before the change listener is attached, so this selection
        // sends no request of its own.
        topRg.check(rbDayReport.getId());

        topRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Switching tabs toggles which date row is visible and reloads the report for that
                // mode's stored date, without opening the picker.
                if (rbDayReport.getId() == checkedId) {
                    dayReport = true;
                    ubiDayReportTime.setVisibility(View.VISIBLE);
                    ubiMonReportTime.setVisibility(View.GONE);
                    presenter.reportUBIData(dayDate, dayReport);
                } else if (rbMonthReport.getId() == checkedId) {
                    dayReport = false;
                    ubiDayReportTime.setVisibility(View.GONE);
                    ubiMonReportTime.setVisibility(View.VISIBLE);
                    presenter.reportUBIData(monthDate, dayReport);
                }
            }
        });
    }

    @Override
    protected void initView() {
        // System time in milliseconds is divided by 1000 before DateUtils.format, the same
        // conversion onDateSet applies to the picker's value.
        long millseconds = System.currentTimeMillis();
        millseconds = millseconds / 1000;
        year = DateUtils.format(millseconds, "yyyy");
        month = DateUtils.format(millseconds, "MM");
        day = DateUtils.format(millseconds, "dd");
        ubiDayreportYear.setText(year + "年");
        ubiDayreportMonth.setText(month + "月");
        ubiDayreportDay.setText(day + "日");
        ubiMonreportYear.setText(year + "年");
        ubiMonreportMon.setText(month + "月");

        // Both period strings start at today, so a later tab switch has a date to send.
        dayDate = year + month + day;
        monthDate = year + month;
        presenter.reportUBIData(dayDate, dayReport);
    }

    @Override
    protected UBIDataReportPresenter createPresenter() {
        return new UBIDataReportPresenter(this);
    }

    @OnClick({R.id.ll_overspeed, R.id.ubi_dayReport_time, R.id.ubi_monReport_time, R.id.ll_sharpturn, R.id.ll_speeddown, R.id.ll_speedup})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ubi_dayReport_time:
                showDatePicker("请选择日期", Type.YEAR_MONTH_DAY);
                break;
            case R.id.ubi_monReport_time:
                showDatePicker("请选择日期", Type.YEAR_MONTH);
                break;
            case R.id.ll_overspeed:
                // Each event row opens details only if its count from the last report is above 0.
                if (overspeedCount <= 0) {
                    return;
                }
                Bundle bundle = new Bundle();
                // Only day requests carry the dayReport extra; month requests put monthDate under
                // "date" and leave the flag out.
                if (dayReport) {
                    bundle.putString("date", dayDate);
                    bundle.putBoolean("dayReport", dayReport);
                } else {
                    bundle.putString("date", monthDate);
                }
                // The four event rows differ only in the push_msg_type code and the title, and all
                // of them open DrivingBehaviorOverSpeedActivity.
                bundle.putString("push_msg_type", String.valueOf(9));
                bundle.putString("push_msg_title", getString(R.string.over_speed) + "报表");
                launchActivity(DrivingBehaviorOverSpeedActivity.class, bundle);
                break;
            case R.id.ll_speedup:
                if (speedUpCount <= 0) {
                    return;
                }
                Bundle bundle5 = new Bundle();
                if (dayReport) {
                    bundle5.putString("date", dayDate);
                    bundle5.putBoolean("dayReport", dayReport);
                } else {
                    bundle5.putString("date", monthDate);
                }
                bundle5.putString("push_msg_type", String.valueOf(51));
                bundle5.putString("push_msg_title", getString(R.string.speed_up) + "报表");
                launchActivity(DrivingBehaviorOverSpeedActivity.class, bundle5);
                break;
            case R.id.ll_speeddown:
                if (speedDownCount <= 0) {
                    return;
                }
                Bundle bundle6 = new Bundle();
                if (dayReport) {
                    bundle6.putString("date", dayDate);
                    bundle6.putBoolean("dayReport", dayReport);
                } else {
                    bundle6.putString("date", monthDate);
                }
                bundle6.putString("push_msg_type", String.valueOf(50));
                bundle6.putString("push_msg_title", getString(R.string.speed_down) + "报表");
                launchActivity(DrivingBehaviorOverSpeedActivity.class, bundle6);
                break;
            case R.id.ll_sharpturn:
                if (sharpTurnCount <= 0) {
                    return;
                }
                Bundle bundle2 = new Bundle();
                if (dayReport) {
                    bundle2.putString("date", dayDate);
                    bundle2.putBoolean("dayReport", dayReport);
                } else {
                    bundle2.putString("date", monthDate);
                }
                bundle2.putString("push_msg_type", String.valueOf(52));
                bundle2.putString("push_msg_title", getString(R.string.sharp_turn) + "报表");
                launchActivity(DrivingBehaviorOverSpeedActivity.class, bundle2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onReportLoaded(UBIDataReport report) {
        // Each figure is shown as text; decimal values go through BigDecimal and setScale(1) to
        // keep one decimal place.
        Log.i("RCC_DEBUG", "report Total:" + report.getTotal_points());
        ubiReportScore.setText(report.getTotal_points() + "");
        // ROUND_DOWN truncates, so a distance of 12.37 shows as 12.3 rather than 12.4.
        BigDecimal bigDecimal1 = new BigDecimal(report.getDistance());
        float mile = bigDecimal1.setScale(1, BigDecimal.ROUND_DOWN).floatValue();
        ubiReportMil.setText(mile + "");

        // take_time is divided by 3600 as a float and rounded half up, so 5400 gives 1.5 and 4000
        // (1.111…) gives 1.1.
        BigDecimal bigDecimal = new BigDecimal(report.getTake_time() / 3600f);
        float hour = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        ubiReportTime.setText(hour + "");

        // Average speed is rounded half up, so 60.25 shows as 60.3.
        BigDecimal bigDecimal2 = new BigDecimal(report.getSpeed());
        float speed = bigDecimal2.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        ubiReportSpeed.setText(speed + "");

        ubiReportOverspeed.setText(report.getOverspeed_times() + "");
        overspeedCount = report.getOverspeed_times();

        ubiReportUpspeed.setText(report.getSpeed_up_times() + "");
        // The speed-down and speed-up counts are stored here and gate the matching detail rows in
        // onViewClicked.
        speedDownCount = report.getSpeed_down_times();
        speedUpCount = report.getSpeed_up_times();

        ubiReportDownspeed.setText(report.getSpeed_down_times() + "");

        // speed_round_times fills both the sharp-turn label and the sharp-turn count.
        ubiReportSharpTrun.setText(report.getSpeed_round_times() + "");
        sharpTurnCount = report.getSpeed_round_times();

        // Maximum speed is truncated like distance, while average speed and time are rounded half
        // up.
        BigDecimal bigDecimal3 = new BigDecimal(report.getSpeed_max());
        float speedmax = bigDecimal3.setScale(1, BigDecimal.ROUND_DOWN).floatValue();
        ubiReportSpeedMax.setText(speedmax + "");
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {
        millseconds = millseconds / 1000;
        year = DateUtils.format(millseconds, "yyyy");
        month = DateUtils.format(millseconds, "MM");
        day = DateUtils.format(millseconds, "dd");

        if (dayReport) {
            ubiDayreportYear.setText(year + "年");
            ubiDayreportMonth.setText(month + "月");
            ubiDayreportDay.setText(day + "日");
            dayDate = year + month + day;
            presenter.reportUBIData(dayDate, dayReport);
        } else {
            ubiMonreportYear.setText(year + "年");
            ubiMonreportMon.setText(month + "月");
            monthDate = year + month;
            presenter.reportUBIData(monthDate, dayReport);
        }
    }

    /**
     * Bound by DrivingBehaviorActivity_ViewBinding. ubiDayReportTime and ubiMonReportTime are the
     * date rows: the tabs toggle their visibility, and their clicks open the picker.
     */
    @BindView(R.id.ubi_report_score)
    TextView ubiReportScore;
    @BindView(R.id.ll_ubi_score)
    LinearLayout llUbiScore;
    @BindView(R.id.ubi_report_mil)
    TextView ubiReportMil;
    @BindView(R.id.ubi_report_time)
    TextView ubiReportTime;
    @BindView(R.id.ubi_report_speed)
    TextView ubiReportSpeed;
    @BindView(R.id.ubi_report_overspeed)
    TextView ubiReportOverspeed;
    @BindView(R.id.ll_overspeed)
    LinearLayout llOverspeed;
    @BindView(R.id.ubi_report_upspeed)
    TextView ubiReportUpspeed;
    @BindView(R.id.ubi_report_downspeed)
    TextView ubiReportDownspeed;
    @BindView(R.id.ubi_report_sharpturn)
    TextView ubiReportSharpTrun;
    @BindView(R.id.ubi_dayreport_year)
    TextView ubiDayreportYear;
    @BindView(R.id.ubi_dayreport_month)
    TextView ubiDayreportMonth;
    @BindView(R.id.ubi_dayreport_day)
    TextView ubiDayreportDay;
    @BindView(R.id.ubi_dayReport_time)
    LinearLayout ubiDayReportTime;
    @BindView(R.id.ubi_monreport_year)
    TextView ubiMonreportYear;
    @BindView(R.id.ubi_monreport_mon)
    TextView ubiMonreportMon;
    @BindView(R.id.ubi_monReport_time)
    LinearLayout ubiMonReportTime;
    @BindView(R.id.ubi_report_speedMax)
    TextView ubiReportSpeedMax;
}
