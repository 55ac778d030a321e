/*
 * Connects thirteen views of the order-payment screen to fields of a GoodsPayActivity and releases
 * them on unbind. The constructor finds each view by resource id inside the given root view and
 * assigns it, cast to its widget type, to the activity's field. unbind clears the same fields. The
 * activity's pay and address code reads these fields, so they must be bound before initView runs
 * and must not be used after unbind.
 */
package com.lordavo.rccsec.module.steward.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class GoodsPayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are active; unbind sets it to null.
   */
  private GoodsPayActivity target;

  @UiThread
  public GoodsPayActivity_ViewBinding(GoodsPayActivity target, View source) {
    this.target = target;

    // Each lookup fails when the id is absent from source or refers to another widget type, and
    // the message names the field. A mismatch between layout and fields therefore shows up as soon
    // as the screen is bound.
    target.tvBuyerName = Utils.findRequiredViewAsType(source, R.id.buyer_name, "field 'tvBuyerName'", TextView.class);
    target.tvBuyerPhone = Utils.findRequiredViewAsType(source, R.id.buyer_phone, "field 'tvBuyerPhone'", TextView.class);
    target.tvBuyerAddress = Utils.findRequiredViewAsType(source, R.id.buyer_address, "field 'tvBuyerAddress'", TextView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsDescription = Utils.findRequiredViewAsType(source, R.id.goods_description, "field 'tvGoodsDescription'", TextView.class);
    target.ivGoodsPic = Utils.findRequiredViewAsType(source, R.id.goods_pic, "field 'ivGoodsPic'", ImageView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.tvGoodsAmount = Utils.findRequiredViewAsType(source, R.id.goods_amount, "field 'tvGoodsAmount'", TextView.class);
    target.tvDeliveryPrice = Utils.findRequiredViewAsType(source, R.id.delivery_price, "field 'tvDeliveryPrice'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'tvTotalPrice'", TextView.class);
    target.etBuyerMessage = Utils.findRequiredViewAsType(source, R.id.buyer_message, "field 'etBuyerMessage'", EditText.class);
    target.llGoodsStandard = Utils.findRequiredViewAsType(source, R.id.goods_standard, "field 'llGoodsStandard'", LinearLayout.class);
    target.rgPayWayChoose = Utils.findRequiredViewAsType(source, R.id.pay_way, "field 'rgPayWayChoose'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsPayActivity target = this.target;
    // A second unbind throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call hits the check above.
    this.target = null;

    target.tvBuyerName = null;
    target.tvBuyerPhone = null;
    target.tvBuyerAddress = null;
    target.tvGoodsName = null;
    target.tvGoodsDescription = null;
    target.ivGoodsPic = null;
    target.tvGoodsPrice = null;
    target.tvGoodsAmount = null;
    target.tvDeliveryPrice = null;
    target.tvTotalPrice = null;
    target.etBuyerMessage = null;
    target.llGoodsStandard = null;
    target.rgPayWayChoose = null;
  }
}
