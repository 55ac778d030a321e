/*
 * Lists speed-related driving alarms. Each row shows the alarm date, a km/h speed and the address;
 * rows for alarms with a media file also show an alarm type name, looked up in the camera_alarm
 * string array that the constructor loads once. A constructor flag shows or hides the speed block
 * on every row. Because rows are recycled, bindSpeedItem sets the content and visibility of every
 * view each time, and the holder keeps the layout's original address text and colours so they can
 * be restored.
 */
package com.lordavo.rccsec.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.bean.SpeedBehavior;

import java.util.List;

public class DrivingBehaviorOverSpeedAdapter extends BaseAdapter {
	private Context context;
	private List<SpeedBehavior> behaviors;
	/**
	 * This value is unboxed on every bind, so it must not be null.
	 */
	private Boolean showSpeed;
	private String[] alarmTypeNames;

	public DrivingBehaviorOverSpeedAdapter(Context context, List<SpeedBehavior> behaviors, Boolean showSpeed) {
		this.context = context;
		this.behaviors = behaviors;
		this.showSpeed = showSpeed;
		alarmTypeNames = context.getResources().getStringArray(R.array.camera_alarm);
	}

	@Override
	public int getCount() {
		return behaviors.size();
	}

	@Override
	public Object getItem(int position) {
		return behaviors.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = View.inflate(context, R.layout.item_drivingbehavior_overspeed, null);
			convertView.setTag(new ViewHolder(convertView));
		}
		bindSpeedItem(position, (ViewHolder) convertView.getTag());
		return convertView;
	}

	private void bindSpeedItem(int position, ViewHolder holder) {
		SpeedBehavior item = behaviors.get(position);
		holder.date.setText(item.getAlarmDate());
		// The speed is turned into its decimal text (for example, 85 gives "85") and passed as the
		// format argument of the na_km_h string.
		holder.speed.setText(String.format(context.getString(R.string.na_km_h),String.valueOf(item.getSpeed())));
		if(!showSpeed) {
			holder.speedView.setVisibility(View.GONE);
		}else {
			holder.speedView.setVisibility(View.VISIBLE);
		}
		// A non-empty address sets text and colour; otherwise the layout's defaults are restored.
		if(!TextUtils.isEmpty(item.getAddress())) {
			holder.address.setTextColor(ContextCompat.getColor(context, R.color.text_color));
			holder.address.setText(item.getAddress());
		}else {
			holder.address.setTextColor(holder.defaultAddressColors);
			holder.address.setText(holder.defaultAddressText);
		}
		if(!TextUtils.isEmpty(item.getMediaFileUrl())) {
			holder.title.setVisibility(View.VISIBLE);
			// entries are "type:name"
			for(String alarmTypeName : alarmTypeNames) {
				String[] parts = alarmTypeName.split(":");
				if(parts[0].equals(String.valueOf(item.getType()))) {
					holder.title.setText(parts[1]);
				}
			}
		}else {
			holder.title.setVisibility(View.GONE);
		}
	}

	static class ViewHolder {
		@BindView(R.id.address)
		TextView address;
		@BindView(R.id.date)
		TextView date;
		@BindView(R.id.speed)
		TextView speed;
		@BindView(R.id.speed_view)
		LinearLayout speedView;
		@BindView(R.id.title)
		TextView title;
		/**
		 * Captured once from the freshly inflated layout, before any bind changes address, so rows
		 * with an empty address get back the original text and colours.
		 */
		CharSequence defaultAddressText;
		ColorStateList defaultAddressColors;

		ViewHolder(View v) {
			ButterKnife.bind(this, v);
			defaultAddressText = address.getText();
			defaultAddressColors = address.getTextColors();
		}
	}
}
