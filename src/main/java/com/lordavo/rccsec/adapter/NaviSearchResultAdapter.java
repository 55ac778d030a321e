/*
 * Displays navigation search results as rows showing a name and an address. Each row view carries
 * a PoiViewHolder in its tag, created when the view is first inflated, so recycled rows skip the
 * view lookups.
 */
package com.lordavo.rccsec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.bean.NaviSearchResult;

import java.util.List;

/**
 * @Description: 搜索结果
 */
public class NaviSearchResultAdapter extends BaseAdapter{
    private Context context;
    private List<NaviSearchResult> results;

    public NaviSearchResultAdapter(Context context, List<NaviSearchResult> results) {
        this.context = context;
        this.results = results;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public NaviSearchResult getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PoiViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_navigation_search_result, null);
            // The holder's constructor stores itself as the view's tag, and the lookup below
            // depends on that.
            viewHolder = new PoiViewHolder(convertView);
        }
        NaviSearchResult bean = getItem(position);
        // Read from the tag for both new and recycled views, so every row view must have been
        // passed through PoiViewHolder.
        viewHolder = (PoiViewHolder) convertView.getTag();
        viewHolder.keywordView.setText(bean.getName());
        String addressStr = bean.getAddress();
        viewHolder.addressView.setText(addressStr);
        return convertView;
    }

    /**
     * Caches the name and address views of one row.
     */
    class PoiViewHolder {
        private TextView keywordView;
        private TextView addressView;

        public PoiViewHolder(View view) {
            keywordView = view.findViewById(R.id.poi_keyword);
            addressView = view.findViewById(R.id.poi_address);
            view.setTag(this);
        }
    }
}
