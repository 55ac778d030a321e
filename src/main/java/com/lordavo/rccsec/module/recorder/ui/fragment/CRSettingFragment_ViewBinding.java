/*
 * Butter Knife binding that fills the settings fragment's list field from its root view, and
 * clears it on unbind. Constructing it throws if the gk_setting view is missing or is not a
 * ListView. A second unbind() throws.
 */
package com.lordavo.rccsec.module.recorder.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class CRSettingFragment_ViewBinding implements Unbinder {
  private CRSettingFragment target;

  @UiThread
  public CRSettingFragment_ViewBinding(CRSettingFragment target, View source) {
    this.target = target;

    target.mSettingList = Utils.findRequiredViewAsType(source, R.id.gk_setting, "field 'mSettingList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CRSettingFragment target = this.target;
    // Guards against double unbinding. target becomes null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingList = null;
  }
}
