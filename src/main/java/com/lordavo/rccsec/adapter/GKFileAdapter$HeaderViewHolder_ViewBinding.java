/*
 * Looks up the title TextView of a date-header view, stores it into a
 * GKFileAdapter.HeaderViewHolder, and nulls it on unbind, which may run once.
 */
package com.lordavo.rccsec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class GKFileAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private GKFileAdapter.HeaderViewHolder target;

  @UiThread
  public GKFileAdapter$HeaderViewHolder_ViewBinding(GKFileAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Throws if the header layout has no title view or it is not a TextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GKFileAdapter.HeaderViewHolder target = this.target;
    // Repeated unbind calls throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
