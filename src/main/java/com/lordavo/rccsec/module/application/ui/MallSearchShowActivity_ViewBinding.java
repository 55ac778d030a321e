/*
 * Wires the search activity's thirteen annotated view fields to views found by id in a root view,
 * and unbind sets them all back to null.
 */
package com.lordavo.rccsec.module.application.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.widget.pulltorefresh.PullToRefreshLayout;
import com.lordavo.rccsec.widget.pulltorefresh.PullableListView;

public class MallSearchShowActivity_ViewBinding implements Unbinder {
    private MallSearchShowActivity target;

    @UiThread
    public MallSearchShowActivity_ViewBinding(MallSearchShowActivity target, View source) {
        this.target = target;

        target.mCarBrand = Utils.findRequiredViewAsType(source, R.id.car_condition, "field 'mCarBrand'", TextView.class);
        target.mDeleteCarBrand = Utils.findRequiredViewAsType(source, R.id.delete_car, "field 'mDeleteCarBrand'", ImageView.class);
        target.mDeleteDeliveryCity = Utils.findRequiredViewAsType(source, R.id.delete_delivery, "field 'mDeleteDeliveryCity'", ImageView.class);
        target.mDeleteGoodsBrand = Utils.findRequiredViewAsType(source, R.id.delete_brand, "field 'mDeleteGoodsBrand'", ImageView.class);
        target.mDeleteGoodsType = Utils.findRequiredViewAsType(source, R.id.delete_type, "field 'mDeleteGoodsType'", ImageView.class);
        target.mDeliveryCity = Utils.findRequiredViewAsType(source, R.id.delivery_condition, "field 'mDeliveryCity'", TextView.class);
        target.mGoodsBrand = Utils.findRequiredViewAsType(source, R.id.brand_condition, "field 'mGoodsBrand'", TextView.class);
        target.mGoodsList = Utils.findRequiredViewAsType(source, R.id.refresh_list, "field 'mGoodsList'", PullableListView.class);
        target.mGoodsType = Utils.findRequiredViewAsType(source, R.id.type_condition, "field 'mGoodsType'", TextView.class);
        target.mPriceSort = Utils.findRequiredViewAsType(source, R.id.price_sort, "field 'mPriceSort'", RadioButton.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", PullToRefreshLayout.class);
        target.mSalesSort = Utils.findRequiredViewAsType(source, R.id.sales_sort, "field 'mSalesSort'", RadioButton.class);
        target.mSortMode = Utils.findRequiredViewAsType(source, R.id.goods_sort_mode, "field 'mSortMode'", RadioGroup.class);
    }

    /**
     * The target reference is cleared before the fields, so a second unbind call finds null and
     * throws IllegalStateException instead of clearing twice. Nulling the fields keeps the
     * activity from holding its views once the bindings are released.
     */
    @Override
    @CallSuper
    public void unbind() {
        MallSearchShowActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCarBrand = null;
        target.mDeleteCarBrand = null;
        target.mDeleteDeliveryCity = null;
        target.mDeleteGoodsBrand = null;
        target.mDeleteGoodsType = null;
        target.mDeliveryCity = null;
        target.mGoodsBrand = null;
        target.mGoodsList = null;
        target.mGoodsType = null;
        target.mPriceSort = null;
        target.mRefreshView = null;
        target.mSalesSort = null;
        target.mSortMode = null;
    }
}
