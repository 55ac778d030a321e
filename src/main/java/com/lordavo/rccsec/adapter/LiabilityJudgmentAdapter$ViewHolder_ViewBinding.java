/*
 * Connects and disconnects the three view fields of LiabilityJudgmentAdapter.ViewHolder. The
 * constructor finds each view by id in the row and stores it in the holder, which is the path
 * ButterKnife.bind in the holder's constructor reaches. unbind clears the fields again so the
 * holder stops referencing the row's views.
 */
package com.lordavo.rccsec.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class LiabilityJudgmentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LiabilityJudgmentAdapter.ViewHolder target;

  @UiThread
  public LiabilityJudgmentAdapter$ViewHolder_ViewBinding(LiabilityJudgmentAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the row or the view is not of the
    // requested class, and the quoted field name appears in that failure's message.
    target.title = Utils.findRequiredViewAsType(source, R.id.accident_title, "field 'title'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.accident_info, "field 'info'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.accident_pic, "field 'icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiabilityJudgmentAdapter.ViewHolder target = this.target;
    // A second unbind throws because target was nulled the first time; the local copy lets the
    // fields be cleared after that reference is dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.info = null;
    target.icon = null;
  }
}
