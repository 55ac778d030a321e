/*
 * Shows one liability case chosen in LiabilityJudgmentActivity: its title, its text and a picture.
 * The back button returns to that list.
 */
package com.lordavo.rccsec.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordavo.rccsec.R;

public class JudgmentInfoActivity extends Activity implements View.OnClickListener{
	private TextView title,titles,info;
	private ImageView img,backbtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.judgment_info);
		initView();
		addListener();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title);
		title.setText("责任判定");
		titles = (TextView) findViewById(R.id.titles);
		info = (TextView) findViewById(R.id.info);
		img = (ImageView) findViewById(R.id.img);
		backbtn = (ImageView) findViewById(R.id.backbtn);
		
		Intent intent = getIntent();
		titles.setText(intent.getStringExtra("title"));
		String info_pic = intent.getStringExtra("info");
		// The "info" extra has the form "text#imageName", for example "text#a3". The part before
		// "#" is shown with a four-space indent.
		info.setText("    "+info_pic.split("#")[0]);
		// Every 'a' in the image name becomes 'b', so "a3" becomes "b3". The drawable is then
		// looked up by that name, which gives this screen a different picture from the list row,
		// which uses "a3".
		img.setBackgroundResource(this.getResources().
				getIdentifier(info_pic.split("#")[1].replace('a', 'b'), "drawable", this.getPackageName()));
	}

	private void addListener() {
		backbtn.setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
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
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.backbtn:
			start(LiabilityJudgmentActivity.class);
			break;
		}
	}

	@SuppressLint("NewApi")
	private void start(Class clazz) {
		Intent intent = new Intent(this, clazz);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}
}
