/*
 * Connects an AccountListAdapter.ViewHolder to its row view. The constructor looks up the required
 * account TextView and delete ImageView in the source view, and unbind nulls both fields.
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

public class AccountListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AccountListAdapter.ViewHolder target;

  @UiThread
  public AccountListAdapter$ViewHolder_ViewBinding(AccountListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountListAdapter.ViewHolder target = this.target;
    // Clearing target before the fields means a repeated unbind throws instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.account = null;
    target.delete = null;
  }
}
