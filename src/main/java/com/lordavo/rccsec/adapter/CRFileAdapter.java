/*
 * Feeds a sticky-header grid with recorded files grouped by calendar day. Each item's
 * yyyyMMddHHmmss creation time becomes a numeric yyyyMMdd header id, so items from the same day
 * share a header, and the header shows that day as yyyy-MM-dd. Each cell shows the time of day and
 * a thumbnail loaded by Glide. Both kinds of view reuse convertView and keep a ButterKnife holder
 * in its tag. The list is held by reference.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.bean.FileInfo;
import com.lordavo.rccsec.module.recorder.manager.DeviceClientHolder;
import com.lordavo.rccsec.widget.stickygridheaders.StickyGridHeadersAdapter;

import app.util.DateUtils;
import app.util.FileHelper;

import java.util.List;

public class CRFileAdapter extends BaseAdapter implements StickyGridHeadersAdapter {
	private Context context;
	private List<FileInfo> fileItems;
	private int thumbWidth = 360;
	private int thumbHeight = 240;

	public CRFileAdapter(Context context, List<FileInfo> fileItems) {
		this.context = context;
		this.fileItems = fileItems;
	}

	@Override
	public long getHeaderId(int position) {
		// Trims the time, reformats it from yyyyMMddHHmmss to yyyyMMdd and parses the result as a
		// long, so every item from one day gets the same id. If the reformatted text is not all
		// digits, parseLong throws NumberFormatException.
		String date = getItem(position).getCreateTime().trim();
		date = DateUtils.formatDate("yyyyMMddHHmmss", "yyyyMMdd", date);
		return Long.parseLong(date);
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_gk_gird_title, null);
			holder = new HeaderViewHolder(convertView);
			convertView.setTag(new HeaderViewHolder(convertView));
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		// Uses the same creation time as getHeaderId but the yyyy-MM-dd pattern, so the label
		// names the day the items were grouped by.
		String date = getItem(position).getCreateTime();
		date = DateUtils.formatDate("yyyyMMddHHmmss", "yyyy-MM-dd", date);
		holder.title.setText(date);
		return convertView;
	}

	@Override
	public int getCount() {
		return fileItems.size();
	}

	@Override
	public FileInfo getItem(int position) {
		return fileItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell already carries its ViewHolder in the tag, so only new cells are
		// inflated and bound.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_gk_file, null);
			convertView.setTag(new ViewHolder(convertView));
		}
		bindFileItem(position, (ViewHolder) convertView.getTag());
		return convertView;
	}

	private void bindFileItem(int position, ViewHolder holder) {
		FileInfo fileInfo = getItem(position);
		holder.date.setText(DateUtils.formatDate("yyyyMMddHHmmss", "HH:mm:ss", fileInfo.getCreateTime()));
		String path;
		// file type 2 is loaded from the device over HTTP, others from the local cache
		if(getItem(position).getFileType() == 2) {
			// Builds the URL from the current device client's address, port 8080 and the file's
			// path on the device, so DeviceClientHolder must hold a client at this point.
			path = FileHelper.buildUrl(DeviceClientHolder.getClient().getAddress(), 8080, fileInfo.getPath());
		}else {
			path = fileInfo.getCachePath();
		}
		// Each load shows a placeholder, decodes as RGB_565 to use half the bitmap memory of
		// ARGB_8888, first shows a thumbnail at 10% of full size, and lets Glide choose disk
		// caching automatically. into() also cancels any earlier request on a recycled ImageView.
		Glide.with(context)
				.setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.default_video_bg).format(DecodeFormat.PREFER_RGB_565))
				.load(path)
				.thumbnail(0.1f)
				.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC).format(DecodeFormat.PREFER_RGB_565))
				.into(holder.thumb);
	}

	static class HeaderViewHolder {
		@BindView(R.id.title)
		TextView title;

		HeaderViewHolder(View v) {
			ButterKnife.bind(this, v);
		}
	}

	static class ViewHolder {
		@BindView(R.id.file_thumb)
		ImageView thumb;
		@BindView(R.id.file_date)
		TextView date;

		ViewHolder(View v) {
			ButterKnife.bind(this, v);
		}
	}

}
