/*
 * Shows a list of RccAccount rows, each with the user name and a delete icon. Rows are recycled
 * through a ViewHolder kept in the view's tag. Delete taps are not handled here: they are passed
 * to the OnDeleteListener given at construction, as the row position.
 */
package com.lordavo.rccsec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.bean.RccAccount;

import java.util.List;

public class AccountListAdapter extends BaseAdapter {
    private Context context;
    private List<RccAccount> accounts;
    /**
     * Receives the position of the row whose delete icon was tapped. The caller decides what
     * deletion means.
     */
    private OnDeleteListener listener;

    public AccountListAdapter(Context context, List<RccAccount> accounts, OnDeleteListener listener) {
        this.context = context;
        this.accounts = accounts;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public RccAccount getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_account_list, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        bindView(position, (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void bindView(final int position, ViewHolder viewHolder) {
        viewHolder.account.setText(getItem(position).getUserName());
        // Each bind replaces the click listener, so a recycled row reports the position it was
        // most recently bound to, not the one it first showed.
        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDelete(position);
            }
        });
    }

    static class ViewHolder {
        @BindView(R.id.account)
        TextView account;
        @BindView(R.id.delete)
        ImageView delete;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Gets a position in the account list, so getItem(position) on this adapter returns the chosen
     * account.
     */
    public interface OnDeleteListener {
        void onDelete(int position);
    }
}
