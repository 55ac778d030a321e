/*
 * Lists reminder messages; each row shows the message content followed by its signature in
 * parentheses, plus the send time formatted by DateUtils.format.
 */
package com.lordavo.rccsec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.util.DateUtils;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.bean.RemindInfo;

import java.util.List;

public class RemindAdapter extends BaseAdapter {
    private List<RemindInfo> remindList;
    private Context context;

    public RemindAdapter(Context context, List<RemindInfo> remindList) {
        this.context = context;
        this.remindList = remindList;
    }
    @Override
    public int getCount() {
        return remindList.size();
    }

    @Override
    public Object getItem(int position) {
        return remindList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row view is inflated on every call and the passed convertView is discarded, so no
        // state carries over between rows.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_alarm_message_list, null);
        // The content and signature are joined with no space, e.g. content "Tire pressure low"
        // with signature "System" shows as "Tire pressure low(System)".
        TextView tvNotificationContent = convertView.findViewById(R.id.tvNotificationContent);
        TextView tvNotificationSendTime = convertView.findViewById(R.id.tvNotificationSendTime);

        // 提示内容
        tvNotificationContent.setText(remindList.get(position).getContent() + "("
                + remindList.get(position).getSignature() + ")");
        // 发送时间
        tvNotificationSendTime.setText(DateUtils.format(
                remindList.get(position).getSentAt()));
        return convertView;
    }
}
