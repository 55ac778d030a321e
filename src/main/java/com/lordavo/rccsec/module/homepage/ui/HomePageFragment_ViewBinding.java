/*
 * Binds HomePageFragment's annotated view fields to the views of its inflated layout and clears
 * them again. The constructor looks up each field's view by id in the source view. unbind then
 * sets every field back to null and can run only once per binding object.
 */
package com.lordavo.rccsec.module.homepage.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.widget.customview.RoundPercentView;

public class HomePageFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses its null state to detect a second
   * call.
   */
  private HomePageFragment target;

  @UiThread
  public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given type; the quoted field name appears in that error message.
    target.mMaintenanceMileage = Utils.findRequiredViewAsType(source, R.id.maintenance_mileage, "field 'mMaintenanceMileage'", TextView.class);
    target.mObdVoltage = Utils.findRequiredViewAsType(source, R.id.obd_voltage, "field 'mObdVoltage'", TextView.class);
    target.mTvCharge = Utils.findRequiredViewAsType(source, R.id.tv_charge, "field 'mTvCharge'", TextView.class);
    target.mWaterTemp = Utils.findRequiredViewAsType(source, R.id.water_temp, "field 'mWaterTemp'", TextView.class);
    target.mPageTitleView = Utils.findRequiredViewAsType(source, R.id.page_titles, "field 'mPageTitleView'", GridView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", TextureMapView.class);
    target.mCarSpeedPro = Utils.findRequiredViewAsType(source, R.id.car_speed_progress, "field 'mCarSpeedPro'", RoundPercentView.class);
    target.mMotorSpeedPro = Utils.findRequiredViewAsType(source, R.id.motor_speed_progress, "field 'mMotorSpeedPro'", RoundPercentView.class);
    target.mCurMileage = Utils.findRequiredViewAsType(source, R.id.mileage, "field 'mCurMileage'", TextView.class);
    target.layoutObd = Utils.findRequiredViewAsType(source, R.id.layout_obd, "field 'layoutObd'", RelativeLayout.class);
    target.layoutMenu = Utils.findRequiredViewAsType(source, R.id.layout_menu, "field 'layoutMenu'", LinearLayout.class);
    target.viewObd = Utils.findRequiredViewAsType(source, R.id.view_obd, "field 'viewObd'", LinearLayout.class);
    target.viewStubKey = Utils.findRequiredViewAsType(source, R.id.view_stub, "field 'viewStubKey'", ViewStub.class);
    target.mLlAuthority = Utils.findRequiredViewAsType(source, R.id.ll_authority, "field 'mLlAuthority'", LinearLayout.class);
    target.mIvCloseDialog = Utils.findRequiredViewAsType(source, R.id.iv_close_dialog, "field 'mIvCloseDialog'", ImageView.class);
    target.mTvGoSet = Utils.findRequiredViewAsType(source, R.id.tv_go_set, "field 'mTvGoSet'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment target = this.target;
    // A second unbind on the same object throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree.
    target.mMaintenanceMileage = null;
    target.mObdVoltage = null;
    target.mTvCharge = null;
    target.mWaterTemp = null;
    target.mPageTitleView = null;
    target.mMapView = null;
    target.mCarSpeedPro = null;
    target.mMotorSpeedPro = null;
    target.mCurMileage = null;
    target.layoutObd = null;
    target.layoutMenu = null;
    target.viewObd = null;
    target.viewStubKey = null;
    target.mLlAuthority = null;
    target.mIvCloseDialog = null;
    target.mTvGoSet = null;
  }
}
