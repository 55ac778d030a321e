/*
 * Connects ReviewMonthFragment to its layout. The constructor looks up each required view in
 * source, casts it and stores it in the fragment's field, and attaches debounced click listeners
 * that call selectDate, selectPreDate and selectNextDate. The three clickable views are kept in
 * fields so that unbind can remove their listeners. unbind also nulls the fragment's view fields
 * and the target, and a second call throws IllegalStateException.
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

public class ReviewMonthFragment_ViewBinding implements Unbinder {
  private ReviewMonthFragment target;

  private View dateView;

  private View preDateView;

  private View nextDateView;

  @UiThread
  public ReviewMonthFragment_ViewBinding(final ReviewMonthFragment target, View source) {
    this.target = target;

    View view;
    // The date view is both the mCurSelectDate field and the selectDate click target, so it is
    // looked up once and used for both.
    view = Utils.findRequiredView(source, R.id.date, "field 'mCurSelectDate' and method 'selectDate'");
    target.mCurSelectDate = Utils.castView(view, R.id.date, "field 'mCurSelectDate'", TextView.class);
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDate();
      }
    });
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'mBarChart'", BarChart.class);
    target.mTopTitles = Utils.findRequiredViewAsType(source, R.id.data_title, "field 'mTopTitles'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.pre_date, "method 'selectPreDate'");
    preDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPreDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_date, "method 'selectNextDate'");
    nextDateView = view;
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
    ReviewMonthFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurSelectDate = null;
    target.mBarChart = null;
    target.mTopTitles = null;

    dateView.setOnClickListener(null);
    dateView = null;
    preDateView.setOnClickListener(null);
    preDateView = null;
    nextDateView.setOnClickListener(null);
    nextDateView = null;
  }
}
