/*
 * Supplies a list widget with one row per RemindTips entry, showing its title, data value and
 * unit. getView inflates item_remind_service only when no recycled row is offered and attaches a
 * ViewHolder as its tag. bindItem fills the holder and colors the data text, either with the
 * item's own color or with the colors the holder saved from the layout. Because rows are reused,
 * each bind must set the color in both cases, or a recycled row would keep the previous item's
 * color.
 */
package com.lordavo.rccsec.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.bean.RemindTips;

import java.util.List;

/**
 * 提醒服务 适配器
 */
public class RemindServiceAdapter extends BaseAdapter{

	private Context context;
	private List<RemindTips> items;
	
	public RemindServiceAdapter(Context context, List<RemindTips> items) {
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public RemindTips getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so an entry's id changes when entries are inserted or removed
		// before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// New rows get a holder once; recycled rows reuse the holder and its saved default colors.
		if (null == convertView) {
			convertView = View.inflate(context, R.layout.item_remind_service, null);
			ViewHolder holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		bindItem(position, (ViewHolder) convertView.getTag());
		return convertView;
	}

	private void bindItem(int position, ViewHolder holder) {
		
		holder.title.setText(getItem(position).getTitle());
		// If getData returns an int, passing it straight to setText would treat it as a string
		// resource id, so it is turned into text first.
		holder.data.setText(String.valueOf(getItem(position).getData()));

		// Zero means no color is set, so the text goes back to the layout's default color.
		if (0 != getItem(position).getDataColor()) {
			holder.data.setTextColor(getItem(position).getDataColor());
		} else {
			holder.data.setTextColor(holder.defaultDataColors);
		}
		holder.unit.setText(getItem(position).getUnit());
	}
	
	static class ViewHolder {
		@BindView(R.id.remind_data) TextView data;
		@BindView(R.id.remind_title) TextView title;
		@BindView(R.id.remind_unit) TextView unit;
		ColorStateList defaultDataColors;
		
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
			// Read right after the views are bound and before any bindItem call changes the color,
			// so it holds the layout's original colors, which are restored whenever an item's data
			// color is 0.
			defaultDataColors = data.getTextColors();
		}
	}

}
