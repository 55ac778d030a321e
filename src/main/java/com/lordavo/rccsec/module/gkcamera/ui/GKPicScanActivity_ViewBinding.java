/*
 * Binds the picture viewer's pager field to the layout's file_content view and clears it on
 * unbind. The lookup throws if that view is missing or is not a ViewPager.
 */
package com.lordavo.rccsec.module.gkcamera.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class GKPicScanActivity_ViewBinding implements Unbinder {
  private GKPicScanActivity target;

  @UiThread
  public GKPicScanActivity_ViewBinding(GKPicScanActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.file_content, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GKPicScanActivity target = this.target;
    // unbind may run once; a second call throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
