/*
 * Connects ShopInfoActivity's five view fields to the views with matching ids inside the given
 * root view, and disconnects them again in unbind. Every lookup is required and typed. A missing
 * id or a different widget type therefore fails at bind time rather than later, when a field is
 * first used.
 */
package com.lordavo.rccsec.module.steward.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class ShopInfoActivity_ViewBinding implements Unbinder {
  private ShopInfoActivity target;

  @UiThread
  public ShopInfoActivity_ViewBinding(ShopInfoActivity target, View source) {
    this.target = target;

    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'tvShopName'", TextView.class);
    target.tvServicePhone = Utils.findRequiredViewAsType(source, R.id.service_phone, "field 'tvServicePhone'", TextView.class);
    target.tvShopAddress = Utils.findRequiredViewAsType(source, R.id.shop_address, "field 'tvShopAddress'", TextView.class);
    target.tvShopDescription = Utils.findRequiredViewAsType(source, R.id.shop_description, "field 'tvShopDescription'", TextView.class);
    target.ivCall = Utils.findRequiredViewAsType(source, R.id.one_key_call, "field 'ivCall'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopInfoActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.tvShopName = null;
    target.tvServicePhone = null;
    target.tvShopAddress = null;
    target.tvShopDescription = null;
    target.ivCall = null;
  }
}
