/*
 * Shows one law document read from a text asset. Its folder and index come from the intent sent by
 * LawsListActivity. The file is read and joined in getData before initView puts it on screen, and
 * the back button brings the list to the front again.
 */
package com.lordavo.rccsec.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordavo.rccsec.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class LawsInfoActivity extends Activity implements View.OnClickListener {
	private TextView title, head, info;
	private ImageView backbtn;
	private String info_text;
	private String title_text;
	private String head_text;
	/**
	 * List index as received. getData changes it to a 1-based file number.
	 */
	private int position;
	private String src;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.laws_info);
		// Must run before initView, which shows title_text and info_text.
		getData();
		initView();
		addListener();
	}

	private void initView() {
		backbtn = (ImageView) findViewById(R.id.backbtn);
		title = (TextView) findViewById(R.id.title);
		title.setText(title_text);
		head = (TextView) findViewById(R.id.head);
		// The header shows the same title text as the title bar.
		head.setText(title_text);
		info = (TextView) findViewById(R.id.info);
		info.setText(info_text);
	}

	private void addListener() {
		backbtn.setOnClickListener(this);
	}

	private void getData() {
		Intent intent = getIntent();
		title_text = intent.getStringExtra("title");
		src = intent.getStringExtra("src");
		position = intent.getIntExtra("position", 0);
		// List positions start at 0 but the files are numbered from 1. Position 0 with src
		// "doc/rules" opens "doc/rules/a1.txt".
		position = position + 1;

		// The reader is kept outside the try block so the finally block can close it on both
		// success and failure.
		BufferedReader read = null;
		try {
			read = new BufferedReader(new InputStreamReader(getAssets().open(
					src + "/a" + position + ".txt"), "utf-8"));
			String strline = "";
			while ((strline = read.readLine()) != null) {
				// Blank lines are dropped. Each later kept line gets a newline before it, so lines
				// are joined by newlines. For example, "A", "", "B", "C" gives "A\nB\nC".
				if (!"".equals(strline)) {
					// info_text stays null if the file is empty, holds only blank lines, or cannot
					// be opened.
					if (info_text == null) {
						info_text = strline;
					} else {
						info_text = info_text + "\n" + strline;
					}
				}
			}
		} catch (IOException e) {
			// A read error keeps whatever text was joined before it.
			e.printStackTrace();
		} finally {
			try {
				if (read != null) {
					read.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			startClass(LawsListActivity.class);
			break;
		}
	}

	/**
	 * REORDER_TO_FRONT brings the existing LawsListActivity forward with its list intact. Unlike
	 * the other back paths, no transition animation is set here.
	 */
	private void startClass(Class clazz) {
		Intent intent = new Intent(LawsInfoActivity.this, clazz);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
