/*
 * Shows one row per AlarmSetting, with its title and a left icon. The row is inflated from
 * item_alarm_message and recycled through a ViewHolder stored as the view's tag. The
 * PushConfigView passed to the constructor is kept in a final field.
 */
package com.lordavo.rccsec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.bean.AlarmSetting;
import com.lordavo.rccsec.module.view.PushConfigView;

import java.util.List;

public class AlarmMessageNewAdapter extends BaseAdapter {
    private final String TAG = AlarmMessageNewAdapter.class.getSimpleName();
    private final Context context;
    private final PushConfigView listener;
    private final List<AlarmSetting> alarms;

    public AlarmMessageNewAdapter(Context context, List<AlarmSetting> alarms, PushConfigView listener) {
        this.context = context;
        this.alarms = alarms;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return alarms.size();
    }

    @Override
    public AlarmSetting getItem(int position) {
        return alarms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // With a null root the layout's own root layout parameters are not applied. The
            // ListView gives the row default parameters when it adds it.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_alarm_message, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        bindView((ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    private void bindView(ViewHolder holder, int position) {
        holder.alarmMsgTitle.setText(alarms.get(position).getTitle());
        // getIconId must be a drawable resource id. The right icon is not changed here, so it
        // keeps whatever the layout defines.
        holder.msgLeftIcon.setImageResource(alarms.get(position).getIconId());
    }

    static class ViewHolder {
        @BindView(R.id.msg_left_icon)
        ImageView msgLeftIcon;
        @BindView(R.id.alarm_msg_title)
        TextView alarmMsgTitle;
        @BindView(R.id.msg_right_icon)
        ImageView msgRightIcon;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
