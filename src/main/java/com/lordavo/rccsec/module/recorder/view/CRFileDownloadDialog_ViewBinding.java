/*
 * Butter Knife binding that fills the download dialog's progress bar and cancel button fields from
 * the inflated view, and nulls them on unbind. Construction throws if either id is missing or has
 * the wrong type. Once unbind() has run, the dialog's setProgress sees a null bar.
 */
package com.lordavo.rccsec.module.recorder.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.lordavo.rccsec.R;

public class CRFileDownloadDialog_ViewBinding implements Unbinder {
  private CRFileDownloadDialog target;

  @UiThread
  public CRFileDownloadDialog_ViewBinding(CRFileDownloadDialog target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.number_progress_bar, "field 'mProgressBar'", NumberProgressBar.class);
    target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'mCancelBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CRFileDownloadDialog target = this.target;
    // A repeated unbind() throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mCancelBtn = null;
  }
}
