/*
 * Butter Knife binder for AlarmMessageListActivity. It assigns the toolbar title, the notification
 * list and the empty-state message by id. Each lookup throws if the view is missing or has the
 * wrong type, so the layout must contain all three. unbind nulls the three fields.
 */
package com.lordavo.rccsec.module.application.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class AlarmMessageListActivity_ViewBinding implements Unbinder {
  private AlarmMessageListActivity target;

  @UiThread
  public AlarmMessageListActivity_ViewBinding(AlarmMessageListActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.notificationList = Utils.findRequiredViewAsType(source, R.id.notification_list, "field 'notificationList'", ListView.class);
    target.notificationMessage = Utils.findRequiredViewAsType(source, R.id.notification_message, "field 'notificationMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmMessageListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind throw IllegalStateException instead of
    // clearing the fields again.
    this.target = null;

    target.toolbarTitle = null;
    target.notificationList = null;
    target.notificationMessage = null;
  }
}
