/*
 * Binds DigitBluetoothListActivity's list view for ButterKnife: the constructor finds
 * R.id.list_view in source and assigns it to the activity's field, and unbind clears that field
 * and drops the target.
 */
package com.lordavo.rccsec.module.digitkey.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class DigitBluetoothListActivity_ViewBinding implements Unbinder {
  private DigitBluetoothListActivity target;

  @UiThread
  public DigitBluetoothListActivity_ViewBinding(DigitBluetoothListActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DigitBluetoothListActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
