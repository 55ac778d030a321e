/*
 * Shows an array of setting names as one-line rows, each name bound into the setting_title text of
 * an item_setting layout.
 */
package com.lordavo.rccsec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordavo.rccsec.R;

public class SettingAdapter extends BaseAdapter {

	private Context context;
	private String[] settings;

	public SettingAdapter(Context context, String[] settings) {
		this.context = context;
		this.settings = settings;
	}

	@Override
	public String getItem(int i) {
		return settings[i];
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public int getCount() {
		return settings.length;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_setting, null);
			// the holder attaches itself to the view as its tag
			new SettingHolder(convertView);
		}
		// Works for new and recycled rows alike, because the SettingHolder constructor stored
		// itself as the tag when the row was inflated.
		SettingHolder holder = (SettingHolder) convertView.getTag();

		String setting = getItem(i);
		holder.title.setText(setting);

		return convertView;
	}

	class SettingHolder {
		private TextView title;

		/**
		 * Looks up the title view once per inflated row and attaches the holder to that row.
		 */
		public SettingHolder(View convertView) {
			title = (TextView) convertView.findViewById(R.id.setting_title);
			convertView.setTag(this);
		}
	}
}
