/*
 * Supplies list rows for accident-treatment entries, each a map holding a "title" string and an
 * "icon" drawable resource id written as decimal text. getView reuses a recycled row if one is
 * given; otherwise it inflates item_accident_treatment and stores a new ViewHolder as the view's
 * tag. bindView then sets the title and draws the icon to its left.
 */
package com.lordavo.rccsec.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordavo.rccsec.R;

import java.util.List;
import java.util.Map;

public class AccidentTreatmentAdapter extends BaseAdapter {

    private Context context;
    private List<Map<String, String>> items;

    public AccidentTreatmentAdapter(Context context, List<Map<String, String>> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Map<String, String> getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_accident_treatment, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        bindView(position, (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void bindView(int position, ViewHolder viewHolder) {
        viewHolder.title.setText(getItem(position).get("title"));
        // The icon entry is parsed as an int resource id, so a missing or non-numeric value throws
        // NumberFormatException here.
        Drawable drawable = ContextCompat.getDrawable(context, Integer.parseInt(getItem(position).get("icon")));
        // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
        // minimum width and intrinsic height first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
        viewHolder.title.setCompoundDrawables(drawable, null, null, null);
    }

    static class ViewHolder {
        @BindView(R.id.title)
        TextView title;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
