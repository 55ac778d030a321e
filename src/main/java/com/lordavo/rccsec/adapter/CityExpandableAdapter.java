/*
 * Shows provinces as expandable groups and their cities as children, reading both from one list of
 * Cities objects. The constructor takes the selected child index before the selected group index.
 * getChildView paints only that one child green and gives every other child a fixed RGB(203, 208,
 * 212) background. Group and child views are inflated fresh on every call, and convertView is
 * ignored.
 */
package com.lordavo.rccsec.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.bean.Cities;
import com.lordavo.rccsec.bean.CityVehicleInfo;

import java.util.List;

public class CityExpandableAdapter extends BaseExpandableListAdapter {

    private List<Cities> cities;
    private Context context;
    private int selectedChild;
    private int selectedGroup;

    /**
     * i is the selected child position and j the selected group position; a child is highlighted
     * only when both match.
     */
    public CityExpandableAdapter(Context context, List<Cities> cities, int i, int j) {
        this.context = context;
        this.cities = cities;
        this.selectedChild = i;
        this.selectedGroup = j;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The children of a group are the city list of the Cities entry at groupPosition.
        return cities.get(groupPosition).getCity().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        View view = View.inflate(context, R.layout.item_cites, null);
        TextView tv = view.findViewById(R.id.tvcity);
        CityVehicleInfo info = cities.get(groupPosition).getCity().get(childPosition);
        tv.setText(info.getCity_name());

        // Both indices must match, e.g. with group 1, child 2 selected, child 2 of group 0 keeps
        // the plain background.
        if (selectedGroup == groupPosition && selectedChild == childPosition) {
            view.setBackgroundColor(Color.GREEN);
        } else {
            int inc = 203, inc2 = 208, inc3 = 212;
            view.setBackgroundColor(Color.rgb(inc, inc2, inc3));
        }

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return cities.get(groupPosition).getCity().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The group item is the province name, not the Cities object itself.
        return cities.get(groupPosition).getProvinces();
    }

    @Override
    public int getGroupCount() {
        return cities.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        View view = View.inflate(context, R.layout.item_provinces, null);
        TextView tv = view.findViewById(R.id.tvprovinces);
        tv.setText(cities.get(groupPosition).getProvinces());

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
