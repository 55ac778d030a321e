/*
 * Binds TireExchangeActivity to its layout. The constructor finds the four tire buttons and the
 * confirm image, stores them in the activity and gives each one a debouncing click listener that
 * calls the activity's single onClick. unbind clears the fields, detaches every listener and may
 * run only once.
 */
package com.lordavo.rccsec.module.steward.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class TireExchangeActivity_ViewBinding implements Unbinder {
  private TireExchangeActivity target;

  /**
   * These five fields keep each clickable view after the activity's fields are nulled, so that
   * unbind can still remove its listener.
   */
  private View leftfroView;

  private View rightfroView;

  private View leftbackView;

  private View rightbackView;

  private View exchangeBtnView;

  @UiThread
  public TireExchangeActivity_ViewBinding(final TireExchangeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id. castView on the next line throws if the view
    // is not a Button. Either way the screen fails at bind time.
    view = Utils.findRequiredView(source, R.id.tirepress_exchange_leftfro, "field 'tirepressExchangeLeftfro' and method 'onClick'");
    target.tirepressExchangeLeftfro = Utils.castView(view, R.id.tirepress_exchange_leftfro, "field 'tirepressExchangeLeftfro'", Button.class);
    leftfroView = view;
    // All five listeners debounce, so rapid taps that land before the listener re-enables itself,
    // even taps on different tires, are dropped rather than queued for the presenter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing the tapped view on lets the one onClick method tell the five views apart by id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tirepress_exchange_rightfro, "field 'tirepressExchangeRightfro' and method 'onClick'");
    target.tirepressExchangeRightfro = Utils.castView(view, R.id.tirepress_exchange_rightfro, "field 'tirepressExchangeRightfro'", Button.class);
    rightfroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tirepress_exchange_leftback, "field 'tirepressExchangeLeftback' and method 'onClick'");
    target.tirepressExchangeLeftback = Utils.castView(view, R.id.tirepress_exchange_leftback, "field 'tirepressExchangeLeftback'", Button.class);
    leftbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tirepress_exchange_rightback, "field 'tirepressExchangeRightback' and method 'onClick'");
    target.tirepressExchangeRightback = Utils.castView(view, R.id.tirepress_exchange_rightback, "field 'tirepressExchangeRightback'", Button.class);
    rightbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tirepress_exchange_btn, "field 'tirepressExchangeBtn' and method 'onClick'");
    target.tirepressExchangeBtn = Utils.castView(view, R.id.tirepress_exchange_btn, "field 'tirepressExchangeBtn'", ImageView.class);
    exchangeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TireExchangeActivity target = this.target;
    // Clearing target before the rest makes a repeated unbind throw instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tirepressExchangeLeftfro = null;
    target.tirepressExchangeRightfro = null;
    target.tirepressExchangeLeftback = null;
    target.tirepressExchangeRightback = null;
    target.tirepressExchangeBtn = null;

    // Removing the listeners stops a late tap from calling onClick on an activity whose fields are
    // already null.
    leftfroView.setOnClickListener(null);
    leftfroView = null;
    rightfroView.setOnClickListener(null);
    rightfroView = null;
    leftbackView.setOnClickListener(null);
    leftbackView = null;
    rightbackView.setOnClickListener(null);
    rightbackView = null;
    exchangeBtnView.setOnClickListener(null);
    exchangeBtnView = null;
  }
}
