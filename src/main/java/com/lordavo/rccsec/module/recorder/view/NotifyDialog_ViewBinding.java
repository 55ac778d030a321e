/*
 * Connects a NotifyDialog's view fields to the views in its layout. The constructor looks up each
 * id under source and stores the result in the dialog, and unbind sets those fields back to null.
 * The lookups are required, so a missing view or a wrong type fails during construction with the
 * quoted field name in the message.
 */
package com.lordavo.rccsec.module.recorder.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class NotifyDialog_ViewBinding implements Unbinder {
  private NotifyDialog target;

  @UiThread
  public NotifyDialog_ViewBinding(NotifyDialog target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.notify_title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.notify_content, "field 'mContent'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    // The ids do not follow the field names: negative uses tv_middle, confirm uses tv_left and
    // positive uses tv_right.
    target.mNegativeButtonText = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'mNegativeButtonText'", TextView.class);
    target.mConfirmButtonText = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mConfirmButtonText'", TextView.class);
    target.mPositiveButtonText = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mPositiveButtonText'", TextView.class);
    target.mDividerView = Utils.findRequiredView(source, R.id.divider_id, "field 'mDividerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyDialog target = this.target;
    // The binding drops its target before clearing the fields, so unbind works once and a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mContent = null;
    target.mProgressBar = null;
    target.mNegativeButtonText = null;
    target.mConfirmButtonText = null;
    target.mPositiveButtonText = null;
    target.mDividerView = null;
  }
}
