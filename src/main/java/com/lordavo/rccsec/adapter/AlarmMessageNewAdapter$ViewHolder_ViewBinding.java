/*
 * Connects an AlarmMessageNewAdapter.ViewHolder to its row view. The constructor looks up the left
 * icon, the title and the right icon in the source view, and fails if any of them is missing.
 * unbind releases the three references.
 */
package com.lordavo.rccsec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class AlarmMessageNewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AlarmMessageNewAdapter.ViewHolder target;

  @UiThread
  public AlarmMessageNewAdapter$ViewHolder_ViewBinding(AlarmMessageNewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.msgLeftIcon = Utils.findRequiredViewAsType(source, R.id.msg_left_icon, "field 'msgLeftIcon'", ImageView.class);
    target.alarmMsgTitle = Utils.findRequiredViewAsType(source, R.id.alarm_msg_title, "field 'alarmMsgTitle'", TextView.class);
    target.msgRightIcon = Utils.findRequiredViewAsType(source, R.id.msg_right_icon, "field 'msgRightIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmMessageNewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a second unbind hits the check above and throws.
    this.target = null;

    target.msgLeftIcon = null;
    target.alarmMsgTitle = null;
    target.msgRightIcon = null;
  }
}
