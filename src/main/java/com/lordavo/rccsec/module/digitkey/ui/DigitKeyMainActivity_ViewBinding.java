/*
 * Binds DigitKeyMainActivity's five views for ButterKnife. The constructor looks up the settings
 * button, map view, date and address text views and the key view in source and assigns them to the
 * activity's fields; each lookup is required, so a missing id fails at bind time. unbind nulls all
 * five fields and drops the target, and calling it twice throws IllegalStateException.
 */
package com.lordavo.rccsec.module.digitkey.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.lordavo.rccsec.R;

public class DigitKeyMainActivity_ViewBinding implements Unbinder {
  private DigitKeyMainActivity target;

  @UiThread
  public DigitKeyMainActivity_ViewBinding(DigitKeyMainActivity target, View source) {
    this.target = target;

    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.setting_btn, "field 'ivSetting'", ImageView.class);
    target.vMapView = Utils.findRequiredViewAsType(source, R.id.view_map, "field 'vMapView'", MapView.class);
    target.vGpsDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'vGpsDate'", TextView.class);
    target.vGpsAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'vGpsAddress'", TextView.class);
    target.viewKey = Utils.findRequiredViewAsType(source, R.id.view_key, "field 'viewKey'", DigitKeyMainTopView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DigitKeyMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSetting = null;
    // vMapView may already be null here, since onDestroy clears it after destroying the map;
    // assigning null again has no effect.
    target.vMapView = null;
    target.vGpsDate = null;
    target.vGpsAddress = null;
    target.viewKey = null;
  }
}
