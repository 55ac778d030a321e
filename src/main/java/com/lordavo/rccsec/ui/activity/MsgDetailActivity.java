/*
 * Shows one message that MsgSearchActivity passes in as the serializable "msg" extra: its title,
 * indented content, signature and send time. Back, by button or key, starts a fresh
 * MsgSearchActivity and finishes this screen.
 */
package com.lordavo.rccsec.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.pojo.RccMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MsgDetailActivity extends InterceptKeyBackActivity implements
		View.OnClickListener {
	/**
	 * 界面控件
	 */
	private TextView tvBackBtn;
	private TextView tvTitleMsg;
	private TextView tvContentMsg;
	private TextView tvSignatureMsg;
	private TextView tvSendTime; 

	private void settingView() {
		tvBackBtn = (TextView) findViewById(R.id.backBtn);
		tvTitleMsg = (TextView) findViewById(R.id.tvTitle);
		tvContentMsg = (TextView) findViewById(R.id.tvContent);
		tvSignatureMsg = (TextView) findViewById(R.id.tvSignature);
		tvSendTime = (TextView) findViewById(R.id.tvTime);

		Intent intent = getIntent();
		// The extra must be present, because the caller puts the message in a Bundle under "msg".
		RccMessage msg = (RccMessage) intent.getExtras().getSerializable("msg");
		tvTitleMsg.setText(msg.getTitle());
		// Two tab characters indent the first line of the body.
		tvContentMsg.setText("\t\t" + msg.getContent());
		tvSignatureMsg.setText(msg.getSignature());
		
		
		// getSentAt is in seconds, and multiplying by 1000L in long arithmetic gives the
		// milliseconds that Date expects, so 90 becomes 90000.
		long time = msg.getSentAt()*1000L;//转换为毫秒 
		Date date=new Date(time);
		// Formats as year-month-day hour:minute in the device's default time zone.
		SimpleDateFormat f=new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.CHINA);
		String timestring=f.format(date);
		
		tvSendTime.setText(timestring);
	}

	private void addListener() {
		tvBackBtn.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msgdetail);
		settingView();
		addListener();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			// A new list screen is started because the list finished itself when it opened this
			// one.
			start(MsgSearchActivity.class);
			break;
		}
	}

	/**
	 * 跳转到指定界面并关闭当前界面
	 */
	@SuppressLint("NewApi")
	private void start(Class<?> c) {
		Intent it = new Intent(this, c);
		startActivity(it);
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	/**
	 * 主要捕捉键盘中按键说触发的事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 监听返回键
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			start(MsgSearchActivity.class);
		}
		return false;
	}
}
