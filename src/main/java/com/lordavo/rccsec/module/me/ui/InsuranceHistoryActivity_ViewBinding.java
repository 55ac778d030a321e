/*
 * Wires the history screen's list, update button and empty-state text into
 * InsuranceHistoryActivity, and sends button clicks to its onClickUpdate. The constructor finds
 * each view by id in the source view and writes it into the activity's fields. unbind undoes this
 * once: it nulls those fields and detaches the click listener.
 */
package com.lordavo.rccsec.module.me.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class InsuranceHistoryActivity_ViewBinding implements Unbinder {
  private InsuranceHistoryActivity target;

  /**
   * Kept so unbind can remove the click listener set on the update button.
   */
  private View viewUpdateInsurance;

  @UiThread
  public InsuranceHistoryActivity_ViewBinding(final InsuranceHistoryActivity target, View source
  ) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class
    );
    // One lookup serves both the field and the click handler, so the description string names both
    // for the error raised if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.update_insurance, "field 'updateBtn' and method 'onClickUpdate'");
    target.updateBtn = Utils.castView(view, R.id.update_insurance, "field 'updateBtn'", Button.class
    );
    viewUpdateInsurance = view;
    // The debouncing listener ignores a repeat tap that arrives before the previous one has been
    // handled, so a double tap calls onClickUpdate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpdate();
      }
    });
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class
    );
  }

  @Override
  @CallSuper
  public void unbind() {
    InsuranceHistoryActivity target = this.target;
    // Because target is cleared first, a second unbind call fails here instead of touching fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.updateBtn = null;
    target.emptyView = null;

    viewUpdateInsurance.setOnClickListener(null);
    viewUpdateInsurance = null;
  }
}
