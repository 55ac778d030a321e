/*
 * Fills the title field of a TitleIconAdapter.ViewHolder from the view with id title_icon, failing
 * if that view is missing or is not a TextView. unbind clears the field again.
 */
package com.lordavo.rccsec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class TitleIconAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TitleIconAdapter.ViewHolder target;

  @UiThread
  public TitleIconAdapter$ViewHolder_ViewBinding(TitleIconAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title_icon, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleIconAdapter.ViewHolder target = this.target;
    // A second call to unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
