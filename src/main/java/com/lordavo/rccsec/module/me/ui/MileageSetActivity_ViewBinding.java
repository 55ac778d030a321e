/*
 * Binds the mileage input into MileageSetActivity and sends taps on the confirm button to
 * onClickConfirm. The button is not stored on the activity; only its listener is attached. unbind,
 * allowed once, removes that listener and nulls the input field.
 */
package com.lordavo.rccsec.module.me.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class MileageSetActivity_ViewBinding implements Unbinder {
  private MileageSetActivity target;

  /**
   * The only reference to the confirm button, kept so unbind can detach its listener.
   */
  private View viewConfirmBtn;

  @UiThread
  public MileageSetActivity_ViewBinding(final MileageSetActivity target, View source) {
    this.target = target;

    View view;
    target.curMileage = Utils.findRequiredViewAsType(source, R.id.cur_mileage, "field 'curMileage'", EditText.class
    );
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onClickConfirm'");
    viewConfirmBtn = view;
    // Debouncing drops a repeat tap that arrives before the previous one has been handled, so one
    // tap gives one save request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MileageSetActivity target = this.target;
    // A second unbind call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.curMileage = null;

    viewConfirmBtn.setOnClickListener(null);
    viewConfirmBtn = null;
  }
}
