/*
 * Butter Knife binding for OthersSearchActivity. The constructor fills the activity's input,
 * button and keyword list fields from the given view. unbind nulls the fields so the activity no
 * longer holds the views.
 */
package com.lordavo.rccsec.module.application.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

/**
 * Binds the keyword input, the search button and the list of kinds of place of OthersSearchActivity.
 */
public class OthersSearchActivity_ViewBinding implements Unbinder {
  private OthersSearchActivity target;

  @UiThread
  public OthersSearchActivity_ViewBinding(OthersSearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type; the quoted field name goes into that message.
    target.mSearchInput = Utils.findRequiredViewAsType(source, R.id.others_search_input, "field 'mSearchInput'", EditText.class);
    target.mSearchButton = Utils.findRequiredViewAsType(source, R.id.others_search_button, "field 'mSearchButton'", Button.class);
    target.mKeywordList = Utils.findRequiredViewAsType(source, R.id.others_search_keywords, "field 'mKeywordList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OthersSearchActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchInput = null;
    target.mSearchButton = null;
    target.mKeywordList = null;
  }
}
