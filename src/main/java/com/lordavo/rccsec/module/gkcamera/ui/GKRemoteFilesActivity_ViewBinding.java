/*
 * Binds the activity's title strip and view pager to their layout views by id, failing if either
 * is missing or has the wrong type, and clears both fields again on unbind.
 */
package com.lordavo.rccsec.module.gkcamera.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class GKRemoteFilesActivity_ViewBinding implements Unbinder {
  private GKRemoteFilesActivity target;

  @UiThread
  public GKRemoteFilesActivity_ViewBinding(GKRemoteFilesActivity target, View source) {
    // The target is kept only so that unbind can null its fields later.
    this.target = target;

    target.mTopTitleView = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitleView'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.file_content, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GKRemoteFilesActivity target = this.target;
    // Unbinding twice throws, because the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopTitleView = null;
    target.mViewPager = null;
  }
}
