/*
 * Shows a list of titles, each with an icon drawn above the text. Each iconTitles row holds a
 * drawable resource id at index 0 and a string resource id at index 1, and getItem returns the
 * drawable id. Row views keep a ButterKnife-bound ViewHolder in their tag, created when the view
 * is first inflated.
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

public class TitleIconAdapter extends BaseAdapter {
    private Context context;
    private int[][] iconTitles;

    public TitleIconAdapter(Context context, int[][] iconTitles) {
        this.context = context;
        this.iconTitles = iconTitles;
    }

    @Override
    public int getCount() {
        return iconTitles.length;
    }

    @Override
    public Integer getItem(int position) {
        return iconTitles[position][0];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_page_icon, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        bindItem(position, (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void bindItem(int position, ViewHolder vh) {
        vh.title.setText(iconTitles[position][1]);
        Drawable drawable = ContextCompat.getDrawable(context, iconTitles[position][0]);
        if (drawable != null) {
            // setCompoundDrawables uses the drawable's existing bounds, so the bounds are set
            // first: minimum width by intrinsic height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
        }
        // The second argument is the top slot, so the icon appears above the title; a null
        // drawable leaves the row without an icon.
        vh.title.setCompoundDrawables(null, drawable, null, null);
    }

    static class ViewHolder {
        @BindView(R.id.title_icon)
        TextView title;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
