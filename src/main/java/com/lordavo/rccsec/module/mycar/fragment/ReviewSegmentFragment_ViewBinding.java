/*
 * Binds ReviewSegmentFragment's three view fields by looking up each required id in source and
 * casting it to the field's type. unbind nulls those fields and the target, and a second call
 * throws IllegalStateException because the first call cleared the target.
 */
package com.lordavo.rccsec.module.mycar.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ReviewSegmentFragment_ViewBinding implements Unbinder {
  private ReviewSegmentFragment target;

  @UiThread
  public ReviewSegmentFragment_ViewBinding(ReviewSegmentFragment target, View source) {
    this.target = target;

    target.mPtrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_classic_header_rotate_view, "field 'mPtrLayout'", PtrClassicFrameLayout.class);
    target.mSegmentListView = Utils.findRequiredViewAsType(source, R.id.segment_list, "field 'mSegmentListView'", StickyListHeadersListView.class);
    target.mNoMessage = Utils.findRequiredViewAsType(source, R.id.no_message, "field 'mNoMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewSegmentFragment target = this.target;
    // A null target means the bindings are already gone, so repeating unbind is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrLayout = null;
    target.mSegmentListView = null;
    target.mNoMessage = null;
  }
}
