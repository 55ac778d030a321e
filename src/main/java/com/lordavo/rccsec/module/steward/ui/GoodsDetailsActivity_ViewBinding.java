/*
 * Connects twelve views of the goods-details screen to fields of a GoodsDetailsActivity and later
 * releases them. The constructor finds each view by resource id inside the given root view and
 * stores it, cast to its widget type, straight into the activity's field. unbind sets every one of
 * those fields back to null. The binding keeps one reference to its activity, so the layout must
 * already be in place when the constructor runs, and unbind may be called only once.
 */
package com.lordavo.rccsec.module.steward.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class GoodsDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind runs; a null here means the bindings are already cleared.
     */
    private GoodsDetailsActivity target;

    @UiThread
    public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when an id is missing from source or names a view of
        // another type, and its message carries the quoted field name. A layout change therefore
        // breaks at construction instead of later, when the field is used.
        target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price_now, "field 'tvGoodsPrice'", TextView.class);
        target.tvGoodsSales = Utils.findRequiredViewAsType(source, R.id.goods_sales, "field 'tvGoodsSales'", TextView.class);
        target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.goods_title, "field 'tvGoodsTitle'", TextView.class);
        target.tvDeliveryStatus = Utils.findRequiredViewAsType(source, R.id.goods_delivery, "field 'tvDeliveryStatus'", TextView.class);
        target.tvSaleCity = Utils.findRequiredViewAsType(source, R.id.sale_city, "field 'tvSaleCity'", TextView.class);
        target.tvGoodsAttr = Utils.findRequiredViewAsType(source, R.id.goods_attr, "field 'tvGoodsAttr'", TextView.class);
        target.tvGoodsDetail = Utils.findRequiredViewAsType(source, R.id.goods_details, "field 'tvGoodsDetail'", TextView.class);
        target.vpGoodsPicsPage = Utils.findRequiredViewAsType(source, R.id.goods_pic_page, "field 'vpGoodsPicsPage'", ViewPager.class);
        target.vpGoodsInfoPage = Utils.findRequiredViewAsType(source, R.id.goods_attr_page, "field 'vpGoodsInfoPage'", ViewPager.class);
        target.rlTopPicView = Utils.findRequiredViewAsType(source, R.id.top_pic, "field 'rlTopPicView'", RelativeLayout.class);
        target.llPicDots = Utils.findRequiredViewAsType(source, R.id.pic_dot, "field 'llPicDots'", LinearLayout.class);
        target.llBuyLayout = Utils.findRequiredViewAsType(source, R.id.buy_layout, "field 'llBuyLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsDetailsActivity target = this.target;
        // A second call to unbind throws rather than quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so any repeated call is caught by the check
        // above.
        this.target = null;

        target.tvGoodsPrice = null;
        target.tvGoodsSales = null;
        target.tvGoodsTitle = null;
        target.tvDeliveryStatus = null;
        target.tvSaleCity = null;
        target.tvGoodsAttr = null;
        target.tvGoodsDetail = null;
        target.vpGoodsPicsPage = null;
        target.vpGoodsInfoPage = null;
        target.rlTopPicView = null;
        target.llPicDots = null;
        target.llBuyLayout = null;
    }
}
