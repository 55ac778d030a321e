/*
 * Shows a list of entries read from the bundled asset doc/dmv.txt and opens DMVInfoActivity for
 * the tapped entry. onCreate runs getData, initView and addListener in that order. That order
 * matters because initView sets the title from head and builds the adapter whose count comes from
 * names, and getData fills both. Back, by button or by key, returns to HomeActivity with
 * FLAG_ACTIVITY_CLEAR_TOP and a right-slide transition.
 */
package com.lordavo.rccsec.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordavo.rccsec.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class DMVActivity extends Activity implements View.OnClickListener {
	private ImageView backbtn;
	private TextView title;
	private ListView list;
	/**
	 * Screen title taken from the launching intent's "title" extra; it is null when that extra is
	 * absent.
	 */
	private String head;
	/**
	 * Entries shown in the list, one per comma-separated field; the adapter's count, each row's
	 * text and the item click all index into it by position.
	 */
	private String[] names;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.self_help);
		getData();
		initView();
		addListener();
	}
	
	/**
	 * Reads the asset as UTF-8 line by line, and each line replaces names, so only the last line's
	 * fields are kept: lines "a,b" then "c,d,e" give three entries c, d and e. Read errors are
	 * printed and leave names as it was.
	 */
	private void getData() {
		BufferedReader reader = null;
		head = getIntent().getStringExtra("title");
		try {
			reader = new BufferedReader(new InputStreamReader(getAssets().open("doc/dmv.txt"), "utf-8"));
			String line = null;
			while ((line = reader.readLine()) != null) {
				names = line.split(",");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The reader is closed even when reading failed; the null check covers the case where
			// opening the asset threw before reader was assigned.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private void initView() {
		backbtn=(ImageView) findViewById(R.id.backbtn);
		title=(TextView) findViewById(R.id.title);
		title.setText(head);
		list=(ListView) findViewById(R.id.list);
		// The adapter reads names from this activity on each call, so getData must already have
		// set names when the list asks for its count.
		list.setAdapter(new DmvAdapter(this));
	}
	
	private void addListener() {
		backbtn.setOnClickListener(this);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// Passes the tapped entry's text as the "title" extra, which DMVInfoActivity
				// compares with the lines of its own asset file.
				Intent mIntent=new Intent(DMVActivity.this,DMVInfoActivity.class);
				mIntent.putExtra("title", names[position]);
				startActivity(mIntent);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.backbtn:
			Intent intent = new Intent(DMVActivity.this, HomeActivity.class);
			// CLEAR_TOP removes the activities above an existing HomeActivity in the task instead
			// of stacking a new one on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			DMVActivity.this.finish();
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent(DMVActivity.this, HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			DMVActivity.this.finish();
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
			break;
		}
		// The back key is still passed on to the default handling after this activity has been
		// finished above.
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * List adapter over names; getItem and getItemId both return the position itself rather than
	 * the entry text.
	 */
	class DmvAdapter extends BaseAdapter {

		private LayoutInflater mInflater = null;

		public DmvAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * Only swaps the inflater for one built from another context; it does not tell the list
		 * that data changed.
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Reuses the ViewHolder type declared in AccidentActivity, tagging it on each newly
			// inflated row so that recycled rows skip findViewById.
			AccidentActivity.ViewHolder holder = null;
			if (convertView == null) {
				holder = new AccidentActivity.ViewHolder();
				convertView = mInflater.inflate(R.layout.selfhelp_list_item, null);
				holder.img = (TextView) convertView.findViewById(R.id.img);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.finger = (TextView) convertView.findViewById(R.id.finger);
				convertView.setTag(holder);
			} else {
				holder = (AccidentActivity.ViewHolder) convertView.getTag();
			}
			// Icon, arrow and their scales are set on every bind, so a recycled row always gets
			// the same look whatever it showed before.
			holder.img.setBackgroundResource(R.drawable.dmv_icon);
			holder.img.setScaleX(0.5f);
			holder.img.setScaleY(0.7f);
			holder.title.setText(names[position]);
			holder.finger.setBackgroundResource(R.drawable.laws_right);
			holder.finger.setScaleX(0.5f);
			holder.finger.setScaleY(0.4f);
			return convertView;
		}
	}
}
