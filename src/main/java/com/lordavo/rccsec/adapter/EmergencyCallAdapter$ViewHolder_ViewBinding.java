/*
 * Looks up the title, info and phone-number TextViews of an emergency-call row in a source view,
 * stores them into an EmergencyCallAdapter.ViewHolder, and clears them again on unbind. The
 * constructor fills the fields; unbind may then run once.
 */
package com.lordavo.rccsec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class EmergencyCallAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, which marks the bindings as cleared.
   */
  private EmergencyCallAdapter.ViewHolder target;

  @UiThread
  public EmergencyCallAdapter$ViewHolder_ViewBinding(EmergencyCallAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row layout or names a view of another type,
    // so a wrong layout fails as soon as the row is bound.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmergencyCallAdapter.ViewHolder target = this.target;
    // A second unbind call throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.info = null;
    target.num = null;
  }
}
