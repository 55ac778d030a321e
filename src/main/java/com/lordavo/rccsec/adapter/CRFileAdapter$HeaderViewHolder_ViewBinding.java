/*
 * Binds the title TextView of a CRFileAdapter header holder from its inflated view and clears it
 * again on unbind. The constructor must run first, and unbind works once per binding.
 */
package com.lordavo.rccsec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class CRFileAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private CRFileAdapter.HeaderViewHolder target;

  @UiThread
  public CRFileAdapter$HeaderViewHolder_ViewBinding(CRFileAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CRFileAdapter.HeaderViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
