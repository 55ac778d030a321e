/*
 * Feeds a list view with news entries in two row layouts: entries whose isTop() is true get a
 * large banner, all others a compact row with picture, title, intro and date. getItemViewType and
 * getViewTypeCount declare the two kinds, so getView only receives a recycled view of the same
 * kind and can cast its tag to the matching holder. Images are loaded through the shared
 * ImageLoader with RccApplication.displayOptions, so the application's onCreate must have run
 * before the first row is drawn.
 */
package com.lordavo.rccsec.adapter;

import app.util.ImageNameUtil;
import app.util.ScreenUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.app.RccApplication;
import com.lordavo.rccsec.bean.NewsList;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewsListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference, not copied, so changes to the caller's list appear once
	 * notifyDataSetChanged is called.
	 */
	private List<NewsList> newsList;

	public NewsListAdapter(Context context, List<NewsList> newsList) {
		this.context = context;
		this.newsList = newsList;
	}

	@Override
	public NewsList getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return newsList.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is the banner layout and type 1 the compact row; both must stay below
		// getViewTypeCount, which is 2.
		NewsList newsList = getItem(position);
		if (newsList.isTop())
			return 0;
		else
			return 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		NewsList list = getItem(position);

		String imgPath = list.getImgUrl();

		// A new view is inflated, sized and filled once; a recycled view only has its text and
		// image rebound, because its image size was fixed when it was first created.
		if (convertView == null) {
			if (type == 0) {
				NewsTopHolder topHolder = new NewsTopHolder();
				convertView = View.inflate(context, R.layout.news_content_top,
						null);
				topHolder.image = (ImageView) convertView
						.findViewById(R.id.top_image);
				topHolder.title = (TextView) convertView
						.findViewById(R.id.top_title);

				// 设置image的宽高
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getDisplayMetrics(context).heightPixels / 3);
				// The banner is full width and a third of the screen height, e.g. 640 pixels high
				// on a 1920-pixel-tall screen.
				topHolder.image.setLayoutParams(params);

				topHolder.title.setText(list.getNewsTitle());

				if (!TextUtils.isEmpty(imgPath)) {
					// The banner URL is built from the path with the suffix _600-400; compact rows
					// use _153-112 instead.
					String imgUrl = ImageNameUtil.appendSuffix(imgPath, "_600-400");
					Object tag = topHolder.image.getTag();
					// The image view's tag remembers the last URL requested for it, so a rebound
					// view asking for the same URL skips a new load; a fresh view has a null tag
					// and always loads.
					if (!imgUrl.equals(tag)) {
						ImageLoader.getInstance().displayImage(imgUrl, topHolder.image,
								RccApplication.displayOptions);
						topHolder.image.setTag(imgUrl);
					}
				}

				// The holder rides on the view so a recycled row skips the findViewById lookups.
				convertView.setTag(topHolder);
			} else {
				NewsItemHolder itemHolder = new NewsItemHolder();
				convertView = View.inflate(context, R.layout.item_news_list,
						null);
				itemHolder.image = (ImageView) convertView
						.findViewById(R.id.news_pic);
				itemHolder.title = (TextView) convertView
						.findViewById(R.id.news_title);
				itemHolder.intro = (TextView) convertView
						.findViewById(R.id.news_intro);
				itemHolder.date = (TextView) convertView
						.findViewById(R.id.news_date);

				// The row picture is a quarter of the screen width, e.g. 270 pixels on a
				// 1080-pixel-wide screen, and as tall as the row.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						ScreenUtils.getDisplayMetrics(context).widthPixels / 4,
						ViewGroup.LayoutParams.MATCH_PARENT);
				itemHolder.image.setLayoutParams(params);

				itemHolder.title.setText(list.getNewsTitle());
				itemHolder.intro.setText(list.getNewsIntro());
				itemHolder.date.setText(list.getPublishTime());

				if (!TextUtils.isEmpty(imgPath)) {
					String imgUrl = ImageNameUtil.appendSuffix(imgPath, "_153-112");
					Object tag = itemHolder.image.getTag();
					if (!imgUrl.equals(tag)) {
						ImageLoader.getInstance().displayImage(imgUrl, itemHolder.image,
								RccApplication.displayOptions);
						itemHolder.image.setTag(imgUrl);
					}
				}

				convertView.setTag(itemHolder);
			}
		} else {
			if (type == 0) {
				// This recycled view is of type 0, so its tag is the NewsTopHolder stored when it
				// was created.
				NewsTopHolder topHolder = (NewsTopHolder) convertView.getTag();
				topHolder.title.setText(list.getNewsTitle());

				if (!TextUtils.isEmpty(imgPath)) {
					String imgUrl = ImageNameUtil.appendSuffix(imgPath, "_600-400");
					Object tag = topHolder.image.getTag();
					if (!imgUrl.equals(tag)) {
						ImageLoader.getInstance().displayImage(imgUrl, topHolder.image,
								RccApplication.displayOptions);
						topHolder.image.setTag(imgUrl);
					}
				}
			} else {
				NewsItemHolder itemHolder = (NewsItemHolder) convertView
						.getTag();
				itemHolder.title.setText(list.getNewsTitle());
				itemHolder.intro.setText(list.getNewsIntro());
				itemHolder.date.setText(list.getPublishTime());

				if (!TextUtils.isEmpty(imgPath)) {
					String imgUrl = ImageNameUtil.appendSuffix(imgPath, "_153-112");
					Object tag = itemHolder.image.getTag();
					if (!imgUrl.equals(tag)) {
						ImageLoader.getInstance().displayImage(imgUrl, itemHolder.image,
								RccApplication.displayOptions);
						itemHolder.image.setTag(imgUrl);
					}
				}
			}
		}

		return convertView;
	}

	class NewsTopHolder {
		private ImageView image;
		private TextView title;
	}

	class NewsItemHolder {
		private ImageView image;
		private TextView title;
		private TextView intro;
		private TextView date;
	}
}
