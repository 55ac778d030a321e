/*
 * Looks up a setting row's title, content text, arrow image and switch checkbox, stores them into
 * a GKSettingAdapter.ViewHolder, and nulls all four on unbind, which may run once. The row layout
 * must contain all four ids with these view types.
 */
package com.lordavo.rccsec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class GKSettingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GKSettingAdapter.ViewHolder target;

  @UiThread
  public GKSettingAdapter$ViewHolder_ViewBinding(GKSettingAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    // Both the arrow and the switch are bound because bindItem shows one of them and hides the
    // other on each row.
    target.arrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'arrow'", ImageView.class);
    // Throws if setting_switch is missing or is not a CheckBox, in the same way as the other
    // lookups.
    target.setSwitch = Utils.findRequiredViewAsType(source, R.id.setting_switch, "field 'setSwitch'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GKSettingAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;
    target.arrow = null;
    target.setSwitch = null;
  }
}
