/*
 * Looks up the thumbnail ImageView and the time TextView of a CRFileAdapter item holder by id and
 * stores them in the holder. On unbind it nulls both fields so the holder no longer references the
 * views.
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

public class CRFileAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CRFileAdapter.ViewHolder target;

  @UiThread
  public CRFileAdapter$ViewHolder_ViewBinding(CRFileAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view has another type, so
    // the layout and these ids must stay in step.
    target.thumb = Utils.findRequiredViewAsType(source, R.id.file_thumb, "field 'thumb'", ImageView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.file_date, "field 'date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CRFileAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumb = null;
    target.date = null;
  }
}
