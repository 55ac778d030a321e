/*
 * Binds TireSettingActivity's list and submit button and routes the button's clicks to its
 * onClick, then undoes both on unbind. The button view is kept in a field so unbind can remove the
 * listener. A second unbind throws because target is already null.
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

public class TireSettingActivity_ViewBinding implements Unbinder {
  private TireSettingActivity target;

  private View toolbarRightButtonView;

  @UiThread
  public TireSettingActivity_ViewBinding(final TireSettingActivity target, View source) {
    this.target = target;

    View view;
    target.listTiresetting = Utils.findRequiredViewAsType(source, R.id.list_tiresetting, "field 'listTiresetting'", ListView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right_button, "field 'toolbarRightButton' and method 'onClick'");
    target.toolbarRightButton = Utils.castView(view, R.id.toolbar_right_button, "field 'toolbarRightButton'", Button.class);
    toolbarRightButtonView = view;
    // DebouncingOnClickListener ignores taps that arrive while a previous one is still being
    // handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TireSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listTiresetting = null;
    target.toolbarRightButton = null;

    // Detaches the listener so the button no longer calls into the released activity.
    toolbarRightButtonView.setOnClickListener(null);
    toolbarRightButtonView = null;
  }
}
