/*
 * Butter Knife binder for AlarmLocationActivity. The constructor looks up map_view in source and
 * assigns it to mMapView, throwing if it is missing or not a MapView. unbind clears the field
 * once.
 */
package com.lordavo.rccsec.module.application.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.lordavo.rccsec.R;

public class AlarmLocationActivity_ViewBinding implements Unbinder {
  private AlarmLocationActivity target;

  @UiThread
  public AlarmLocationActivity_ViewBinding(AlarmLocationActivity target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmLocationActivity target = this.target;
    // A second unbind throws, because the target reference was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
  }
}
