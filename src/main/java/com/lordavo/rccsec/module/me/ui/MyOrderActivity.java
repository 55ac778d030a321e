/*
 * Shows the user's orders, opens the details of a tapped order and deletes an order after
 * confirmation. The adapter and the activity share the same orders list, so showOrders refills it
 * in place and notifies the adapter. Deletion takes two steps: onClickDelete stores the row
 * position and shows a prompt, then onConfirm deletes the order at that position.
 */
package com.lordavo.rccsec.module.me.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.GoodsOrderAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.bean.RccOrder;
import com.lordavo.rccsec.module.order.view.OrderListView;
import com.lordavo.rccsec.module.purchase.presenter.OrderListPresenter;

import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_my_order,
        toolbarTitle = R.string.my_order)
public class MyOrderActivity extends BaseActivity<OrderListView, OrderListPresenter> implements OrderListView,
        AdapterView.OnItemClickListener, GoodsOrderAdapter.onDeleteOrderListener {
    @BindView(R.id.empty_view)
    TextView tvEmptyView;
    @BindView(R.id.list_view)
    ListView lvOrder;
    private GoodsOrderAdapter orderAdapter;
    /**
     * Shared with the adapter, so replace its contents and not the reference, or the adapter keeps
     * showing the old list.
     */
    private List<RccOrder> orders = new ArrayList<>();
    /**
     * Holds the row chosen in onClickDelete until onConfirm reads it.
     */
    private int selectedPosition;

    @Override
    protected void initView() {
        orderAdapter = new GoodsOrderAdapter(this, orders, this);
        lvOrder.setAdapter(orderAdapter);
        lvOrder.setEmptyView(tvEmptyView);
    }

    @Override
    protected void initData() {
        lvOrder.setOnItemClickListener(this);
        presenter.loadOrderList();
    }

    @Override
    protected OrderListPresenter createPresenter() {
        return new OrderListPresenter();
    }

    @Override
    public void showOrders(List<RccOrder> orderList) {
        orders.clear();
        orders.addAll(orderList);
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        // Reads the order at the stored position, so the list must not change between the prompt
        // and the confirmation.
        presenter.deleteOrder(orders.get(selectedPosition).getId());
    }

    @Override
    public void showOrderSuccess(String s) {
        showMessage(s);
    }

    @Override
    public void showOrderError(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
        // The list is reloaded after an error, so the orders shown come from a fresh load.
        presenter.loadOrderList();
    }

    @Override
    public void onClickDelete(int position) {
        selectedPosition = position;
        showPromptDialog(null, "确定删除该订单吗？");
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Bundle bundle = new Bundle();
        // The order id goes to OrderDetailsActivity as an int under the key order_id.
        bundle.putInt("order_id", orders.get(i).getId());
        launchActivity(OrderDetailsActivity.class, bundle);
    }
}
