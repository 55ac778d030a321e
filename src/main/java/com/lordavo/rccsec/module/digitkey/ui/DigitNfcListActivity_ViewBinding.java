/*
 * Connects DigitNfcListActivity's list view to the inflated layout and clears it on unbind. The
 * required lookup throws on a missing id. unbind clears target before nulling the field, so a
 * second call throws.
 */
package com.lordavo.rccsec.module.digitkey.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

public class DigitNfcListActivity_ViewBinding implements Unbinder {
    private DigitNfcListActivity target;

    @UiThread
    public DigitNfcListActivity_ViewBinding(DigitNfcListActivity target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DigitNfcListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
    }
}
