/*
 * Shows each string in the keywords list as one item_search_history row; rows are recycled and
 * rebound by position.
 */
package com.lordavo.rccsec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordavo.rccsec.R;

import java.util.List;

/**
 * 商品搜索历史: one keyword a row; the list is the caller's own, shown as it is now.
 */
public class GoodsSearchHistoryAdapter extends BaseAdapter {
    private Context context;
    private List<String> keywords;

    public GoodsSearchHistoryAdapter(Context context, List<String> keywords) {
        this.context = context;
        // Stored by reference, so after the caller changes the list, notifyDataSetChanged is
        // needed for the rows to update.
        this.keywords = keywords;
    }

    @Override
    public int getCount() {
        return keywords.size();
    }

    /**
     * Typed as String so a click handler gets the keyword without a cast.
     */
    @Override
    public String getItem(int position) {
        return keywords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_search_history, null);
        }
        ((TextView) convertView.findViewById(R.id.history_keyword)).setText(getItem(position));
        return convertView;
    }
}
