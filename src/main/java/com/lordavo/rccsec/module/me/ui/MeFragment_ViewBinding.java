/*
 * Finds the profile tab's menu list, name and car-number labels and settings icon by id, and
 * stores them in MeFragment's fields; unbind nulls them once. No click listeners are set here,
 * because MeFragment attaches its own in initViews.
 */
package com.lordavo.rccsec.module.me.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  @UiThread
  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type, so a mismatched
    // layout fails when binding.
    target.lvMeList = Utils.findRequiredViewAsType(source, R.id.me_menu, "field 'lvMeList'", ListView.class
    );
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'tvUserName'", TextView.class
    );
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.car_num, "field 'tvCarNum'", TextView.class
    );
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.setting_btn, "field 'ivSetting'", ImageView.class
    );
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // A second unbind call throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMeList = null;
    target.tvUserName = null;
    target.tvCarNum = null;
    target.ivSetting = null;
  }
}
