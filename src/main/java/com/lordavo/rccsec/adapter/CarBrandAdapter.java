/*
 * Drives an expandable list of brands. Groups come from one list, and every group shows the whole
 * second list as its children, because the child lookups ignore groupPosition. Rows reuse
 * convertView with ButterKnife holders kept in the tag. The list view calls onGroupExpanded and
 * onGroupCollapsed, which record a single expanded group so that bindGroup points that group's
 * arrow up and every other arrow down.
 */
package com.lordavo.rccsec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.bean.GoodsBrand;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CarBrandAdapter extends BaseExpandableListAdapter {
	private Context context;
	/**
	 * Index of the group whose arrow points up, or -1 for none. Only one index is kept, so
	 * expanding a second group moves the up arrow to that group.
	 */
	private int expandedGroup = -1;
	private List<GoodsBrand> groups;
	private List<GoodsBrand> children;

	public CarBrandAdapter(Context context, List<GoodsBrand> groups, List<GoodsBrand> children) {
		this.context = context;
		this.children = children;
		this.groups = groups;
	}

	@Override
	public GoodsBrand getChild(int groupPosition, int childPosition) {
		return children.get(childPosition);
	}

	@Override
	public GoodsBrand getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = View.inflate(context, R.layout.item_child_goods_type, null);
			convertView.setTag(new ChildHolder(convertView));
		}
		bindChild(childPosition, (ChildHolder) convertView.getTag());
		return convertView;
	}

	private void bindChild(int position, ChildHolder holder) {
		holder.title.setText(children.get(position).getName());
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group reports the full size of the children list; for example, 5 children give 5
		// rows under each group.
		return children.size();
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = View.inflate(context, R.layout.item_goods_type, null);
			convertView.setTag(new GroupHolder(convertView));
		}
		bindGroup(groupPosition, (GroupHolder) convertView.getTag());
		return convertView;
	}

	private void bindGroup(int position, GroupHolder holder) {
		// Passes the icon URL to the Universal Image Loader singleton, which must be initialised
		// before the first group is bound.
		ImageLoader.getInstance().displayImage(groups.get(position).getIcon_url(), holder.icon);
		holder.title.setText(groups.get(position).getName());
		if(position == expandedGroup) {
			holder.arrow.setImageResource(R.drawable.ic_arrow_up);
		}else {
			holder.arrow.setImageResource(R.drawable.ic_arrow_down);
		}
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		expandedGroup = -1;
	}

	@Override public void onGroupExpanded(int groupPosition) {
		expandedGroup = groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets child click listeners receive clicks on child rows.
		return true;
	}

	static class GroupHolder {
		@BindView(R.id.type_icon)
		ImageView icon;
		@BindView(R.id.type_title)
		TextView title;
		@BindView(R.id.type_arrow)
		ImageView arrow;

		GroupHolder(View v) {
			ButterKnife.bind(this, v);
		}
	}

	static class ChildHolder {
		@BindView(R.id.type_title)
		TextView title;

		ChildHolder(View v) {
			ButterKnife.bind(this, v);
		}
	}

}
