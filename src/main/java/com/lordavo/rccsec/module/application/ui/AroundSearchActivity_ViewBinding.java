/*
 * Fills the five view fields of AroundSearchActivity from a root view and clears them again. The
 * constructor looks up each id with findRequiredViewAsType, which checks both presence and type.
 * unbind nulls the target reference first, so a second call throws IllegalStateException.
 */
package com.lordavo.rccsec.module.application.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class AroundSearchActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the next unbind checks for this.
   */
  private AroundSearchActivity target;

  @UiThread
  public AroundSearchActivity_ViewBinding(AroundSearchActivity target, View source) {
    this.target = target;

    target.mPathLine = Utils.findRequiredViewAsType(source, R.id.around_path_switch, "field 'mPathLine'", ImageButton.class);
    target.mMyLocation = Utils.findRequiredViewAsType(source, R.id.around_my_location, "field 'mMyLocation'", ImageButton.class);
    target.mHotWord = Utils.findRequiredViewAsType(source, R.id.around_keyword, "field 'mHotWord'", RadioGroup.class);
    target.mOthersButton = Utils.findRequiredViewAsType(source, R.id.around_others, "field 'mOthersButton'", Button.class);
    target.mListButton = Utils.findRequiredViewAsType(source, R.id.toolbar_right_button, "field 'mListButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AroundSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPathLine = null;
    target.mMyLocation = null;
    target.mHotWord = null;
    target.mOthersButton = null;
    target.mListButton = null;
  }
}
