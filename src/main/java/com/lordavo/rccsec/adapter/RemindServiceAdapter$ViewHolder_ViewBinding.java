/*
 * Connects and disconnects the data, title and unit TextViews of RemindServiceAdapter.ViewHolder.
 * The constructor finds each by id in the row and stores it in the holder, the path
 * ButterKnife.bind takes from the holder's constructor. unbind nulls the fields again so the
 * holder no longer references the row.
 */
package com.lordavo.rccsec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class RemindServiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RemindServiceAdapter.ViewHolder target;

  @UiThread
  public RemindServiceAdapter$ViewHolder_ViewBinding(RemindServiceAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a non-TextView view makes the lookup fail, naming the field in the message.
    target.data = Utils.findRequiredViewAsType(source, R.id.remind_data, "field 'data'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.remind_title, "field 'title'", TextView.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.remind_unit, "field 'unit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemindServiceAdapter.ViewHolder target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.data = null;
    target.title = null;
    target.unit = null;
  }
}
