/*
 * Lists liability cases read from the asset "doc/judgment.txt". Each non-blank line is split into
 * a title and a text, and a drawable name is numbered by line order. The adapter shows each case
 * with its picture. Tapping a row opens JudgmentInfoActivity with the title and the packed
 * "text#image" string, and the back button goes to AccidentActivity.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordavo.rccsec.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class LiabilityJudgmentActivity extends Activity implements View.OnClickListener{
	private TextView title;
	/**
	 * Raw lines of the file. titles and info are parallel lists indexed by the list position.
	 */
	private ArrayList<String> content;
	private ArrayList<String> titles;
	private ArrayList<String> info;
	private ListView list;
	private ImageView backbtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.self_help);
		getdata();
		initView();
		addListener();
	}

	private void getdata() {
		content = new ArrayList<String>();
		titles = new ArrayList<String>();
		info = new ArrayList<String>();
		
		try {
			InputStream in = getAssets().open("doc/judgment.txt");
			BufferedReader read = new BufferedReader(new InputStreamReader(in,"UTF-8"));
			String line;
			while ((line = read.readLine()) != null) {
				content.add(line);
			}
			read.close();
			in.close();
			
			// Counts only non-blank lines, so the image names run a1, a2, … with no gaps even when
			// blank lines appear between the entries.
			int index = 0;
			for(int i =0;i<content.size();i++){
				if(content.get(i) != null && !"".equals(content.get(i))){
					// Expected line form is "label）title：text". For example, "（1）追尾：后车全责" gives
					// c[1]="追尾：后车全责" and then cc=["追尾","后车全责"]. Text after a second "）" or "：" is
					// not kept.
					String[] c = content.get(i).split("）");
					String[] cc = c[1].split("\\：");
					titles.add(cc[0]);
					// Packs the text and a drawable name into one string. The first entry becomes
					// "后车全责#a1". The adapter and JudgmentInfoActivity split it back on "#".
					info.add(cc[1]+"#"+"a"+(index+1));
					index++;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		backbtn = (ImageView) findViewById(R.id.backbtn);
		list = (ListView) findViewById(R.id.list);
		JudgmentAdapter adapter = new JudgmentAdapter(this);
		list.setAdapter(adapter);
		
		title = (TextView) findViewById(R.id.title);
		title.setText("责任判定");
	}

	private void addListener() {
		backbtn.setOnClickListener(this);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// No flags are set. JudgmentInfoActivity's back button uses CLEAR_TOP to return to
				// this instance.
				Intent intent = new Intent(LiabilityJudgmentActivity.this,JudgmentInfoActivity.class);
				intent.putExtra("title", titles.get(position));
				intent.putExtra("info", info.get(position));
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			startClass(AccidentActivity.class);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@SuppressWarnings("rawtypes")
	private void startClass(Class clazz) {
		Intent intent = new Intent(LiabilityJudgmentActivity.this, clazz);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
		LiabilityJudgmentActivity.this.overridePendingTransition(R.anim.right_in, R.anim.right_in);
		finish();
	}
	
	class JudgmentAdapter extends BaseAdapter {

		private LayoutInflater mInflater = null;

		public JudgmentAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public void refresh(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			// The row count follows titles, and info always has the same size because both are
			// filled together.
			return titles.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.liability_judgment_item, null);
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.info = (TextView) convertView.findViewById(R.id.info);
				holder.finger = (TextView) convertView.findViewById(R.id.finger);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();
			
			holder.title.setText(titles.get(position));
			// The row shows the text before "#". The image uses the name after it, "aN", while
			// JudgmentInfoActivity shows the matching "bN".
			holder.info.setText(info.get(position).split("#")[0]);
			
			holder.img.setBackgroundResource(LiabilityJudgmentActivity.this.getResources().
					getIdentifier(info.get(position).split("#")[1], "drawable", LiabilityJudgmentActivity.this.getPackageName()));
			holder.img.setScaleX(0.9f);
			holder.img.setScaleY(0.9f);
			
			holder.finger.setBackgroundResource(R.drawable.laws_right);
			holder.finger.setScaleX(0.5f);
			holder.finger.setScaleY(0.4f);
			return convertView;
		}
	}
	
	/**
	 * Holder used only by JudgmentAdapter. It caches the four views of liability_judgment_item.
	 */
	static class ViewHolder {
		TextView finger;
		ImageView img;
		TextView title;
		TextView info;
	}
}
