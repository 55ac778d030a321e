/*
 * Binds the form views of TrafficViolationActivity and routes clicks on the city field and search
 * button to onViewClicked. The two clickable views are also kept here so unbind can detach their
 * listeners.
 */
package com.lordavo.rccsec.module.application.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class TrafficViolationActivity_ViewBinding implements Unbinder {
  private TrafficViolationActivity target;

  /**
   * Kept only so unbind can remove the click listener after the activity's own field has been
   * cleared.
   */
  private View tvCityView;

  private View btsearchView;

  @UiThread
  public TrafficViolationActivity_ViewBinding(TrafficViolationActivity target, View source) {
    this.target = target;

    View view;
    // The city view is both a field and a click source, so it is looked up first and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.tvCity, "field 'tvCity' and method 'onViewClicked'");
    target.tvCity = Utils.castView(view, R.id.tvCity, "field 'tvCity'", TextView.class);
    tvCityView = view;
    // Butter Knife's debouncing listener drops a second click that comes in quick succession, so
    // one tap cannot start the city screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llbelong = Utils.findRequiredViewAsType(source, R.id.llbelong, "field 'llbelong'", LinearLayout.class);
    target.edcarnum = Utils.findRequiredViewAsType(source, R.id.edcarnum, "field 'edcarnum'", EditText.class);
    target.edbodynum = Utils.findRequiredViewAsType(source, R.id.edbodynum, "field 'edbodynum'", EditText.class);
    target.edmotornum = Utils.findRequiredViewAsType(source, R.id.edmotornum, "field 'edmotornum'", EditText.class);
    // The search button is bound the same way as the city field: looked up, cast, kept for unbind
    // and given a debouncing listener.
    view = Utils.findRequiredView(source, R.id.btsearch, "field 'btsearch' and method 'onViewClicked'");
    target.btsearch = Utils.castView(view, R.id.btsearch, "field 'btsearch'", Button.class);
    btsearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrafficViolationActivity target = this.target;
    // A second unbind fails here because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCity = null;
    target.llbelong = null;
    target.edcarnum = null;
    target.edbodynum = null;
    target.edmotornum = null;
    target.btsearch = null;

    // Detaching the listeners stops them from calling into the activity after unbind.
    tvCityView.setOnClickListener(null);
    tvCityView = null;
    btsearchView.setOnClickListener(null);
    btsearchView = null;
  }
}
