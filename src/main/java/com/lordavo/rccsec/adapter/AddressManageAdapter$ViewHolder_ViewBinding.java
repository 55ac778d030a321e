/*
 * Connects an AddressManageAdapter.ViewHolder to its row view. The constructor fills the holder's
 * six TextViews: buyer name, phone and address, plus the edit, delete and set-default actions.
 * unbind nulls all of them and refuses to run twice.
 */
package com.lordavo.rccsec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class AddressManageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddressManageAdapter.ViewHolder target;

  @UiThread
  public AddressManageAdapter$ViewHolder_ViewBinding(AddressManageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.buyerName = Utils.findRequiredViewAsType(source, R.id.buyer_name, "field 'buyerName'", TextView.class);
    target.buyerPhone = Utils.findRequiredViewAsType(source, R.id.buyer_phone, "field 'buyerPhone'", TextView.class);
    target.buyerAddress = Utils.findRequiredViewAsType(source, R.id.buyer_address, "field 'buyerAddress'", TextView.class);
    target.editAddress = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'editAddress'", TextView.class);
    target.deleteAddress = Utils.findRequiredViewAsType(source, R.id.delete_address, "field 'deleteAddress'", TextView.class);
    target.setDefault = Utils.findRequiredViewAsType(source, R.id.set_default, "field 'setDefault'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressManageAdapter.ViewHolder target = this.target;
    // An already-cleared binding throws IllegalStateException, so misuse shows up rather than
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buyerName = null;
    target.buyerPhone = null;
    target.buyerAddress = null;
    target.editAddress = null;
    target.deleteAddress = null;
    target.setDefault = null;
  }
}
