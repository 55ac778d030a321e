/*
 * Binds RccMessage objects to item_home_message rows. Each inflated row gets a ViewHolder with its
 * four TextViews, stored in the tag, so recycled rows skip the lookups. Every bind writes all four
 * fields and formats the send time as yyyy-MM-dd HH:mm.
 */
package com.lordavo.rccsec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.bean.RccMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Message rows: title, time, content and signature. The list is shared with the screen, which
 * changes it in place and notifies.
 */
public class HomeMessageAdapter extends BaseAdapter {

    private Context context;
    private List<RccMessage> messages;

    public HomeMessageAdapter(Context context, List<RccMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public RccMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the root layout params in the XML are ignored.
            convertView = View.inflate(context, R.layout.item_home_message, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.message_title);
            holder.time = (TextView) convertView.findViewById(R.id.message_time);
            holder.content = (TextView) convertView.findViewById(R.id.message_content);
            holder.signature = (TextView) convertView.findViewById(R.id.message_signature);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RccMessage message = getItem(position);
        holder.title.setText(message.getTitle());
        // sent_at is in seconds
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // Seconds become milliseconds for Date, and the 1000L factor keeps the product in long
        // arithmetic. For example, 1,500,000,000 s gives 1,500,000,000,000 ms, which would
        // overflow int. The time shows in the device's default time zone; Locale.CHINA only fixes
        // the formatting symbols.
        holder.time.setText(format.format(new Date(message.getSentAt() * 1000L)));
        holder.content.setText(message.getContent());
        holder.signature.setText(message.getSignature());
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    static class ViewHolder {
        TextView title;
        TextView time;
        TextView content;
        TextView signature;
    }
}
