package com.lordavo.rccsec.module.digitkey.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;

/**
 * Fills the three fields of a BluetoothListAdapter.ViewHolder from an inflated row and sets them
 * to null on unbind. The holder's constructor reaches this binding by calling ButterKnife.bind.
 */
public class BluetoothListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private BluetoothListAdapter.ViewHolder target;

    @UiThread
    public BluetoothListAdapter$ViewHolder_ViewBinding(BluetoothListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the row lacks the id or has a view of another type. The row layout
        // must therefore contain tv_model, tv_mobile_id and btn_unbind, with the view types given
        // here.
        target.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tvModel'", TextView.class);
        target.tvMobileId = Utils.findRequiredViewAsType(source, R.id.tv_mobile_id, "field 'tvMobileId'", TextView.class);
        target.btnUnbind = Utils.findRequiredViewAsType(source, R.id.btn_unbind, "field 'btnUnbind'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BluetoothListAdapter.ViewHolder target = this.target;
        // A repeated unbind throws here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvModel = null;
        target.tvMobileId = null;
        target.btnUnbind = null;
    }
}
