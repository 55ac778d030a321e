/*
 * Binds SubscribeActivity's toolbar button, note field, time label and time row by id. Clicks on
 * both the button and the time row go to the single onViewClicked(View), which tells them apart by
 * id. The two clickable views are kept in fields so that unbind can detach their listeners after
 * clearing the activity's references.
 */
package com.lordavo.rccsec.module.steward.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class SubscribeActivity_ViewBinding implements Unbinder {
  private SubscribeActivity target;

  private View toolbarRightButtonView;
  private View timeDialogView;

  @UiThread
  public SubscribeActivity_ViewBinding(SubscribeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_right_button, "field 'toolbarRightButton' and method 'onViewClicked'");
    target.toolbarRightButton = Utils.castView(view, R.id.toolbar_right_button, "field 'toolbarRightButton'", Button.class);
    toolbarRightButtonView = view;
    // The clicked view is passed through because onViewClicked switches on its id; debouncing
    // suppresses a rapid second tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.subscribeText = Utils.findRequiredViewAsType(source, R.id.subscribeText, "field 'subscribeText'", EditText.class);
    target.datetxt = Utils.findRequiredViewAsType(source, R.id.datetxt, "field 'datetxt'", TextView.class);
    // The reused local view now holds the time row; the button reference is still kept in
    // toolbarRightButtonView.
    view = Utils.findRequiredView(source, R.id.timeDialogrelativeLayout, "field 'timeDialogrelativeLayout' and method 'onViewClicked'");
    target.timeDialogrelativeLayout = Utils.castView(view, R.id.timeDialogrelativeLayout, "field 'timeDialogrelativeLayout'", RelativeLayout.class);
    timeDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of reaching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarRightButton = null;
    target.subscribeText = null;
    target.datetxt = null;
    target.timeDialogrelativeLayout = null;

    // Detaching both listeners stops late clicks from reaching the activity once its fields are
    // null.
    toolbarRightButtonView.setOnClickListener(null);
    toolbarRightButtonView = null;
    timeDialogView.setOnClickListener(null);
    timeDialogView = null;
  }
}
