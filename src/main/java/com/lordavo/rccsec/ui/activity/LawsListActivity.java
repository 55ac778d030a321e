/*
 * Lists the document titles of one law category. The category title comes from the intent, and the
 * matching line of the "doc/director.txt" asset lists the titles. Tapping a title sends the title,
 * the folder and the list position to LawsInfoActivity, which uses the position to pick the file.
 */
package com.lordavo.rccsec.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import java.io.InputStream;
import java.io.InputStreamReader;

public class LawsListActivity extends Activity implements View.OnClickListener{
	private ImageView backbtn;
	private ListView list;
	private TextView title;
	private String name;
	/**
	 * Document titles for this category. It stays null when director.txt has no matching line; the
	 * adapter then shows an empty list.
	 */
	private String[] filenames;
	private String src;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.self_help);
		getdata();
		initView();
		addListener();
	}

	private void getdata() {
		Intent intent = getIntent();
		name = intent.getStringExtra("title");
		// The folder key becomes a path under "doc/". For example, "rules" gives "doc/rules".
		src = "doc/"+intent.getStringExtra("src");
		try {
			InputStream in = getAssets().open("doc/director.txt");
			BufferedReader read = new BufferedReader(new InputStreamReader(in,"UTF-8"));
			String dir;
			while((dir = read.readLine()) != null){
				// Each directory line has the form "category:title1，title2", with an ASCII colon
				// and full-width commas. For example, "交通法规:A，B" gives n[0]="交通法规" and n[1]="A，B".
				// A blank line gives n[0]="" and is skipped.
				String[] n = dir.split(":");
				Log.i("tracer", "LawsListActivity.java......getdata()......n[0]"+n[0]);
				if(n != null && !"".equals(n[0])){
					// Every line is checked. If several lines match the category, the last one
					// with titles wins.
					if(n[0].equals(name)){
						if(n.length>1){
							// The titles are split on the full-width comma "，", so "A，B" gives
							// ["A", "B"].
							filenames = n[1].split("，");
							Log.i("tracer", "LawsListActivity.java......getdata()......filenames = "+filenames[0]);
						}
					}
				}
			}
			read.close();
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			Intent intent = new Intent(LawsListActivity.this,LawsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
			break;
		}
	}

	private void addListener() {
		backbtn.setOnClickListener(this);
		// The adapter is attached here, after getdata and initView have run, so filenames is
		// already loaded.
		list.setAdapter(new LawsListAdapter(this));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(LawsListActivity.this,LawsInfoActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("title", filenames[position]);
				intent.putExtra("src", src);
				// The 0-based position picks the file: LawsInfoActivity adds 1, so position 0
				// opens "a1.txt" in src.
				intent.putExtra("position",position);
				LawsListActivity.this.startActivity(intent);
				LawsListActivity.this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		});
	}
	
	private void initView() {
		backbtn = (ImageView) findViewById(R.id.backbtn);
		title = (TextView) findViewById(R.id.title);
		list = (ListView) findViewById(R.id.list);
		
		title.setText(name);
	}
	
	class LawsListAdapter extends BaseAdapter {

		private LayoutInflater mInflater = null;

		public LawsListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public void refresh(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			// A null or empty filenames gives zero rows, so getView and the click handler never
			// index it.
			return ((filenames==null||filenames.length == 0) ? 0 : filenames.length);
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses SelfHelpActivity's holder type. Only its title and finger fields are filled
			// from singletext_item.
			SelfHelpActivity.ViewHolder holder = null;
			if (convertView == null) {
				holder = new SelfHelpActivity.ViewHolder();
				convertView = mInflater.inflate(R.layout.singletext_item, null);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.finger = (TextView) convertView.findViewById(R.id.finger);
				convertView.setTag(holder);
			} else
				holder = (SelfHelpActivity.ViewHolder) convertView.getTag();

			holder.title.setText(filenames[position]);
			holder.finger.setBackgroundResource(R.drawable.laws_right);
			holder.finger.setScaleX(0.5f);
			holder.finger.setScaleY(0.4f);
			return convertView;
		}
	}
}
