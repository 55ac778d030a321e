/*
 * Looks up every view DrivingBehaviorActivity needs in the given root and assigns each to the
 * activity's fields. It then attaches click listeners that all pass the clicked view to
 * onViewClicked, which switches on its id. Six clickable views are also kept in this binding's own
 * fields, because unbind must clear their listeners after it has nulled the activity's fields.
 * unbind may run only once; a second call throws IllegalStateException.
 */
package com.lordavo.rccsec.module.application.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class DrivingBehaviorActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value means the bindings were already
     * cleared.
     */
    private DrivingBehaviorActivity target;

    /**
     * Views that carry a click listener. Three of them, the speed-down, speed-up and sharp-turn
     * rows, have no activity field and can be reached only through these references.
     */
    private View overspeedView;
    private View dayReportTimeView;
    private View monthReportTimeView;
    private View speedDownView;
    private View speedUpView;
    private View sharpTurnView;

    @UiThread
    public DrivingBehaviorActivity_ViewBinding(DrivingBehaviorActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, using the quoted field description, if the id is absent
        // from source or the view is not of the given class. A layout missing any of these ids
        // therefore fails at bind time rather than later with a null field.
        target.rbDayReport = Utils.findRequiredViewAsType(source, R.id.rb_day_report, "field 'rbDayReport'", RadioButton.class);
        target.rbMonthReport = Utils.findRequiredViewAsType(source, R.id.rb_month_report, "field 'rbMonthReport'", RadioButton.class);
        target.topRg = Utils.findRequiredViewAsType(source, R.id.topRg, "field 'topRg'", RadioGroup.class);
        target.ubiDayreportYear = Utils.findRequiredViewAsType(source, R.id.ubi_dayreport_year, "field 'ubiDayreportYear'", TextView.class);
        target.ubiDayreportMonth = Utils.findRequiredViewAsType(source, R.id.ubi_dayreport_month, "field 'ubiDayreportMonth'", TextView.class);
        target.ubiMonreportYear = Utils.findRequiredViewAsType(source, R.id.ubi_monreport_year, "field 'ubiMonreportYear'", TextView.class);
        target.ubiMonreportMon = Utils.findRequiredViewAsType(source, R.id.ubi_monreport_mon, "field 'ubiMonreportMon'", TextView.class);
        target.ubiReportScore = Utils.findRequiredViewAsType(source, R.id.ubi_report_score, "field 'ubiReportScore'", TextView.class);
        target.llUbiScore = Utils.findRequiredViewAsType(source, R.id.ll_ubi_score, "field 'llUbiScore'", LinearLayout.class);
        target.ubiReportMil = Utils.findRequiredViewAsType(source, R.id.ubi_report_mil, "field 'ubiReportMil'", TextView.class);
        target.ubiReportTime = Utils.findRequiredViewAsType(source, R.id.ubi_report_time, "field 'ubiReportTime'", TextView.class);
        target.ubiReportSpeed = Utils.findRequiredViewAsType(source, R.id.ubi_report_speed, "field 'ubiReportSpeed'", TextView.class);
        target.ubiReportSpeedMax = Utils.findRequiredViewAsType(source, R.id.ubi_report_speedMax, "field 'ubiReportSpeedMax'", TextView.class);
        target.ubiReportOverspeed = Utils.findRequiredViewAsType(source, R.id.ubi_report_overspeed, "field 'ubiReportOverspeed'", TextView.class);
        // Views that are both a field and a click target are found once with findRequiredView and
        // then cast, so the listener and the field refer to the same view object.
        view = Utils.findRequiredView(source, R.id.ll_overspeed, "field 'llOverspeed' and method 'onViewClicked'");
        target.llOverspeed = Utils.castView(view, R.id.ll_overspeed, "field 'llOverspeed'", LinearLayout.class);
        overspeedView = view;
        // The anonymous listener captures target, so it keeps a reference to the activity until
        // unbind sets the listener back to null.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passing p0 on lets onViewClicked tell the rows apart by getId.
                target.onViewClicked(p0);
            }
        });
        target.ubiReportUpspeed = Utils.findRequiredViewAsType(source, R.id.ubi_report_upspeed, "field 'ubiReportUpspeed'", TextView.class);
        target.ubiReportDownspeed = Utils.findRequiredViewAsType(source, R.id.ubi_report_downspeed, "field 'ubiReportDownspeed'", TextView.class);
        target.ubiReportSharpTrun = Utils.findRequiredViewAsType(source, R.id.ubi_report_sharpturn, "field 'ubiReportSharpTrun'", TextView.class);
        target.ubiDayreportDay = Utils.findRequiredViewAsType(source, R.id.ubi_dayreport_day, "field 'ubiDayreportDay'", TextView.class);
        // The day and month date rows both open the date picker through onViewClicked. Both are
        // bound even though only one of them is visible at a time.
        view = Utils.findRequiredView(source, R.id.ubi_dayReport_time, "field 'ubiDayReportTime' and method 'onViewClicked'");
        target.ubiDayReportTime = Utils.castView(view, R.id.ubi_dayReport_time, "field 'ubiDayReportTime'", LinearLayout.class);
        dayReportTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ubi_monReport_time, "field 'ubiMonReportTime' and method 'onViewClicked'");
        target.ubiMonReportTime = Utils.castView(view, R.id.ubi_monReport_time, "field 'ubiMonReportTime'", LinearLayout.class);
        monthReportTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Click-only binding: the description names just the method, and the view is kept only in
        // speedDownView.
        view = Utils.findRequiredView(source, R.id.ll_speeddown, "method 'onViewClicked'");
        speedDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_speedup, "method 'onViewClicked'");
        speedUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sharpturn, "method 'onViewClicked'");
        sharpTurnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Nulls every activity field the constructor set, then removes each of the six listeners.
     * Because this.target is nulled first, a repeated call fails the null check and throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        DrivingBehaviorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Covers the same twenty-one fields that the constructor assigns.
        target.rbDayReport = null;
        target.rbMonthReport = null;
        target.topRg = null;
        target.ubiDayreportYear = null;
        target.ubiDayreportMonth = null;
        target.ubiMonreportYear = null;
        target.ubiMonreportMon = null;
        target.ubiReportScore = null;
        target.llUbiScore = null;
        target.ubiReportMil = null;
        target.ubiReportTime = null;
        target.ubiReportSpeed = null;
        target.ubiReportSpeedMax = null;
        target.ubiReportOverspeed = null;
        target.llOverspeed = null;
        target.ubiReportUpspeed = null;
        target.ubiReportDownspeed = null;
        target.ubiReportSharpTrun = null;
        target.ubiDayreportDay = null;
        target.ubiDayReportTime = null;
        target.ubiMonReportTime = null;

        // Listeners are cleared through the kept references, because three of these views have no
        // activity field to reach them by.
        overspeedView.setOnClickListener(null);
        overspeedView = null;
        dayReportTimeView.setOnClickListener(null);
        dayReportTimeView = null;
        monthReportTimeView.setOnClickListener(null);
        monthReportTimeView = null;
        speedDownView.setOnClickListener(null);
        speedDownView = null;
        speedUpView.setOnClickListener(null);
        speedUpView = null;
        sharpTurnView.setOnClickListener(null);
        sharpTurnView = null;
    }
}
