/*
 * Connects ShareListAdapter.ViewHolder to its row layout. The constructor looks up three views by
 * id under the row's root view and stores each in the holder's matching field, and unbind reverses
 * this by dropping the target and nulling those fields.
 */
package com.lordavo.rccsec.module.digitkey.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class ShareListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShareListAdapter.ViewHolder target;

  @UiThread
  public ShareListAdapter$ViewHolder_ViewBinding(ShareListAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field name only labels the error thrown when the id is absent or the view is not
    // a TextView.
    target.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tvModel'", TextView.class);
    target.tvMobileId = Utils.findRequiredViewAsType(source, R.id.tv_mobile_id, "field 'tvMobileId'", TextView.class);
    target.btnUnbind = Utils.findRequiredViewAsType(source, R.id.btn_unbind, "field 'btnUnbind'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvModel = null;
    target.tvMobileId = null;
    target.btnUnbind = null;
  }
}
