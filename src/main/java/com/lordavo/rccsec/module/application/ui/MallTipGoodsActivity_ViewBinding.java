/*
 * Looks up the recommended-goods activity's refresh layout and list by id and assigns them to its
 * fields. unbind clears the target first and then sets both fields back to null, so a second
 * unbind call throws IllegalStateException.
 */
package com.lordavo.rccsec.module.application.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.widget.pulltorefresh.PullToRefreshLayout;
import com.lordavo.rccsec.widget.pulltorefresh.PullableListView;

public class MallTipGoodsActivity_ViewBinding implements Unbinder {
    private MallTipGoodsActivity target;

    @UiThread
    public MallTipGoodsActivity_ViewBinding(MallTipGoodsActivity target, View source) {
        this.target = target;

        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", PullToRefreshLayout.class);
        target.mTipGoodsList = Utils.findRequiredViewAsType(source, R.id.tip_goods_list, "field 'mTipGoodsList'", PullableListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MallTipGoodsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshView = null;
        target.mTipGoodsList = null;
    }
}
