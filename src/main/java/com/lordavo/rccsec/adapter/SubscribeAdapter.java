/*
 * Lists SubscribeInfo records, showing each one's bookAt and content text in an item_subscribe
 * row; rows are recycled through a ViewHolder kept as the view's tag.
 */
package com.lordavo.rccsec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.bean.SubscribeInfo;

import java.util.ArrayList;

public class SubscribeAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied; after changing it, the owner calls notifyDataSetChanged for
     * the list to redraw.
     */
    private ArrayList<SubscribeInfo> subscribes;

    public SubscribeAdapter(Context context, ArrayList<SubscribeInfo> subscribes) {
        this.context = context;
        this.subscribes = subscribes;
    }

    @Override
    public int getCount() {
        return subscribes.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns Object, so callers cast the result to SubscribeInfo.
        return subscribes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a newly inflated row looks up its two TextViews; recycled rows reuse the stored
        // holder, and both paths fall through to rebinding the text below.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_subscribe, null);
            viewHolder.bookAt = convertView.findViewById(R.id.bookat);
            viewHolder.content = convertView.findViewById(R.id.content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.bookAt.setText(subscribes.get(position).getBookAt());
        viewHolder.content.setText(subscribes.get(position).getContent());

        return convertView;
    }

    class ViewHolder {
        TextView bookAt;
        TextView content;
    }
}
