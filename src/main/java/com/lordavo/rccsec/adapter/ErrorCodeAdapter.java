/*
 * Shows a list of ErrorCode entries as rows with a code and a description. getView inflates a row
 * and tags it with a ViewHolder only when no recycled view is supplied. bindItem then overwrites
 * both texts from the item at the position. The list is kept by reference, so later changes to it
 * are read on the next getCount or getItem.
 */
package com.lordavo.rccsec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.bean.ErrorCode;

import java.util.List;

public class ErrorCodeAdapter extends BaseAdapter {

    private Context context;
    private List<ErrorCode> errorCodes;

    /**
     * Keeps the two text views of a row so a reused row needs no new lookup.
     */
    static class ViewHolder {
        @BindView(R.id.error_code)
        TextView code;
        @BindView(R.id.error_info)
        TextView info;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public ErrorCodeAdapter(Context context, List<ErrorCode> errorCodes) {
        this.context = context;
        this.errorCodes = errorCodes;
    }

    /**
     * Both texts are set on every call because a reused row still shows the previous entry's
     * values.
     */
    private void bindItem(final int position, final ViewHolder holder) {
        holder.code.setText(getItem(position).getCode());
        holder.info.setText(getItem(position).getContent());
    }

    @Override
    public ErrorCode getItem(int position) {
        return errorCodes.get(position);
    }

    @Override
    public int getCount() {
        return errorCodes.size();
    }

    /**
     * The position is the id, so ids stay tied to entries only while the list order is fixed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A non-null convertView is expected to carry the ViewHolder tag set when it was first
     * inflated here.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_error_code, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        bindItem(position, holder);
        return convertView;
    }
}
