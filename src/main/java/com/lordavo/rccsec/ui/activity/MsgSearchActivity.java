/*
 * Lists messages stored locally through MessageDao, then asks the server for new ones and merges
 * them in. settingView fills the list from the database at once. addListener fires
 * apiManager.messages with this activity as the listener and wires up item clicks. onSuccess
 * stores each received message as unread and rebuilds the adapter from the database, while onFail
 * shows an alert. Tapping a message opens MsgDetailActivity, finishes this screen and marks the
 * message read in the database.
 */
package com.lordavo.rccsec.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.api.ApiException;
import com.lordavo.rccsec.api.IApiListener;
import com.lordavo.rccsec.pojo.MessageAdapter;
import com.lordavo.rccsec.pojo.MessageDao;
import com.lordavo.rccsec.pojo.RccMessage;

import java.util.ArrayList;
import java.util.Map;

/**
 * 云平台消息查询
 */
public class MsgSearchActivity extends InterceptKeyBackActivity implements
		View.OnClickListener, IApiListener {
	private TextView tvBackBtn;
	private TextView tvWaitMsg;
	private ListView lvMsgList;
	/**
	 * Backs the adapter; item clicks index into it, so it must match what the list shows.
	 */
	private ArrayList<RccMessage> msgs;
	private MessageAdapter adapter;

	/**
	 * 视图加载
	 */
	private void settingView() {
		tvBackBtn = (TextView) findViewById(R.id.backBtn);
		tvWaitMsg = (TextView) findViewById(R.id.tvWait_Message);
		lvMsgList = (ListView) findViewById(R.id.lvMsgList);

		MessageDao dao = new MessageDao(this);
		msgs = dao.getDBMessages();
		adapter = new MessageAdapter(this, msgs);
		lvMsgList.setAdapter(adapter);

		// The placeholder text shows only when the database holds no messages.
		if (msgs.size() > 0) {
			tvWaitMsg.setVisibility(View.GONE);
		} else {
			tvWaitMsg.setVisibility(View.VISIBLE);
			tvWaitMsg.setText("暂无新消息，请稍候查询!");
		}

	}

	/**
	 * 请求云平台消息；单击消息进入详情并标记为已读
	 */
	private void addListener() {
		tvBackBtn.setOnClickListener(this);
		String deviceId = null;
		// The request goes out with a null device id; the reply arrives in onSuccess or onFail.
		apiManager.messages(deviceId, this);

		lvMsgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MessageDao dao = new MessageDao(MsgSearchActivity.this);

				Bundle data = new Bundle();
				data.putSerializable("msg", msgs.get(position));
				Intent intent = new Intent(MsgSearchActivity.this,
						MsgDetailActivity.class);
				// finish below removes this screen, so MsgDetailActivity starts a new list when
				// the user goes back.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtras(data);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.left_in, R.anim.left_out);

				// Notifications are cleared only when an unread message is opened, and then all of
				// them at once.
				if (!msgs.get(position).isReaded()) {
					NotificationManager notificationManager = (NotificationManager) MsgSearchActivity.this
							.getSystemService(Context.NOTIFICATION_SERVICE);
					notificationManager.cancelAll();

				}

				Log.i("selected", "设置短息为已读");

				// Runs after finish; the read flag is set in memory and written back with
				// dao.update.
				msgs.get(position).setReaded(true);
				dao.update(msgs.get(position));
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message);
		settingView();
		addListener();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			start(HomeActivity.class);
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

	@Override
	public void onSuccess(Map tags, Object response) {
		MessageDao dao = new MessageDao(this);
		ArrayList<RccMessage> msgslist = (ArrayList<RccMessage>) response;
		Intent intent = getIntent();
		// Only logged, not used for display.
		ArrayList<String> msgContent = intent.getStringArrayListExtra("msgContentString");
		Log.i("RCC_DEBUG", "msgContentString =" +msgContent +"response = "+response );
		if (response != null) {
			if (msgslist.size() > 0) {
				for (RccMessage msg : msgslist) {
						// Each new message takes the current row count as its id, read again
						// before every insert.
						msg.setMsgid(dao.getCount());
						msg.setReaded(false);
						dao.insert(msg);
				}
				tvWaitMsg.setVisibility(View.GONE);
				// Reloading from the database shows old and new messages together and keeps msgs
				// in step with the adapter.
				msgs = dao.getDBMessages();
				adapter = new MessageAdapter(this, msgs);
				lvMsgList.setAdapter(adapter);
			} else {
				// An empty reply leaves existing messages visible; the placeholder appears only
				// when none are stored.
				if (dao.getCount() <= 0) {
					tvWaitMsg.setVisibility(View.VISIBLE);
					tvWaitMsg.setText("暂无新消息，请稍候查询!");
				}
			}
		}
	}

	@Override
	public void onFail(Map tags, ApiException exception) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setMessage("网络异常,查询失败!")
				.setIcon(getResources().getDrawable(
						android.R.drawable.ic_dialog_info))
				.setTitle("提示").setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.show();
	}

	/**
	 * 主要捕捉键盘中按键说触发的事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 监听返回键
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			start(HomeActivity.class);
		}
		return false;
	}
}
