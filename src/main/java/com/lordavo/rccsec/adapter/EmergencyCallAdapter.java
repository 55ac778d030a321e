/*
 * Feeds a list of RemindInfo records into an AdapterView, one row per record showing its title,
 * content and signature. Taps on the phone-number text are reported to a caller-supplied listener
 * by row position. getView reuses rows: a row is inflated and given a ViewHolder as its tag only
 * when no recycled view is passed in, and bindItem then overwrites every text and the click
 * handler. The list is kept by reference, not copied, so getCount and getItem read whatever that
 * list holds when they are called.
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
import com.lordavo.rccsec.bean.RemindInfo;

import java.util.List;

public class EmergencyCallAdapter extends BaseAdapter {

    private Context context;
    private List<RemindInfo> items;

    public interface OnCallClickListener {
        void onCallClick(int position);
    }

    /**
     * Called without a null check when the number is tapped, so it must be non-null if rows can be
     * clicked.
     */
    private OnCallClickListener listener;

    /**
     * Caches the three text views of a row so a reused row skips the view lookup; ButterKnife.bind
     * fills the fields from the inflated view.
     */
    static class ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.info)
        TextView info;
        @BindView(R.id.phone_num)
        TextView num;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public EmergencyCallAdapter(Context context, List<RemindInfo> items, OnCallClickListener l) {
        this.context = context;
        this.items = items;
        this.listener = l;
    }

    /**
     * A new click listener is set on every bind, replacing the one from the row's previous
     * position. For example, a recycled row moved from position 3 to 10 reports 10 when tapped.
     */
    private void bindItem(final int position, final ViewHolder holder) {
        holder.title.setText(getItem(position).getTitle());
        holder.info.setText(getItem(position).getContent());
        holder.num.setText(getItem(position).getSignature());
        holder.num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCallClick(position);
            }
        });
    }

    @Override
    public RemindInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_emergency_call, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        bindItem(position, holder);
        return convertView;
    }

    /**
     * The position doubles as the id, so an id names the same record only while the list order
     * stays unchanged.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
