/*
 * Attaches DiscoveryFragment's eleven bound view fields to views found by id under the given root,
 * and detaches them again. The constructor needs the fragment's layout to be in place, since every
 * lookup is required. unbind may run once; after it those fields are null, and a second call
 * throws.
 */
package com.lordavo.rccsec.module.discovery.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.widget.pulltorefresh.PullToRefreshLayout;

public class DiscoveryFragment_ViewBinding implements Unbinder {
  private DiscoveryFragment target;

  @UiThread
  public DiscoveryFragment_ViewBinding(DiscoveryFragment target, View source) {
    this.target = target;

    // Each lookup fails fast with an error naming the quoted field if the id is missing or the
    // view has another type. A layout change that drops one of these ids therefore breaks binding
    // rather than a later click.
    target.mHomePage = Utils.findRequiredViewAsType(source, R.id.mall_home_page, "field 'mHomePage'", PullToRefreshLayout.class);
    target.mAdvertLayout = Utils.findRequiredViewAsType(source, R.id.goods_advert, "field 'mAdvertLayout'", RelativeLayout.class);
    target.mAdvertDots = Utils.findRequiredViewAsType(source, R.id.advert_dot, "field 'mAdvertDots'", LinearLayout.class);
    target.mMallAdvert = Utils.findRequiredViewAsType(source, R.id.advert_pager, "field 'mMallAdvert'", ViewPager.class);
    target.mTipsGoodsShow = Utils.findRequiredViewAsType(source, R.id.tips_goods, "field 'mTipsGoodsShow'", GridView.class);
    target.mLatestGoodsShow = Utils.findRequiredViewAsType(source, R.id.latest_goods, "field 'mLatestGoodsShow'", GridView.class);
    target.tvLegendStar = Utils.findRequiredViewAsType(source, R.id.legend_star, "field 'tvLegendStar'", TextView.class);
    target.tvRccService = Utils.findRequiredViewAsType(source, R.id.rcc_service, "field 'tvRccService'", TextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.car_type, "field 'tvCarType'", TextView.class);
    target.tvGoodsType = Utils.findRequiredViewAsType(source, R.id.goods_type, "field 'tvGoodsType'", TextView.class);
    target.tvMoreGoods = Utils.findRequiredViewAsType(source, R.id.more_goods, "field 'tvMoreGoods'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second unbind hit the check above.
    this.target = null;

    // After this, fragment code that touches these views, such as the scroll handler's pager
    // check, sees null.
    target.mHomePage = null;
    target.mAdvertLayout = null;
    target.mAdvertDots = null;
    target.mMallAdvert = null;
    target.mTipsGoodsShow = null;
    target.mLatestGoodsShow = null;
    target.tvLegendStar = null;
    target.tvRccService = null;
    target.tvCarType = null;
    target.tvGoodsType = null;
    target.tvMoreGoods = null;
  }
}
