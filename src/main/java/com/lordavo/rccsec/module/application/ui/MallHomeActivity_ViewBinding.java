/*
 * Connects MallHomeActivity's six view fields to the views of its layout and releases them again.
 * The constructor looks up each id in the source view and assigns it with the field's type,
 * failing with an exception that names the field if a view is missing or of another type. unbind
 * clears the fields again.
 */
package com.lordavo.rccsec.module.application.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.widget.pulltorefresh.PullToRefreshLayout;

public class MallHomeActivity_ViewBinding implements Unbinder {
  private MallHomeActivity target;

  @UiThread
  public MallHomeActivity_ViewBinding(MallHomeActivity target, View source) {
    this.target = target;

    target.mHomePage = Utils.findRequiredViewAsType(source, R.id.mall_home_page, "field 'mHomePage'", PullToRefreshLayout.class);
    target.mAdvertLayout = Utils.findRequiredViewAsType(source, R.id.goods_advert, "field 'mAdvertLayout'", RelativeLayout.class);
    target.mAdvertDots = Utils.findRequiredViewAsType(source, R.id.advert_dot, "field 'mAdvertDots'", LinearLayout.class);
    target.mMallAdvert = Utils.findRequiredViewAsType(source, R.id.advert_pager, "field 'mMallAdvert'", ViewPager.class);
    target.mTipsGoodsShow = Utils.findRequiredViewAsType(source, R.id.tips_goods, "field 'mTipsGoodsShow'", GridView.class);
    target.mLatestGoodsShow = Utils.findRequiredViewAsType(source, R.id.latest_goods, "field 'mLatestGoodsShow'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallHomeActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each view field so the activity no longer references its views after unbind.
    target.mHomePage = null;
    target.mAdvertLayout = null;
    target.mAdvertDots = null;
    target.mMallAdvert = null;
    target.mTipsGoodsShow = null;
    target.mLatestGoodsShow = null;
  }
}
