/*
 * Binds MorePageActivity's three grid fields to views in its layout by id and clears them in
 * unbind. A second unbind call throws.
 */
package com.lordavo.rccsec.module.homepage.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class MorePageActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a repeated call is detected.
   */
  private MorePageActivity target;

  @UiThread
  public MorePageActivity_ViewBinding(MorePageActivity target, View source) {
    this.target = target;

    // Throws if a grid id is missing from the layout or the view is not a GridView.
    target.mApplicationPage = Utils.findRequiredViewAsType(source, R.id.page_application, "field 'mApplicationPage'", GridView.class);
    target.mMyCarPage = Utils.findRequiredViewAsType(source, R.id.page_car, "field 'mMyCarPage'", GridView.class);
    target.mStewardPage = Utils.findRequiredViewAsType(source, R.id.page_steward, "field 'mStewardPage'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MorePageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the grid references so the activity no longer holds the old views.
    target.mApplicationPage = null;
    target.mMyCarPage = null;
    target.mStewardPage = null;
  }
}
