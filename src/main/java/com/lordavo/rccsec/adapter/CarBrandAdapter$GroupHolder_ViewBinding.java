/*
 * Fills a CarBrandAdapter group row holder with its arrow, icon and title views, found by id.
 * Unbind nulls all three so the row's views are released. A second unbind throws because target is
 * already null.
 */
package com.lordavo.rccsec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class CarBrandAdapter$GroupHolder_ViewBinding implements Unbinder {
  private CarBrandAdapter.GroupHolder target;

  @UiThread
  public CarBrandAdapter$GroupHolder_ViewBinding(CarBrandAdapter.GroupHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated layout or the view found there is
    // of another class.
    target.arrow = Utils.findRequiredViewAsType(source, R.id.type_arrow, "field 'arrow'", ImageView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.type_icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.type_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarBrandAdapter.GroupHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrow = null;
    target.icon = null;
    target.title = null;
  }
}
