/*
 * Binds MalfunctionDetectionFragment's list and empty-state image from the fragment's view,
 * throwing IllegalStateException if either id is missing or of the wrong type. unbind nulls both
 * fields and may be called only once.
 */
package com.lordavo.rccsec.module.mycar.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class MalfunctionDetectionFragment_ViewBinding implements Unbinder {
  private MalfunctionDetectionFragment target;

  @UiThread
  public MalfunctionDetectionFragment_ViewBinding(MalfunctionDetectionFragment target, View source) {
    this.target = target;

    target.lvMalfunctionList = Utils.findRequiredViewAsType(source, R.id.malfunction_list, "field 'lvMalfunctionList'", ListView.class);
    target.ivEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'ivEmptyView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MalfunctionDetectionFragment target = this.target;
    // A null target means the binding was already cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMalfunctionList = null;
    target.ivEmptyView = null;
  }
}
