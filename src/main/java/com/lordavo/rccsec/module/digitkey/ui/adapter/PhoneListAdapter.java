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
import com.lordavo.rccsec.bean.DigitKeyBindMobileListRsp;

import java.util.List;

/**
 * Shows bound phones in a ListView, each row giving the phone's type, its system version and an
 * unbind button. getView recycles rows through a ViewHolder kept in the row's tag. bindItem
 * refreshes the text and click listener on each call. Tapping unbind passes the row's item to the
 * PhoneUnbindListener supplied by the caller.
 */
public class PhoneListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference rather than copied. Whoever changes this list must call
     * notifyDataSetChanged for the rows to follow.
     */
    private List<DigitKeyBindMobileListRsp.BoundMobileListBean> items;
    private PhoneUnbindListener unbindListener;

    public PhoneListAdapter(Context context, List<DigitKeyBindMobileListRsp.BoundMobileListBean> items, PhoneUnbindListener unbindListener) {
        this.context = context;
        this.items = items;
        this.unbindListener = unbindListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DigitKeyBindMobileListRsp.BoundMobileListBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the position as the id. With 3 items the ids are 0, 1 and 2, and they renumber
        // after a removal.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a new row and attaches a holder when nothing is offered for reuse. Otherwise
        // the holder from the row's earlier inflation is taken back from its tag.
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
        vh.tvModel.setText(items.get(position).getMType());
        vh.tvMobileId.setText(items.get(position).getSysVersion());
        // Replaced on every bind so a reused row's button acts on the position currently shown,
        // not the one it was first inflated for.
        vh.btnUnbind.setOnClickListener(view -> onUnbindClick(position, view));
    }

    private void onUnbindClick(int position, View view) {
        // Looks up the item at tap time by position, so the listener gets the entry currently in
        // the list at that index.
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

    public interface PhoneUnbindListener {
        void onUnbind(DigitKeyBindMobileListRsp.BoundMobileListBean item);
    }
}
