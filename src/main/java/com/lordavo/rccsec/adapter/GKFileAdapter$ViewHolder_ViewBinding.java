/*
 * Looks up the thumbnail ImageView and the date TextView of a file grid cell, stores them into a
 * GKFileAdapter.ViewHolder, and nulls both on unbind, which may run once.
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

public class GKFileAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GKFileAdapter.ViewHolder target;

  @UiThread
  public GKFileAdapter$ViewHolder_ViewBinding(GKFileAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the cell layout or has another view type.
    target.thumb = Utils.findRequiredViewAsType(source, R.id.file_thumb, "field 'thumb'", ImageView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.file_date, "field 'date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GKFileAdapter.ViewHolder target = this.target;
    // A second unbind throws, so each binding instance is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumb = null;
    target.date = null;
  }
}
