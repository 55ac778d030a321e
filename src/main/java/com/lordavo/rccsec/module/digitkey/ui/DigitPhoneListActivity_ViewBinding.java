/*
 * Binds DigitPhoneListActivity's only bound field, the list_view ListView, from root and clears it
 * on unbind. A missing or wrongly typed view makes the constructor throw, and a second unbind
 * throws because target is already null.
 */
package com.lordavo.rccsec.module.digitkey.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class DigitPhoneListActivity_ViewBinding implements Unbinder {
    private DigitPhoneListActivity target;

    @UiThread
    public DigitPhoneListActivity_ViewBinding(DigitPhoneListActivity activity, View root) {
        this.target = activity;
        activity.mListView = Utils.findRequiredViewAsType(root, R.id.list_view, "field 'mListView'", ListView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        DigitPhoneListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared first so a second unbind reaches the null check.
            this.target = null;
            target.mListView = null;
        }
    }
}
