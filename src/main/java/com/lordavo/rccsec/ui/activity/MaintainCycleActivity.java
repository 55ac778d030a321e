/*
 * Lets the user type a mileage and look up the maintenance items due for it. The confirm button
 * either shows a one-button prompt for empty input or opens a loading dialog and asks the
 * inherited apiManager for the schedule. It passes this activity as the listener, so the answer
 * comes back through onSuccess or onFail, and both of them close the loading dialog. A non-empty
 * result list is shown through MtnCycleAdapter, whose first row is a red header. Back, from the
 * button or the key, returns to HomeActivity and finishes this screen.
 */
package com.lordavo.rccsec.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.api.ApiException;
import com.lordavo.rccsec.api.IApiListener;
import com.lordavo.rccsec.pojo.MaintainCycle;
import com.lordavo.rccsec.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.Map;

public class MaintainCycleActivity extends BaseActivity implements
		View.OnClickListener, IApiListener {

	// 定义控件
	private EditText etMileage;
	private Button ConfirmButton;
	private TextView tvBackBtn;
	private ListView lvMaintain;
	/**
	 * Non-null only while a request is pending; onKeyDown and both callbacks check it, and setting
	 * it back to null lets the next back press leave the screen.
	 */
	private Dialog loadingDialog;
	private Dialog dialog;
	private MtnCycleAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintain_cycle);
		settingView();
		addListener();
	}

	private void settingView() {
		tvBackBtn = (TextView) findViewById(R.id.backBtn);
		etMileage = (EditText) findViewById(R.id.etmileage);
		ConfirmButton = (Button) findViewById(R.id.confirm);
		lvMaintain = (ListView) findViewById(R.id.maintain_list);
	}

	private void addListener() {
		tvBackBtn.setOnClickListener(this);
		ConfirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			start(HomeActivity.class);
			break;
		case R.id.confirm:
			maintainItem();
			break;
		}

	}

	/**
	 * 在提交的时候加进度框
	 */
	private void maintainItem() {

		String inputString = etMileage.getText().toString();
		// Whitespace-only input counts as empty, but the untrimmed text is what gets sent.
		if (inputString != null && inputString.trim().length() > 0) {
			loadingDialog = new LoadingDialog().createLoadingDialog(this, "");
			// Cancelable, so the user can dismiss the spinner without waiting for the request.
			loadingDialog.setCancelable(true);
			loadingDialog.show();
			apiManager.getMaintainCycle(inputString, null, this);

		} else {
			dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.prompts_dialog);
			final TextView content = (TextView) dialog
					.findViewById(R.id.tishi_content);
			final TextView confirm = (TextView) dialog
					.findViewById(R.id.confirm_bt);
			final TextView cancel = (TextView) dialog
					.findViewById(R.id.cancel_bt);
			content.setText("行驶里程不能为空！");
			// Hiding cancel leaves a single confirm button whose only job is to close the prompt.
			cancel.setVisibility(View.GONE);
			confirm.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					dialog.dismiss();
				}
			});
			dialog.show();
		}

	}

	@SuppressLint("NewApi")
	private void start(Class<?> c) {
		Intent it = new Intent(this, c);
		startActivity(it);
		// The slide animation is set right after finish so it replaces the default exit
		// transition.
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// The first back press while loading only closes the dialog; with no dialog open, back
			// goes home.
			if (loadingDialog != null) {
				loadingDialog.dismiss();
				loadingDialog = null;
			} else {
				start(HomeActivity.class);
			}
		}
		return false;
	}

	// 在 api请求成功回调
	@SuppressWarnings("rawtypes")
	@Override
	public void onSuccess(Map tags, Object response) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		// A null response leaves the list as it was; only the dialog is closed.
		if (response != null) {
			ArrayList<MaintainCycle> mtnItems = (ArrayList<MaintainCycle>) response;
			Log.i("rcc_mtnCycle", "保养周期：" + mtnItems.size());
			// An empty list hides the view and shows a no-data toast rather than an empty list.
			if (mtnItems.size() > 0) {
				lvMaintain.setVisibility(View.VISIBLE);
				adapter = new MtnCycleAdapter(this, mtnItems);
				lvMaintain.setAdapter(adapter);
			} else {
				lvMaintain.setVisibility(View.GONE);
				Toast.makeText(this, "没有保养数据！", Toast.LENGTH_SHORT).show();
			}

		}

	}

	// 获取 api网络请求失败
	@Override
	public void onFail(Map tags, ApiException exception) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		Toast.makeText(this, "数据更新失败！", Toast.LENGTH_SHORT).show();
	}

	// 定义保养项目的适配器类
	private class MtnCycleAdapter extends BaseAdapter {
		Context context;
		ArrayList<MaintainCycle> items = null;

		public MtnCycleAdapter(Context mContext, ArrayList<MaintainCycle> msgs) {
			context = mContext;
			items = msgs;
		}

		// 第一行为标题行
		@Override
		public int getCount() {
			// One extra row for the header: 3 items give 4 rows, at positions 0 to 3.
			return items.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// Reuses a recycled row when the ListView offers one and inflates a new row only
			// otherwise.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.maintain_items, null);
			}
			TextView tvName = (TextView) view.findViewById(R.id.name);
			// 创建对象显示界面
			if (position >= 1) {
				MaintainCycle item = items.get(position - 1);
				tvName.setText(item.getName());
			} else {
				tvName.setText("保养项目");
				tvName.setTextColor(Color.RED);
			}
			return view;
		}
	}
}
