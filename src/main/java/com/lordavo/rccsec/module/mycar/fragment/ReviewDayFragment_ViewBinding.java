/*
 * Connects ReviewDayFragment to its layout. It stores the chart, radio group and date text in the
 * fragment's fields, and attaches debounced click listeners that call selectDate, selectPreDate
 * and selectNextDate. The three clickable views are kept in fields so unbind can detach their
 * listeners as well as null the fragment's fields; unbind is allowed once.
 */
package com.lordavo.rccsec.module.mycar.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;
import com.github.mikephil.charting.charts.BarChart;

public class ReviewDayFragment_ViewBinding implements Unbinder {
  private ReviewDayFragment target;

  /**
   * Holds the clickable date view; together with the two fields below, it exists only so unbind
   * can remove the listeners set in the constructor.
   */
  private View view2131297706;

  private View view2131298877;

  private View view2131299160;

  @UiThread
  public ReviewDayFragment_ViewBinding(final ReviewDayFragment target, View source) {
    this.target = target;

    View view;
    // The date view is both a bound field and a click target, so it is found once and then cast
    // for the field. A missing view fails with a message naming both uses.
    view = Utils.findRequiredView(source, R.id.date, "field 'mCurSelectDate' and method 'selectDate'");
    target.mCurSelectDate = Utils.castView(view, R.id.date, "field 'mCurSelectDate'", TextView.class);
    view2131297706 = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before it resets, so
    // one tap does not start the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDate();
      }
    });
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'mBarChart'", BarChart.class);
    target.mTopTitles = Utils.findRequiredViewAsType(source, R.id.data_title, "field 'mTopTitles'", RadioGroup.class);
    // The previous and next buttons are click targets only and have no fragment field.
    view = Utils.findRequiredView(source, R.id.pre_date, "method 'selectPreDate'");
    view2131299160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPreDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_date, "method 'selectNextDate'");
    view2131298877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectNextDate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewDayFragment target = this.target;
    // The null check makes a second unbind throw rather than silently pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurSelectDate = null;
    target.mBarChart = null;
    target.mTopTitles = null;

    // Removing the listeners stops these views from calling into the fragment after unbind; the
    // view references are then dropped.
    view2131297706.setOnClickListener(null);
    view2131297706 = null;
    view2131299160.setOnClickListener(null);
    view2131299160 = null;
    view2131298877.setOnClickListener(null);
    view2131298877 = null;
  }
}
