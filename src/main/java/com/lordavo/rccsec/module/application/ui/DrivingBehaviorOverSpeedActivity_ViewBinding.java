/*
 * Binds the over-speed screen's list, pull-to-refresh layout and empty-message text to the
 * activity's fields by view id, failing if any is missing or of the wrong type. It also routes
 * list item clicks to onClickListItem with the row position. unbind reverses this by nulling the
 * fields and removing the click listener.
 */
package com.lordavo.rccsec.module.application.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class DrivingBehaviorOverSpeedActivity_ViewBinding implements Unbinder {
  private DrivingBehaviorOverSpeedActivity target;

  private View listOverspeedView;

  @UiThread
  public DrivingBehaviorOverSpeedActivity_ViewBinding(final DrivingBehaviorOverSpeedActivity target,
      View source) {
    this.target = target;

    View view;
    // The list view is kept in listOverspeedView so unbind can detach its click listener after the
    // activity field has been cleared.
    target.listOverspeed = Utils.castView(view = Utils.findRequiredView(source, R.id.list_overspeed, "field 'listOverspeed' and method 'onClickListItem'"), R.id.list_overspeed, "field 'listOverspeed'", ListView.class);
    listOverspeedView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onClickListItem(position);
      }
    });
    target.mPtrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_classic_header_rotate_view, "field 'mPtrLayout'", PtrClassicFrameLayout.class);
    target.mNoMessage = Utils.findRequiredViewAsType(source, R.id.no_message, "field 'mNoMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrivingBehaviorOverSpeedActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listOverspeed = null;
    target.mPtrLayout = null;
    target.mNoMessage = null;

    ((AdapterView<?>) listOverspeedView).setOnItemClickListener(null);
    listOverspeedView = null;
  }
}
