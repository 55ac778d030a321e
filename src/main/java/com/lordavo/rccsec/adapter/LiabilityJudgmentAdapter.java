/*
 * Supplies a list widget with one row per LiabilityJudgment, showing its title, info text and
 * icon. getView inflates item_liability_judgment only when no recycled row is offered and stores a
 * ViewHolder as that row's tag. bindItem then copies the item at the position into the holder's
 * views. The constructor keeps the given list itself, and getCount and getItem read it on every
 * call.
 */
package com.lordavo.rccsec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.bean.LiabilityJudgment;

import java.util.List;

/**
 * 事故责任 适配器
 */
public class LiabilityJudgmentAdapter extends BaseAdapter{

	private Context context;
	private List<LiabilityJudgment> items;
	
	public LiabilityJudgmentAdapter(Context context, List<LiabilityJudgment> items) {
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public LiabilityJudgment getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an item's id changes if it moves within the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already carries its ViewHolder tag from an earlier call, so views are
		// looked up only once per inflated row; inflating with a null root means the parent's
		// layout params are not applied.
		if (null == convertView) {
			convertView = View.inflate(context, R.layout.item_liability_judgment, null);
			ViewHolder holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		// Every row, new or recycled, is refilled here, so text and icon from the item it showed
		// before are replaced.
		bindItem(position, (ViewHolder) convertView.getTag());
		return convertView;
	}

	private void bindItem(int position, ViewHolder holder) {
		holder.title.setText(getItem(position).getTitle());
		holder.info.setText(getItem(position).getInfo());
		holder.icon.setImageResource(getItem(position).getIconId());
	}
	
	static class ViewHolder {
		
		@BindView(R.id.accident_title) TextView title;
		@BindView(R.id.accident_info) TextView info;
		@BindView(R.id.accident_pic) ImageView icon ;
		
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
