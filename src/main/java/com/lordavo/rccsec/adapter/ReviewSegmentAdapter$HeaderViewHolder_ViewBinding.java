/*
 * Connects a sticky-header holder to its layout: the constructor looks up the required title view
 * in the source view and stores it on the holder, and unbind clears that reference again, which
 * may happen only once per binding.
 */
package com.lordavo.rccsec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class ReviewSegmentAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private ReviewSegmentAdapter.HeaderViewHolder target;

  @UiThread
  public ReviewSegmentAdapter$HeaderViewHolder_ViewBinding(ReviewSegmentAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewSegmentAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
