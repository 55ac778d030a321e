/*
 * Binds each SettingItem's title and content into a recycled row. A ViewHolder is stored in the
 * view's tag, so the two findViewById lookups happen only once per inflated row.
 */
package com.lordavo.rccsec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.bean.SettingItem;

import java.util.List;

/**
 * 数字钥匙设置列表：每行显示标题和当前内容。列表按引用持有，修改后调用notifyDataSetChanged。
 */
public class DigitKeySettingAdapter extends BaseAdapter {
    private Context context;
    private List<SettingItem> items;

    public DigitKeySettingAdapter(Context context, List<SettingItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SettingItem getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list, as List.get does.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the row's root layout params in the XML are ignored
            // and the list's defaults apply.
            convertView = View.inflate(context, R.layout.item_digit_key_setting, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Relies on every recycled view coming from this adapter's own inflate, which always
            // sets the tag.
            holder = (ViewHolder) convertView.getTag();
        }
        SettingItem item = getItem(position);
        holder.title.setText(item.getTitle());
        holder.content.setText(item.getContent());
        return convertView;
    }

    static class ViewHolder {
        TextView title;
        TextView content;

        ViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.tv_title);
            content = (TextView) view.findViewById(R.id.tv_content);
        }
    }
}
