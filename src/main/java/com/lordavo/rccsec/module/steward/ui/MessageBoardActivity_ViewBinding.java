/*
 * Connects MessageBoardActivity's fields to the views in its layout and routes commit clicks to
 * onViewClicked. The constructor looks up each view by id in source and assigns it to the
 * activity. unbind undoes this once, clearing the fields and the click listener.
 */
package com.lordavo.rccsec.module.steward.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class MessageBoardActivity_ViewBinding implements Unbinder {
  private MessageBoardActivity target;

  private View commitView;

  @UiThread
  public MessageBoardActivity_ViewBinding(final MessageBoardActivity target, View source) {
    this.target = target;

    View view;
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", EditText.class);
    target.eMail = Utils.findRequiredViewAsType(source, R.id.e_mail, "field 'eMail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'onViewClicked'");
    target.commit = Utils.castView(view, R.id.commit, "field 'commit'", Button.class);
    // The commit view is kept here so unbind can still detach its listener after the activity's
    // field is cleared.
    commitView = view;
    // A rapid second tap is dropped by the debouncing listener rather than submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageBoardActivity target = this.target;
    // A second unbind fails fast instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message = null;
    target.eMail = null;
    target.commit = null;

    commitView.setOnClickListener(null);
    commitView = null;
  }
}
