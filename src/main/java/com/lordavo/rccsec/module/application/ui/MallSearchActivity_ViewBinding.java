/*
 * Binds MallSearchActivity's history list and hot keyword group to the layout's views by id and
 * type, failing with an exception if either is missing or of another type; unbind clears both
 * fields.
 */
package com.lordavo.rccsec.module.application.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.widget.customview.RadioGroupEx;

public class MallSearchActivity_ViewBinding implements Unbinder {
  private MallSearchActivity target;

  @UiThread
  public MallSearchActivity_ViewBinding(MallSearchActivity target, View source) {
    this.target = target;

    target.mHistoryList = Utils.findRequiredViewAsType(source, R.id.search_history_list, "field 'mHistoryList'", ListView.class);
    target.mHotKeywords = Utils.findRequiredViewAsType(source, R.id.hot_keywords, "field 'mHotKeywords'", RadioGroupEx.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallSearchActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHistoryList = null;
    target.mHotKeywords = null;
  }
}
