/*
 * Connects a CarBrandAdapter child row holder to its view. The constructor finds the type_title
 * TextView and stores it as title, and unbind nulls it again, throwing if it is called a second
 * time.
 */
package com.lordavo.rccsec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class CarBrandAdapter$ChildHolder_ViewBinding implements Unbinder {
  private CarBrandAdapter.ChildHolder target;

  @UiThread
  public CarBrandAdapter$ChildHolder_ViewBinding(CarBrandAdapter.ChildHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.type_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarBrandAdapter.ChildHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.title = null;
  }
}
