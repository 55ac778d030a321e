/*
 * Supplies a list widget with one row per RealObd reading, showing its title, value and range as
 * text. getView inflates item_real_obd only when no recycled row is given, attaches a ViewHolder
 * as the row's tag, and bindItem writes the item at that position into the holder. The list passed
 * in is the one read by getCount and getItem.
 */
package com.lordavo.rccsec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.bean.RealObd;

import java.util.List;

/**
 * 车载诊断 适配器
 */
public class RealObdAdapter extends BaseAdapter{

	private Context context;
	private List<RealObd> items;
	
	public RealObdAdapter(Context context, List<RealObd> items) {
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public RealObd getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids follow row order rather than the readings
		// themselves.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Only fresh rows are inflated and get a holder; a recycled row reuses the holder stored
		// in its tag.
		if (null == convertView) {
			convertView = View.inflate(context, R.layout.item_real_obd, null);
			ViewHolder holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		// Recycled rows are always refilled, so all three texts are replaced with the current
		// reading's values.
		bindItem(position, (ViewHolder) convertView.getTag());
		return convertView;
	}

	private void bindItem(int position, ViewHolder holder) {
		
		holder.title.setText(getItem(position).getTitle());
		holder.data.setText(getItem(position).getValue());
		holder.range.setText(getItem(position).getRange());
	}
	
	static class ViewHolder {
		@BindView(R.id.obd_value) TextView data;
		@BindView(R.id.obd_title) TextView title;
		@BindView(R.id.obd_range) TextView range;
		
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
