package com.lordavo.rccsec.adapter;

import android.content.Context;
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
 * Lists RemindTips entries, each row showing a tip's title and its unit text in two TextViews.
 * Rows are recycled through convertView with the holder stored in the tag, and the tips list is
 * read afresh on every call.
 */
public class CarDeviceInfoAdapter extends BaseAdapter {
	private Context context;
	private List<RemindTips> remindTips;

	public CarDeviceInfoAdapter(Context context, List<RemindTips> remindTips) {
		this.context = context;
		this.remindTips = remindTips;
	}

	@Override
	public int getCount() {
		// The count follows the shared list, so changing that list without notifying the adapter
		// leaves the list view out of date.
		return remindTips.size();
	}

	@Override
	public RemindTips getItem(int position) {
		return remindTips.get(position);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = View.inflate(context, R.layout.item_car_device_info, null);
			convertView.setTag(new ViewHolder(convertView));
		}
		bindDeviceInfoItem(position, (ViewHolder) convertView.getTag());
		return convertView;
	}

	/**
	 * Both texts are set on every bind, so a recycled row never keeps the title or unit of an
	 * earlier tip.
	 */
	private void bindDeviceInfoItem(int position, ViewHolder holder) {
		holder.title.setText(getItem(position).getTitle());
		holder.data.setText(getItem(position).getUnit());
	}

	static class ViewHolder {
		@BindView(R.id.info_data)
		TextView data;
		@BindView(R.id.info_title)
		TextView title;

		ViewHolder(View v) {
			ButterKnife.bind(this, v);
		}
	}
}
