/*
 * Top menu of the laws section: a fixed list of four categories. Tapping a row opens
 * LawsListActivity with that category's title and asset folder key, and the back button returns to
 * HomeActivity. The inner adapter builds the rows from the same arrays the click handler reads.
 */
package com.lordavo.rccsec.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lordavo.rccsec.R;

public class LawsActivity extends Activity implements View.OnClickListener {
	private Button backbtn;
	private ListView listview;
	/**
	 * Parallel to src: a list position picks both the shown title and its folder key. Both arrays
	 * must keep the same length and order.
	 */
	private String[] names = { "交通法规", "证件申领与规定", "相关法律法规案例", "扣分标准" };
	/**
	 * Folder keys. LawsListActivity prefixes them with "doc/", so position 0 reads from
	 * "doc/rules".
	 */
	private String[] src = { "rules", "get", "example", "score" };
	/**
	 * Icon drawn in every row. All categories share it.
	 */
	private int resid = R.drawable.laws_press;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.laws);
		initView();
		addListener();
	}

	private void initView() {
		backbtn = (Button) findViewById(R.id.backbtn);
		listview = (ListView) findViewById(R.id.listview);
		LawsAdapter adapter = new LawsAdapter(this);
		listview.setAdapter(adapter);
	}

	private void addListener() {
		backbtn.setOnClickListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(LawsActivity.this,
						LawsListActivity.class);
				// REORDER_TO_FRONT brings an existing LawsListActivity in the task to the front
				// instead of stacking a second one.
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("title", names[position]);
				intent.putExtra("src", src[position]);
				LawsActivity.this.startActivity(intent);
				LawsActivity.this.overridePendingTransition(R.anim.left_in,
						R.anim.left_out);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			Intent intent = new Intent(LawsActivity.this,
					HomeActivity.class);
            // CLEAR_TOP returns to the HomeActivity in the task and removes the activities above
            // it, after which this one finishes.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The row count comes from names, so rows and click positions stay in line with the arrays.
	 * getItem and getItemId both return the position itself.
	 */
	class LawsAdapter extends BaseAdapter {

		private LayoutInflater mInflater = null;

		public LawsAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * Replaces the inflater with one built from the given context. The rows themselves are not
		 * changed here.
		 */
		public void refresh(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return names.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new row is inflated only when no recycled view is given. Its child views are
			// cached in a ViewHolder stored as the view's tag, so reused rows skip the
			// findViewById calls.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.selfhelp_list_item,
						null);
				holder.img = (TextView) convertView.findViewById(R.id.img);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.finger = (TextView) convertView
						.findViewById(R.id.finger);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Background, icon, scale and text are set again on every call, because a recycled row
			// may still hold the state of another position.
			convertView.setBackgroundResource(R.drawable.list_item_bt_selector);

			holder.img.setBackgroundResource(resid);
			// The icon is scaled to 40% width and 70% height, and the arrow further down to 30% by
			// 50%.
			holder.img.setScaleX(0.4f);
			holder.img.setScaleY(0.7f);
			holder.title.setText(names[position]);
			holder.finger.setBackgroundResource(R.drawable.laws_right);
			holder.finger.setScaleX(0.3f);
			holder.finger.setScaleY(0.5f);
			return convertView;
		}
	}

	/**
	 * Holder used only by LawsAdapter. It keeps the three text views of selfhelp_list_item.
	 */
	static class ViewHolder {
		TextView img;
		TextView title;
		TextView finger;
	}
}
