/*
 * Connects TirePressureMatchActivity's annotated fields to the views inside a given root view, and
 * clears them again on unbind. The constructor fills every field with the view of the matching id,
 * cast to the field's type; unbind then nulls the same fields and its own target reference. The
 * constructor must run first, and unbind may run only once: a second call finds target already
 * null and throws. No click listeners are set here; the activity attaches its own in initData.
 */
package com.lordavo.rccsec.module.steward.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class TirePressureMatchActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  private TirePressureMatchActivity target;

  /**
   * Must run on the UI thread, as the annotation states, since it reads views; source is the view
   * tree searched for each id.
   */
  @UiThread
  public TirePressureMatchActivity_ViewBinding(TirePressureMatchActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist under source and the view to be of the given class.
    // Otherwise ButterKnife raises an error whose message uses the quoted field description, so a
    // layout that lacks any of these ids fails here, before the activity's code touches the field.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarRightButton = Utils.findRequiredViewAsType(source, R.id.toolbar_right_button, "field 'toolbarRightButton'", Button.class);
    target.tvLeftforTirepress = Utils.findRequiredViewAsType(source, R.id.tv_leftfor_tirepress, "field 'tvLeftforTirepress'", TextView.class);
    target.tvLeftforTiretempure = Utils.findRequiredViewAsType(source, R.id.tv_leftfor_tiretempure, "field 'tvLeftforTiretempure'", TextView.class);
    target.tirepressLlLinknorLeftfro = Utils.findRequiredViewAsType(source, R.id.tirepress_ll_linknor_leftfro, "field 'tirepressLlLinknorLeftfro'", LinearLayout.class);
    target.tirepressLlLinkerrLeftfro = Utils.findRequiredViewAsType(source, R.id.tirepress_ll_linkerr_leftfro, "field 'tirepressLlLinkerrLeftfro'", LinearLayout.class);
    target.ivLowpowerLeftfro = Utils.findRequiredViewAsType(source, R.id.iv_lowpower_leftfro, "field 'ivLowpowerLeftfro'", ImageView.class);
    target.ivLinkLeftfro = Utils.findRequiredViewAsType(source, R.id.iv_link_leftfro, "field 'ivLinkLeftfro'", ImageView.class);
    target.llLeftfroBg = Utils.findRequiredViewAsType(source, R.id.ll_leftfro_bg, "field 'llLeftfroBg'", LinearLayout.class);
    target.tvRightforTirepress = Utils.findRequiredViewAsType(source, R.id.tv_rightfor_tirepress, "field 'tvRightforTirepress'", TextView.class);
    target.tvRightforTiretempure = Utils.findRequiredViewAsType(source, R.id.tv_rightfor_tiretempure, "field 'tvRightforTiretempure'", TextView.class);
    target.tirepressLlLinknorRightfro = Utils.findRequiredViewAsType(source, R.id.tirepress_ll_linknor_rightfro, "field 'tirepressLlLinknorRightfro'", LinearLayout.class);
    target.tirepressLlLinkerrRightfro = Utils.findRequiredViewAsType(source, R.id.tirepress_ll_linkerr_rightfro, "field 'tirepressLlLinkerrRightfro'", LinearLayout.class);
    target.ivLowpowerRightfro = Utils.findRequiredViewAsType(source, R.id.iv_lowpower_rightfro, "field 'ivLowpowerRightfro'", ImageView.class);
    target.ivLinkRightfro = Utils.findRequiredViewAsType(source, R.id.iv_link_rightfro, "field 'ivLinkRightfro'", ImageView.class);
    target.llRightfroBg = Utils.findRequiredViewAsType(source, R.id.ll_rightfro_bg, "field 'llRightfroBg'", LinearLayout.class);
    target.ivLinkLeftback = Utils.findRequiredViewAsType(source, R.id.iv_link_leftback, "field 'ivLinkLeftback'", ImageView.class);
    target.ivLowpowerLeftback = Utils.findRequiredViewAsType(source, R.id.iv_lowpower_leftback, "field 'ivLowpowerLeftback'", ImageView.class);
    target.tvLeftbackTirepress = Utils.findRequiredViewAsType(source, R.id.tv_leftback_tirepress, "field 'tvLeftbackTirepress'", TextView.class);
    target.tvLeftbackTiretempure = Utils.findRequiredViewAsType(source, R.id.tv_leftback_tiretempure, "field 'tvLeftbackTiretempure'", TextView.class);
    target.tirepressLlLinknorLeftback = Utils.findRequiredViewAsType(source, R.id.tirepress_ll_linknor_leftback, "field 'tirepressLlLinknorLeftback'", LinearLayout.class);
    target.tirepressLlLinkerrLeftback = Utils.findRequiredViewAsType(source, R.id.tirepress_ll_linkerr_leftback, "field 'tirepressLlLinkerrLeftback'", LinearLayout.class);
    target.llLeftbackBg = Utils.findRequiredViewAsType(source, R.id.ll_leftback_bg, "field 'llLeftbackBg'", LinearLayout.class);
    target.ivLinkRightback = Utils.findRequiredViewAsType(source, R.id.iv_link_rightback, "field 'ivLinkRightback'", ImageView.class);
    target.ivLowpowerRightback = Utils.findRequiredViewAsType(source, R.id.iv_lowpower_rightback, "field 'ivLowpowerRightback'", ImageView.class);
    target.tvRightbackTirepress = Utils.findRequiredViewAsType(source, R.id.tv_rightback_tirepress, "field 'tvRightbackTirepress'", TextView.class);
    target.tvRightbackTiretempure = Utils.findRequiredViewAsType(source, R.id.tv_rightback_tiretempure, "field 'tvRightbackTiretempure'", TextView.class);
    target.tirepressLlLinknorRightback = Utils.findRequiredViewAsType(source, R.id.tirepress_ll_linknor_rightback, "field 'tirepressLlLinknorRightback'", LinearLayout.class);
    target.tirepressLlLinkerrRightback = Utils.findRequiredViewAsType(source, R.id.tirepress_ll_linkerr_rightback, "field 'tirepressLlLinkerrRightback'", LinearLayout.class);
    target.llRightbackBg = Utils.findRequiredViewAsType(source, R.id.ll_rightback_bg, "field 'llRightbackBg'", LinearLayout.class);
    target.tireHidden = Utils.findRequiredViewAsType(source, R.id.tire_hidden, "field 'tireHidden'", ImageView.class);
    // Only assigned here; this button's click listener comes from the activity's initData, not
    // from this binding.
    target.toolbarRightButton2 = Utils.findRequiredViewAsType(source, R.id.toolbar_right_button2, "field 'toolbarRightButton2'", Button.class);
  }

  /**
   * Marked CallSuper, so any subclass that overrides unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local so the field can be cleared first while the views are still
    // released through the local.
    TirePressureMatchActivity target = this.target;
    // Guards against a second unbind, because the first call leaves this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field in the same order the constructor set them, so the activity keeps no
    // references to the old views. Any activity callback that touches a view after this point
    // would get null.
    target.toolbarTitle = null;
    target.toolbarRightButton = null;
    target.tvLeftforTirepress = null;
    target.tvLeftforTiretempure = null;
    target.tirepressLlLinknorLeftfro = null;
    target.tirepressLlLinkerrLeftfro = null;
    target.ivLowpowerLeftfro = null;
    target.ivLinkLeftfro = null;
    target.llLeftfroBg = null;
    target.tvRightforTirepress = null;
    target.tvRightforTiretempure = null;
    target.tirepressLlLinknorRightfro = null;
    target.tirepressLlLinkerrRightfro = null;
    target.ivLowpowerRightfro = null;
    target.ivLinkRightfro = null;
    target.llRightfroBg = null;
    target.ivLinkLeftback = null;
    target.ivLowpowerLeftback = null;
    target.tvLeftbackTirepress = null;
    target.tvLeftbackTiretempure = null;
    target.tirepressLlLinknorLeftback = null;
    target.tirepressLlLinkerrLeftback = null;
    target.llLeftbackBg = null;
    target.ivLinkRightback = null;
    target.ivLowpowerRightback = null;
    target.tvRightbackTirepress = null;
    target.tvRightbackTiretempure = null;
    target.tirepressLlLinknorRightback = null;
    target.tirepressLlLinkerrRightback = null;
    target.llRightbackBg = null;
    target.tireHidden = null;
    target.toolbarRightButton2 = null;
  }
}
