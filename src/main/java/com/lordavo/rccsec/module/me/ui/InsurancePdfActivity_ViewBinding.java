/*
 * Binds the PDF screen's root layout and download button into InsurancePdfActivity and sends
 * button clicks to clickDownload. The constructor finds the views by id; unbind, allowed once,
 * nulls the fields and removes the listener.
 */
package com.lordavo.rccsec.module.me.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class InsurancePdfActivity_ViewBinding implements Unbinder {
  private InsurancePdfActivity target;

  /**
   * Held so unbind can detach the listener set on the download button.
   */
  private View viewBtnDownload;

  @UiThread
  public InsurancePdfActivity_ViewBinding(final InsurancePdfActivity target, View source) {
    this.target = target;

    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'rootView'", RelativeLayout.class
    );
    view = Utils.findRequiredView(source, R.id.btn_download, "field 'btnDownload' and method 'clickDownload'");
    target.btnDownload = Utils.castView(view, R.id.btn_download, "field 'btnDownload'", FloatingActionButton.class
    );
    viewBtnDownload = view;
    // The debouncing listener ignores a repeat tap that arrives before the previous one has been
    // handled, so a double tap does not start the permission request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDownload();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InsurancePdfActivity target = this.target;
    // A second unbind call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.btnDownload = null;

    viewBtnDownload.setOnClickListener(null);
    viewBtnDownload = null;
  }
}
