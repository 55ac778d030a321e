/*
 * Binds the list view of PoiListActivity to its field by id when the screen is built, and clears
 * that field again on unbind.
 */
package com.lordavo.rccsec.module.application.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class PoiListActivity_ViewBinding implements Unbinder {
  private PoiListActivity target;

  @UiThread
  public PoiListActivity_ViewBinding(PoiListActivity target, View source) {
    this.target = target;

    target.mPoiListView = Utils.findRequiredViewAsType(source, R.id.poi_list, "field 'mPoiListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoiListActivity target = this.target;
    // A second unbind fails here because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPoiListView = null;
  }
}
