package com.lordavo.rccsec.module.digitkey.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.bean.BindBlueToothListRsp;

import java.util.List;

/**
 * Shows bound Bluetooth entries in a ListView, one row per item, with its mark name, bind date and
 * an unbind button. getView reuses recycled rows through a ViewHolder stored in each row's tag.
 * bindItem rewrites every view on each call. Tapping unbind hands the row's item to the
 * BluetoothUnbindListener given by the caller.
 */
public class BluetoothListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds the caller's list by reference. Changes the caller makes show up after
     * notifyDataSetChanged.
     */
    private List<BindBlueToothListRsp.BoundBlueToothListBean> items;
    private BluetoothUnbindListener unbindListener;

    public BluetoothListAdapter(Context context, List<BindBlueToothListRsp.BoundBlueToothListBean> items, BluetoothUnbindListener unbindListener) {
        this.context = context;
        this.items = items;
        this.unbindListener = unbindListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public BindBlueToothListRsp.BoundBlueToothListBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so one is inflated and its holder
        // is stored as the tag. Otherwise the holder from that earlier inflation is reused.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_phone_bound, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindItem(position, holder);
        return convertView;
    }

    private void bindItem(int position, ViewHolder vh) {
        vh.tvModel.setText(items.get(position).getMarkName());
        vh.tvMobileId.setText(items.get(position).getBindedDate());
        // The listener is replaced on every bind so a recycled row reports the position it now
        // shows. For example, a row reused from position 0 for position 5 hands out items.get(5).
        vh.btnUnbind.setOnClickListener(view -> onUnbindClick(position, view));
    }

    private void onUnbindClick(int position, View view) {
        // The list is read at click time, so the listener receives whatever item sits at that
        // position when the button is tapped.
        unbindListener.onUnbind(items.get(position));
    }

    static class ViewHolder {
        @BindView(R.id.tv_model)
        TextView tvModel;
        @BindView(R.id.tv_mobile_id)
        TextView tvMobileId;
        @BindView(R.id.btn_unbind)
        Button btnUnbind;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }

    public interface BluetoothUnbindListener {
        void onUnbind(BindBlueToothListRsp.BoundBlueToothListBean item);
    }
}
