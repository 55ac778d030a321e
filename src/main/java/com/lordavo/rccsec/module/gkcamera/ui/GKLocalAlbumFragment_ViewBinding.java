/*
 * Binds the views with ids top_title and file_content in the given source view to the fragment's
 * mTopTitleView and mViewPager, and clears both fields on unbind. After the first unbind, target
 * is null, so any later unbind throws IllegalStateException.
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

public class GKLocalAlbumFragment_ViewBinding implements Unbinder {
  private GKLocalAlbumFragment target;

  @UiThread
  public GKLocalAlbumFragment_ViewBinding(GKLocalAlbumFragment target, View source) {
    this.target = target;

    // Each required lookup throws when its view is missing or has another type, so the layout must
    // provide both views.
    target.mTopTitleView = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitleView'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.file_content, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GKLocalAlbumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopTitleView = null;
    target.mViewPager = null;
  }
}
