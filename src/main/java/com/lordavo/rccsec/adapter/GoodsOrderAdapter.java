/*
 * Shows each RccOrder's goods name and shop name, plus a price line formatted from the
 * order_price_amount string with the total price and amount. Deleting is left to the caller: the
 * adapter only passes the tapped row's position to onDeleteOrderListener, so the caller must
 * change the list itself and notify the adapter.
 */
package com.lordavo.rccsec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.bean.RccOrder;

import java.util.List;

/**
 * Lists the user's goods orders; each row's delete button reports its position to the listener.
 */
public class GoodsOrderAdapter extends BaseAdapter {

    public interface onDeleteOrderListener {
        void onClickDelete(int position);
    }

    private Context context;
    private List<RccOrder> orders;
    private onDeleteOrderListener listener;

    public GoodsOrderAdapter(Context context, List<RccOrder> orders, onDeleteOrderListener listener) {
        this.context = context;
        this.orders = orders;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public RccOrder getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // There is no view holder, so all four lookups run on every bind.
            convertView = View.inflate(context, R.layout.item_goods_order, null);
        }
        RccOrder order = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_goods_name)).setText(order.getGood_name());
        ((TextView) convertView.findViewById(R.id.tv_shop_name)).setText(order.getShop_name());
        ((TextView) convertView.findViewById(R.id.tv_order_price)).setText(
                context.getString(R.string.order_price_amount, order.getTotal_price(), order.getAmout()));
        // A new listener is set on every bind, so a recycled row reports the position it now
        // shows, not the one it was built for.
        convertView.findViewById(R.id.tv_delete_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time; if the list changes without a rebind, it
                // can point at a different order.
                listener.onClickDelete(position);
            }
        });
        return convertView;
    }
}
