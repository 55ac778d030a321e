/*
 * Binds the error_code TextView of a CarCheckAdapter row holder into its title field and nulls
 * that field on unbind. Unbind throws IllegalStateException if the binding was already cleared.
 */
package com.lordavo.rccsec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class CarCheckAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarCheckAdapter.ViewHolder target;

  @UiThread
  public CarCheckAdapter$ViewHolder_ViewBinding(CarCheckAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.error_code, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarCheckAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the field makes a repeated unbind fail straight away.
    this.target = null;

    target.title = null;
  }
}
