/*
 * Butter Knife binding for NavigationActivity. The constructor looks up the search input and the
 * result list in the given view and stores them in the activity's fields. unbind nulls those
 * fields and may be called only once.
 */
package com.lordavo.rccsec.module.application.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

/**
 * Binds the destination search box and its result list of NavigationActivity.
 */
public class NavigationActivity_ViewBinding implements Unbinder {
  private NavigationActivity target;

  @UiThread
  public NavigationActivity_ViewBinding(NavigationActivity target, View source) {
    this.target = target;

    target.mSearchInput = Utils.findRequiredViewAsType(source, R.id.navigation_search_input, "field 'mSearchInput'", EditText.class);
    target.mResultList = Utils.findRequiredViewAsType(source, R.id.navigation_search_result, "field 'mResultList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationActivity target = this.target;
    // The target is taken and cleared first, so a second unbind throws instead of nulling the
    // fields of a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchInput = null;
    target.mResultList = null;
  }
}
