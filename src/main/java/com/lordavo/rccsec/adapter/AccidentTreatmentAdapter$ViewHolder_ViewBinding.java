/*
 * Connects an AccidentTreatmentAdapter.ViewHolder to its row view. The constructor looks up the
 * required title TextView in the source view and stores it on the holder, and unbind clears that
 * reference again.
 */
package com.lordavo.rccsec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class AccidentTreatmentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AccidentTreatmentAdapter.ViewHolder target;

  @UiThread
  public AccidentTreatmentAdapter$ViewHolder_ViewBinding(AccidentTreatmentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccidentTreatmentAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so the holder is cleared at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
