/*
 * Butter Knife binding for AccidentGuideActivity: the constructor finds the required
 * liability_info view in source, casts it to LinearLayout and stores it in llContent, and unbind
 * clears that field.
 */
package com.lordavo.rccsec.module.steward.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class AccidentGuideActivity_ViewBinding implements Unbinder {
  private AccidentGuideActivity target;

  @UiThread
  public AccidentGuideActivity_ViewBinding(AccidentGuideActivity target, View source) {
    this.target = target;

    target.llContent = Utils.findRequiredViewAsType(source, R.id.liability_info, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccidentGuideActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
  }
}
