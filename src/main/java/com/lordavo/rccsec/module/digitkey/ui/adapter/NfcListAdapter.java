/*
 * Shows bound NFC entries in a ListView, with the mark name, creation date and an unbind button on
 * each row. Rows reuse the item_phone_bound layout and are recycled through a ViewHolder kept in
 * the row's tag. bindItem rewrites every view on each call. Tapping unbind passes the row's item
 * to the NfcUnbindListener given by the caller.
 */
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
import com.lordavo.rccsec.bean.NFCMatchResultRsp;

import java.util.List;

public class NfcListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds the caller's list by reference. The owner refreshes the rows with notifyDataSetChanged
     * after changing it.
     */
    private List<NFCMatchResultRsp.BoundNfc> items;
    private NfcUnbindListener unbindListener;

    public NfcListAdapter(Context context, List<NFCMatchResultRsp.BoundNfc> items, NfcUnbindListener unbindListener) {
        this.context = context;
        this.items = items;
        this.unbindListener = unbindListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public NFCMatchResultRsp.BoundNfc getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id is not tied to one entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a row only when none is offered for recycling. A recycled row already carries
        // its holder as its tag.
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
        // Forces the date view visible on every bind, whatever state the shared layout gives it.
        vh.tvMobileId.setVisibility(View.VISIBLE);
        vh.tvModel.setText(items.get(position).getMarkName());
        vh.tvMobileId.setText(items.get(position).getCreateDate());
        // Rebinding the listener on every bind keeps a recycled row from reporting the position it
        // showed before.
        vh.btnUnbind.setOnClickListener(view -> onUnbindClick(position, view));
    }

    private void onUnbindClick(int position, View view) {
        // Looks up the item when the button is tapped, not when the row was bound.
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

    public interface NfcUnbindListener {
        void onUnbind(NFCMatchResultRsp.BoundNfc item);
    }
}
