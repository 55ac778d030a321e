/*
 * Feeds a list of key share entries to an AdapterView, one row per entry, each with two date texts
 * and an unbind button. Clicking that button hands the row's entry to the UnbindListener given at
 * construction. getView reuses a recycled row when one is offered and keeps its ViewHolder in the
 * view tag, so view lookup happens once per row view. bindView then sets the texts and the click
 * handler for the current position.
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
import com.lordavo.rccsec.bean.BluetoothKeyShareList;

import java.util.List;

public class ShareListAdapter extends BaseAdapter {
    private List<BluetoothKeyShareList.KeyShareBean> shareList;
    private Context context;
    private UnbindListener listener;

    public ShareListAdapter(Context context, List<BluetoothKeyShareList.KeyShareBean> shareList, UnbindListener listener) {
        this.context = context;
        this.shareList = shareList;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return shareList.size();
    }

    @Override
    public BluetoothKeyShareList.KeyShareBean getItem(int position) {
        return shareList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id does not follow an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_phone_bound, null);
            convertView.setTag(new ViewHolder(convertView));
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        bindView(position, holder);
        return convertView;
    }

    private void bindView(int position, ViewHolder holder) {
        // A recycled row may come from any earlier position, so every bound property is set again
        // here.
        holder.tvMobileId.setVisibility(View.VISIBLE);
        holder.tvModel.setText(shareList.get(position).getShareDate());
        holder.tvMobileId.setText(shareList.get(position).getExpireDate());
        // The handler is replaced on each bind so a recycled button reports the position it now
        // shows, not the one it was inflated for.
        holder.btnUnbind.setOnClickListener(v -> onUnbindClick(position, v));
    }

    private void onUnbindClick(int position, View v) {
        listener.onUnbind(shareList.get(position));
    }

    static class ViewHolder {
        @BindView(R.id.tv_model)
        TextView tvModel;
        @BindView(R.id.tv_mobile_id)
        TextView tvMobileId;
        @BindView(R.id.btn_unbind)
        Button btnUnbind;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface UnbindListener {
        void onUnbind(BluetoothKeyShareList.KeyShareBean bean);
    }
}
