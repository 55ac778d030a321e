/*
 * Butter Knife binder for AlarmMessageActivity. It assigns the settings button and the alarm
 * message list, and forwards each list item click to onClickListItem. Each lookup throws if the
 * view is missing or has the wrong type. unbind nulls both fields and detaches the click listener.
 */
package com.lordavo.rccsec.module.application.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class AlarmMessageActivity_ViewBinding implements Unbinder {
  private AlarmMessageActivity target;

  /**
   * Held separately so unbind can remove the listener after the target's own field has been
   * cleared.
   */
  private View viewAlarmMsgList;

  @UiThread
  public AlarmMessageActivity_ViewBinding(final AlarmMessageActivity target, View source) {
    this.target = target;

    View view;
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.setting_btn, "field 'ivSetting'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.alarm_msg_list, "field 'mAlarmMsgListView' and method 'onClickListItem'");
    target.mAlarmMsgListView = Utils.castView(view, R.id.alarm_msg_list, "field 'mAlarmMsgListView'", ListView.class);
    viewAlarmMsgList = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the clicked position is passed on; the parent, the item view and the row id are
        // dropped.
        target.onClickListItem(position);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind call throw IllegalStateException.
    this.target = null;

    target.ivSetting = null;
    target.mAlarmMsgListView = null;

    ((AdapterView<?>) viewAlarmMsgList).setOnItemClickListener(null);
    viewAlarmMsgList = null;
  }
}
