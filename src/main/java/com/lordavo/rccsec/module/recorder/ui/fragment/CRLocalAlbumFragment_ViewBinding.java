/*
 * Binds the album fragment's title bar and ViewPager by id into its fields, throwing when a view
 * is missing or of another type. unbind clears them and refuses a second call.
 */
package com.lordavo.rccsec.module.recorder.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class CRLocalAlbumFragment_ViewBinding implements Unbinder {
  private CRLocalAlbumFragment target;

  @UiThread
  public CRLocalAlbumFragment_ViewBinding(CRLocalAlbumFragment target, View source) {
    this.target = target;

    target.mTopTitleView = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitleView'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.file_content, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CRLocalAlbumFragment target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopTitleView = null;
    target.mViewPager = null;
  }
}
