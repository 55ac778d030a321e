/*
 * Connects OrderDetailsActivity's view fields to the views under a given root and later
 * disconnects them. The constructor looks up each id in source and writes the typed view straight
 * into the activity's package-visible field. unbind drops the stored activity and then nulls every
 * field. Each line here must match a @BindView field on the activity by name, id and type, so
 * adding, renaming or retyping a field needs the same change in both the constructor and unbind.
 */
package com.lordavo.rccsec.module.me.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind, and null afterwards marks this binding as used
     * up.
     */
    private OrderDetailsActivity target;

    @UiThread
    public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target, View source) {
        this.target = target;

        target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'tvOrderStatus'", TextView.class);
        target.tvBuyerName = Utils.findRequiredViewAsType(source, R.id.buyer_name, "field 'tvBuyerName'", TextView.class);
        target.tvBuyerPhone = Utils.findRequiredViewAsType(source, R.id.buyer_phone, "field 'tvBuyerPhone'", TextView.class);
        target.tvBuyerAddress = Utils.findRequiredViewAsType(source, R.id.buyer_address, "field 'tvBuyerAddress'", TextView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'tvShopName'", TextView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'tvGoodsName'", TextView.class);
        target.tvGoodsDescription = Utils.findRequiredViewAsType(source, R.id.goods_description, "field 'tvGoodsDescription'", TextView.class);
        target.ivGoodsPic = Utils.findRequiredViewAsType(source, R.id.goods_pic, "field 'ivGoodsPic'", ImageView.class);
        target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'tvGoodsPrice'", TextView.class);
        target.tvGoodsAmount = Utils.findRequiredViewAsType(source, R.id.goods_amount, "field 'tvGoodsAmount'", TextView.class);
        target.tvDeliveryPrice = Utils.findRequiredViewAsType(source, R.id.delivery_price, "field 'tvDeliveryPrice'", TextView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'tvTotalPrice'", TextView.class);
        target.etBuyerMessage = Utils.findRequiredViewAsType(source, R.id.buyer_message, "field 'etBuyerMessage'", EditText.class);
        target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'tvOrderId'", TextView.class);
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'tvCreateTime'", TextView.class);
        target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.pay_time, "field 'tvPayTime'", TextView.class);
        target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.pay_way, "field 'tvPayWay'", TextView.class);
        target.tvDeliveryDate = Utils.findRequiredViewAsType(source, R.id.delivery_date, "field 'tvDeliveryDate'", TextView.class);
        target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'tvEndDate'", TextView.class);
        // The pay_now view must really be a Button, since it is cast to that class here.
        target.btBuyNow = Utils.findRequiredViewAsType(source, R.id.pay_now, "field 'btBuyNow'", Button.class);
        target.llOrderInfo = Utils.findRequiredViewAsType(source, R.id.order_info, "field 'llOrderInfo'", LinearLayout.class);
        target.llPayWayList = Utils.findRequiredViewAsType(source, R.id.pay_way_item, "field 'llPayWayList'", LinearLayout.class);
        // The activity attaches its checked-change listener to this group in initData, which
        // relies on this field already being set.
        target.rgPayWayChoose = Utils.findRequiredViewAsType(source, R.id.pay_way_choose, "field 'rgPayWayChoose'", RadioGroup.class);
        target.llGoodsStandard = Utils.findRequiredViewAsType(source, R.id.goods_standard, "field 'llGoodsStandard'", LinearLayout.class);
        target.tvChooseAddress = Utils.findRequiredViewAsType(source, R.id.choose_address, "field 'tvChooseAddress'", TextView.class);
        target.llAddressInfo = Utils.findRequiredViewAsType(source, R.id.address_info, "field 'llAddressInfo'", LinearLayout.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.address_arrow, "field 'ivArrow'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailsActivity target = this.target;
        // A second unbind throws instead of silently clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The stored target is cleared before the fields, so this binding holds no reference to
        // the activity afterwards.
        this.target = null;

        // Nulling each field releases the views while the activity itself may live on, and any
        // later use of these fields sees null.
        target.tvOrderStatus = null;
        target.tvBuyerName = null;
        target.tvBuyerPhone = null;
        target.tvBuyerAddress = null;
        target.tvShopName = null;
        target.tvGoodsName = null;
        target.tvGoodsDescription = null;
        target.ivGoodsPic = null;
        target.tvGoodsPrice = null;
        target.tvGoodsAmount = null;
        target.tvDeliveryPrice = null;
        target.tvTotalPrice = null;
        target.etBuyerMessage = null;
        target.tvOrderId = null;
        target.tvCreateTime = null;
        target.tvPayTime = null;
        target.tvPayWay = null;
        target.tvDeliveryDate = null;
        target.tvEndDate = null;
        target.btBuyNow = null;
        target.llOrderInfo = null;
        target.llPayWayList = null;
        target.rgPayWayChoose = null;
        target.llGoodsStandard = null;
        target.tvChooseAddress = null;
        target.llAddressInfo = null;
        target.ivArrow = null;
    }
}
