/*
 * Binds the expandable list view by id to the brand activity's field, failing if it is missing or
 * of the wrong type. unbind nulls that field, and a second unbind throws IllegalStateException.
 */
package com.lordavo.rccsec.module.application.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class MallCarBrandActivity_ViewBinding implements Unbinder {
  private MallCarBrandActivity target;

  @UiThread
  public MallCarBrandActivity_ViewBinding(MallCarBrandActivity target, View source) {
    this.target = target;

    target.mCarBrandList = Utils.findRequiredViewAsType(source, R.id.car_brand_list, "field 'mCarBrandList'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallCarBrandActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCarBrandList = null;
  }
}
