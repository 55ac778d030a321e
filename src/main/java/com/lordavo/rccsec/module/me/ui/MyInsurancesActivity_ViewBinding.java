/*
 * Finds the insurance-type list and its empty-state label by id and stores them in
 * MyInsurancesActivity's fields. unbind nulls them and can run only once, throwing on a second
 * call.
 */
package com.lordavo.rccsec.module.me.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class MyInsurancesActivity_ViewBinding implements Unbinder {
  private MyInsurancesActivity target;

  @UiThread
  public MyInsurancesActivity_ViewBinding(MyInsurancesActivity target, View source) {
    this.target = target;

    // Both lookups throw if the layout lacks the id or the view has another type.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class
    );
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class
    );
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInsurancesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.emptyView = null;
  }
}
