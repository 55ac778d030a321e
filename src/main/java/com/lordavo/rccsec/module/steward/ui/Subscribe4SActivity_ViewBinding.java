/*
 * Binds Subscribe4SActivity's toolbar button and booking list by id, and routes clicks on the
 * button to onViewClicked. The button view is kept in a field so that unbind can remove its click
 * listener as well as clear the activity's fields.
 */
package com.lordavo.rccsec.module.steward.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class Subscribe4SActivity_ViewBinding implements Unbinder {
  private Subscribe4SActivity target;

  private View toolbarRightButtonView;

  @UiThread
  public Subscribe4SActivity_ViewBinding(Subscribe4SActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_right_button, "field 'toolbarRightButton' and method 'onViewClicked'");
    target.toolbarRightButton = Utils.castView(view, R.id.toolbar_right_button, "field 'toolbarRightButton'", Button.class);
    toolbarRightButtonView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap does not open two
    // new-booking screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.appointments = Utils.findRequiredViewAsType(source, R.id.appointments, "field 'appointments'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Subscribe4SActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarRightButton = null;
    target.appointments = null;

    // Removing the listener stops the button from calling back into the activity once its fields
    // have been cleared.
    toolbarRightButtonView.setOnClickListener(null);
    toolbarRightButtonView = null;
  }
}
