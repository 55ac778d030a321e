/*
 * Builds a detail page for one entry. It finds the line in asset doc/dmv/dmv.txt that equals the
 * "title" extra and turns the lines after it into styled TextViews, dividers and a call button
 * inside the linear layout. initView also requests service-store info through
 * BaseActivity.apiManager with this activity as listener. onSuccess keeps the store's service
 * phone in number, which the call button reads when tapped; if the tap comes before number is set,
 * a dialog offers to repeat the request. Back returns to DMVActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.lordavo.rccsec.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.api.ApiException;
import com.lordavo.rccsec.api.IApiListener;
import com.lordavo.rccsec.pojo.CarServiceStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Map;

public class DMVInfoActivity extends Activity implements View.OnClickListener,IApiListener {
	private ImageView backbtn;
	private TextView title;
	private String titles;
	private LinearLayout mLayout;
	/**
	 * Service phone from the last successful store request; it stays null until onSuccess receives
	 * a non-null response.
	 */
	private String number;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dmv_info);
		titles = getIntent().getStringExtra("title");
		initView(titles);
		addListener();
	}
	
	private void addListener(){
		backbtn.setOnClickListener(this);
	}
	
	/**
	 * Divider: a full-width view 3 pixels tall filled with #4A4A4A.
	 */
	private TextView createLine(){
		TextView txt =new TextView(this);
		txt.setBackgroundColor(Color.parseColor("#4A4A4A"));
		txt.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 3));
		return txt;
	}
	
	/**
	 * Text is parsed with Html.fromHtml, so the <Br/> markers inserted by initView become line
	 * breaks. The color must be a string Color.parseColor accepts, such as "#000000".
	 */
	private TextView createText(String str,float size,String color){
		TextView txt =new TextView(this);
		txt.setGravity(Gravity.LEFT);
        txt.setTextSize(size);
        txt.setTextColor(Color.parseColor(color));
        txt.setText(Html.fromHtml(str));
        txt.setPadding(20, 0, 10, 12);
        return txt;
	}
	
	/**
	 * Inflates the dmv_btn layout; only its serviceButton_4s gets a click handler.
	 */
	private View createButton(){
		View contentView = LayoutInflater.from(this).inflate(R.layout.dmv_btn, null);
		Button serviceButton_4s = (Button) contentView.findViewById(R.id.serviceButton_4s);
		serviceButton_4s.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (number!=null&&!"".equals(number)) {
					// ACTION_CALL places the call directly instead of opening the dialer; a number
					// of "123" gives the URI tel:123.
					Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
					startActivity(dialIntent);
				} else {
					AlertDialog mAlertDialog = new AlertDialog.Builder(DMVInfoActivity.this)
							.setTitle("提示")
							.setMessage("4s店信息为空，是否重新获取信息？")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										// Repeats the store request. The result arrives later in
										// this activity's onSuccess or onFail, so the user has to
										// tap the button again once number is filled.
										public void onClick(DialogInterface dialog,int which) {
											// 获取4s店信息
											BaseActivity.apiManager.storeInfo(null, DMVInfoActivity.this);
										}
									})
							.setNegativeButton("取消", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,int which) {
											dialog.dismiss();
										}
									}).create();
					mAlertDialog.show();
				}
			}
		});
		return contentView;
	}

	private void initView(String titles){
		title=(TextView) findViewById(R.id.title);
		backbtn=(ImageView) findViewById(R.id.backbtn);
		mLayout=(LinearLayout) findViewById(R.id.linearlayout);
		// With a null or empty title no asset is read, and only the store request at the end runs.
		if(titles!=null && !"".equals(titles)){
			title.setText(titles);
			BufferedReader reader = null;
			try {
					reader = new BufferedReader(new InputStreamReader(getAssets().open("doc"+File.separator+"dmv"+File.separator+"dmv.txt"), "utf-8"));
				String line = null;
				while ((line = reader.readLine()) != null) {
					// The raw line is compared with the trimmed title, so a file line with leading
					// or trailing spaces never matches.
					if(line.equals(titles.trim())){
						Log.i("jsmith","DMVInfoActivity.java.....initView().......lineStr = "+line);
						String lineStr = line.trim();
						//标题
						mLayout.addView(createText(lineStr,22,"#000000"));
						mLayout.addView(createLine());
						String lineStr1 = "";
						// First part: lines up to the first line whose trimmed text is exactly
						// 所需资料 are joined with <Br/> before each one. Lines "x" and "y" give
						// "<Br/>x<Br/>y", which is shown at 18sp above the call button, and the
						// heading itself follows in black.
						while((lineStr = reader.readLine()) != null) {
							if("所需资料".equals(lineStr.trim())) {
								mLayout.addView(createText(lineStr1,18,"#4A4A4A"));
								mLayout.addView(createLine());
								mLayout.addView(createButton());
								mLayout.addView(createLine());
								mLayout.addView(createText(lineStr.trim(),17,"#000000"));
								lineStr1 = "";
								break;
							} else {
								lineStr1 += "<Br/>"+lineStr.trim();
							}
						}
						
						// Second part: a line containing 所需资料 first flushes the text gathered so
						// far and is then shown as a black heading. Other lines are appended
						// without any separator. An empty or blank line ends the section.
						while((lineStr = reader.readLine()) != null) {
							if (lineStr.contains("所需资料")) {
								if(null != lineStr1 && !"".equals(lineStr1)) {
									mLayout.addView(createText(lineStr1.trim(),17,"#4A4A4A"));
									lineStr1 = "";
								}
								mLayout.addView(createText(lineStr.trim(),17,"#000000"));
							} else {
								lineStr1 += lineStr.trim();
							}
							// This check runs after the append, so the blank line adds nothing
							// visible to lineStr1.
							if("".equals(lineStr.trim())) {
								break;
							}
						}
						
						// only a section closed by an empty line adds its remaining text
						if (lineStr != null) {
							mLayout.addView(createText(lineStr1,17,"#4A4A4A"));
						}
						
					}
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		//获取4s店信息
		BaseActivity.apiManager.storeInfo(null, DMVInfoActivity.this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.backbtn:
			// Returns to the list screen; CLEAR_TOP drops the activities above an existing
			// DMVActivity in the task.
			Intent intent = new Intent(DMVInfoActivity.this, DMVActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			DMVInfoActivity.this.finish();
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
			break;
		}
	}
		
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onSuccess(Map tags, Object response) {
		// A null response leaves number unchanged, so the call button keeps offering the retry
		// dialog.
		if (null != response) {
			CarServiceStore mCarServiceStore = (CarServiceStore) response;
			number = mCarServiceStore.getTelService();
		}
	}

	@Override
	public void onFail(Map tags, ApiException exception) {
		// Only informs the user; number is not changed, and the button's dialog can still request
		// the info again.
		Toast.makeText(this, "4s店信息获取失败！", Toast.LENGTH_LONG).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent(DMVInfoActivity.this, DMVActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			DMVInfoActivity.this.finish();
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
