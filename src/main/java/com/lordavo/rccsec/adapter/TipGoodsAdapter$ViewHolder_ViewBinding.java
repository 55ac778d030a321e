/*
 * Wires a goods row holder to its layout: the constructor looks up five required views by id and
 * stores them on the holder, and unbind nulls the same five fields and drops the holder.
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

public class TipGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TipGoodsAdapter.ViewHolder target;

  @UiThread
  public TipGoodsAdapter$ViewHolder_ViewBinding(TipGoodsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each description string names its field, so a missing view reports which one failed.
    target.goodsPic = Utils.findRequiredViewAsType(source, R.id.goods_pic, "field 'goodsPic'", ImageView.class);
    target.goodsTitle = Utils.findRequiredViewAsType(source, R.id.goods_title, "field 'goodsTitle'", TextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPrice'", TextView.class);
    target.goodsSales = Utils.findRequiredViewAsType(source, R.id.goods_sales, "field 'goodsSales'", TextView.class);
    target.shoppingCar = Utils.findRequiredViewAsType(source, R.id.shopping_car, "field 'shoppingCar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TipGoodsAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsPic = null;
    target.goodsTitle = null;
    target.goodsPrice = null;
    target.goodsSales = null;
    target.shoppingCar = null;
  }
}
