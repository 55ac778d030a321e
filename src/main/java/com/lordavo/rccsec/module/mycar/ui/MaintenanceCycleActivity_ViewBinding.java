/*
 * Binds MaintenanceCycleActivity's mileage field, confirm button and list from the layout, and
 * routes confirm clicks to onViewClicked; unbind clears those fields and removes the click
 * listener.
 */
package com.lordavo.rccsec.module.mycar.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class MaintenanceCycleActivity_ViewBinding implements Unbinder {
  private MaintenanceCycleActivity target;

  /**
   * Kept so unbind can remove the listener after target.confirm has been nulled.
   */
  private View viewConfirm;

  @UiThread
  public MaintenanceCycleActivity_ViewBinding(final MaintenanceCycleActivity target, View source) {
    this.target = target;

    View view;
    target.etmileage = Utils.findRequiredViewAsType(source, R.id.etmileage, "field 'etmileage'", EditText.class);
    // Looked up as a plain View first, because the same object is needed for the cast, viewConfirm
    // and the listener.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is not passed on, since onViewClicked takes no arguments.
        target.onViewClicked();
      }
    });
    target.maintainList = Utils.findRequiredViewAsType(source, R.id.maintain_list, "field 'maintainList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaintenanceCycleActivity target = this.target;
    // Throws on a second call, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etmileage = null;
    target.confirm = null;
    target.maintainList = null;

    // Removing the listener drops its reference to the activity.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
