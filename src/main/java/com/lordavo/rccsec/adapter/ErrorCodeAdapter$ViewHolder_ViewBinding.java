/*
 * Looks up the code and info TextViews of an error-code row in a source view, stores them into an
 * ErrorCodeAdapter.ViewHolder, and nulls them again on unbind, which may run once.
 */
package com.lordavo.rccsec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class ErrorCodeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ErrorCodeAdapter.ViewHolder target;

  @UiThread
  public ErrorCodeAdapter$ViewHolder_ViewBinding(ErrorCodeAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if either id is missing from the row layout or is not a TextView.
    target.code = Utils.findRequiredViewAsType(source, R.id.error_code, "field 'code'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.error_info, "field 'info'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorCodeAdapter.ViewHolder target = this.target;
    // Repeated unbind calls throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.code = null;
    target.info = null;
  }
}
