/*
 * Runs a timed car "health check" screen: the check button starts a Timer whose task posts
 * messages to handler every 10 ms, and each message advances the seek bar and appends a line to
 * the list through GroupAdapter. The same press sends a healthService request, and onSuccess turns
 * the returned score into the status text in str, which the handler shows once the animation ends
 * and which the share action requires. onCreateView also asks storeInfo for the service phone
 * number, which callphone dials after a confirm dialog. Responses are told apart by the "str"
 * entry of the tags map.
 */
package com.lordavo.rccsec.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.RccApplication;
import com.lordavo.rccsec.api.ApiException;
import com.lordavo.rccsec.api.IApiListener;
import com.lordavo.rccsec.pojo.CarServiceStore;
import com.lordavo.util.BMapUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CarCheckActivity extends Fragment implements View.OnClickListener ,IApiListener{

	private ListView listView;
	private CarServiceStore carServiceStore;
	private TextView rtBackBtn, health, tvTelNum, share=null;
	private Button check, call;
	private SeekBar seekBar;
	private String telNum;
	/**
	 * Status sentence from the last health score, or null until a "check" response has set one;
	 * the share action refuses to run while it is null.
	 */
	private String str = null;
	private ArrayList<String> groups;
	private GroupAdapter adapter;
	private Timer checkTimer = null;
	/**
	 * Static, so one task is shared by every instance of this fragment and is reachable through
	 * getCheckTask; onDestroy and the finished scan both cancel it and set it back to null.
	 */
	private static TimerTask checkTask = null;
	/**
	 * Tick counter for the current scan, reset to 0 on each check press and driven by handler.
	 */
	private int index = 0;
	private Dialog dialog;

	/**
	 * Both branches return the current static task, so a caller gets null whenever no scan is
	 * scheduled.
	 */
	public static TimerTask getCheckTask() {
		if (checkTask != null) {
			return checkTask;
		} else {
			return null;
		}
	}

	private void initView(View view) {

		rtBackBtn = (TextView) view.findViewById(R.id.carCheck_Titleback);
		share = (TextView) view.findViewById(R.id.share);
		health = (TextView) view.findViewById(R.id.carCheck_health);
		tvTelNum = (TextView) view.findViewById(R.id.serviceNum_4s);
		check = (Button) view.findViewById(R.id.checkbutton);
		call = (Button) view.findViewById(R.id.call);
		seekBar = (SeekBar) view.findViewById(R.id.check_seekBar);
		listView = (ListView) view.findViewById(R.id.check_lv);
		// The seek bar only shows progress; disabling it keeps the user from dragging it, so only
		// the handler moves it.
		seekBar.setEnabled(false);
		health.setText("快速扫描，获取爱车状态   ");
	}

	private void addListener() {
		rtBackBtn.setOnClickListener(this);
		check.setOnClickListener(this);
		call.setOnClickListener(this);
		share.setOnClickListener(this);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i("realtime", "屏幕分辨率为:"+LoginActivity.dm.widthPixels+" * "+LoginActivity.dm.heightPixels);
		View view = inflater.inflate(R.layout.carcheck, container, false);

		// The "callphone" tag routes the storeInfo reply to the branch of onSuccess that fills
		// telNum and tvTelNum.
		HashMap <String, String>map = new HashMap<String, String>();
		map.put("str", "callphone");
		BaseActivity.apiManager.storeInfo(map, this);

		initView(view);
		addListener();
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.carCheck_Titleback:
			back();
			break;
		case R.id.checkbutton:
			// A new list and adapter per press means a rescan starts from an empty list rather
			// than appending to the last one.
			groups = new ArrayList<String>();
			adapter = new GroupAdapter(getActivity(), groups);
			listView.setAdapter(adapter);
			health.setText("正在扫描...  ");
			index = 0;

			if(checkTimer == null){
				checkTimer = new Timer();
			}
			if(checkTask == null){
				checkTask = new TimerTask() {
					@Override
					public void run() {
						Message message = handler.obtainMessage();
						message.what = 2;
						handler.sendMessage(message);
					}
				};
			}
			if(checkTimer != null && checkTask != null ){
				// Delay 0 and period 10 ms: about 957 ticks, roughly 9.6 seconds, before handler
				// stops the scan.
				checkTimer.schedule(checkTask, 0, 10);
			}
			// The request runs while the animation plays; its score lands in str, and the handler
			// shows it only when the animation ends.
			check();
			break;
		case R.id.call:
			callphone();
			break;
		case KeyEvent.KEYCODE_BACK:
			Log.i("dengchen", "CarCheckActivity.java.....onClick()......KEYCODE_BACK");
			back();
			break;
		case R.id.share:
			//点击分享，调起手机自带分享框。
			if(str==null){
				Toast.makeText(getActivity(), "请先进行爱车检测！", Toast.LENGTH_LONG).show();
			}else{
				String path =RccApplication.CACHE_PIC_ROOT+"/rccScreenshot.jpg";
				// The whole window is captured to a fixed file, so each share overwrites the
				// previous screenshot before the file is checked for existence.
				BMapUtil.getScreenHot(getActivity().getWindow().getDecorView(),path);
				File file = new File(path);
				if (!file.exists()) {
					Toast.makeText(getActivity(), "文件不存在 path = "+path, Toast.LENGTH_LONG).show();
		        } else {
		        	Intent intent = new Intent(Intent.ACTION_SEND);
		        	intent.setType("image/*");
		        	intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		        	intent.putExtra(Intent.EXTRA_TEXT, str+"！");
		        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        	startActivity(Intent.createChooser(intent, "选择分享"));
		        }
			}
			break;
		default:
			break;
		}
	}


	private void back() {
		// Leaves the screen by opening HomeActivity with a slide animation and finishing the
		// hosting activity.
		Intent intent = new Intent(getActivity(), HomeActivity.class);
		Log.i("dengchen", "CarCheckActivity.java.....handler.sendMessage");
		getActivity().startActivity(intent);
		getActivity().overridePendingTransition(R.anim.right_in,  R.anim.right_out);
		getActivity().finish();
		Log.i("dengchen", "CarCheckActivity.java.....back()");
	}

	
	@Override
	public void onPause() {
		Log.i("dengchen", "CarCheckActivity.java.....onPause().....");
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Stops any scan still running so the timer thread does not keep posting to a handler
		// whose views are gone.
		if (checkTimer != null) {
			checkTimer.cancel();
			checkTimer = null;
		}
		if (checkTask != null) {
			checkTask.cancel();
			checkTask = null;
		}
		Log.i("dengchen", "CarCheckActivity.java.......onDestroy()....");
		super.onDestroy();

	}
	
	private void check() {
		HashMap <String, String>map = new HashMap<String, String>();
		map.put("str", "check");
		BaseActivity.apiManager.healthService(map, this);
	}

	private void callphone() {
		// telNum stays null until the storeInfo reply arrives, so an early press only shows a
		// toast.
		if ((telNum == null || telNum.length() == 0)) {
			Toast.makeText(getActivity(), "客服电话号码不能为空", Toast.LENGTH_SHORT).show();
		} else {
			dialog = new Dialog(getActivity());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.prompts_dialog);
			TextView content = (TextView) dialog.findViewById(R.id.tishi_content);
			TextView butconfirm = (TextView) dialog.findViewById(R.id.confirm_bt);
			TextView butcancel = (TextView) dialog.findViewById(R.id.cancel_bt);
			content.setText("确定要拨打预约电话吗？");
			butconfirm.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					// ACTION_CALL dials right away instead of opening the dialer, which is why the
					// confirm dialog comes first.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telNum));
					startActivity(intent);
				}
			});
			butcancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Log.i("RCC_DEBUG", "cancel button");
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}

	/**
	 * Shows one text row per string in the list it was given; the handler mutates that same list
	 * and then calls notifyDataSetChanged.
	 */
	class GroupAdapter extends BaseAdapter {
		private LayoutInflater mLayoutInflater;
		private Context mContext;
		private ArrayList<String> groups;

		public GroupAdapter(Context context, ArrayList<String> groups) {
			mContext = context;
			this.groups = groups;
			mLayoutInflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return groups.size();
		}

		@Override
		public Object getItem(int position) {
			return groups.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled: a new row is inflated only when convertView is null, and
			// otherwise the cached holder avoids another findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mLayoutInflater.inflate(R.layout.linkstatus_item, null);
				convertView.setTag(holder);
				holder.groupItemTextView = (TextView) convertView.findViewById(R.id.tv_link_item);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.groupItemTextView.setText(groups.get(position));

			return convertView;
		}

		class ViewHolder {
			TextView groupItemTextView;
		}
	}

	// Advances the scan progress on each timer tick and shows the result when done.
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 2:
				{
					index++;
					// Maps ticks onto 0–100, e.g. index 478 gives 478*100/956 = 50.
					seekBar.setProgress(index * 100 / 956);
					Log.i("dengchen", "CarCheckActivity.java.......handler.......index = " + index);
					// On the 957th tick the counter is clamped back to 956, both timer and task
					// are cancelled, and the status text replaces the list.
					if (index >= 957)
					{
						index = 956;

						if (checkTimer != null) {
							checkTimer.cancel();
							checkTimer = null;
						}
						if (checkTask != null) {
							checkTask.cancel();
							checkTask = null;
						}
						check.setEnabled(true);
						health.setText(str);
						// Removing the list from itself empties it, so the finished screen shows
						// only the status line.
						groups.removeAll(groups);
						adapter.notifyDataSetChanged();
						Log.i("dengchen", "CarCheckActivity.java.......handler.......index = " + index);

					}
					else
					{
						check.setEnabled(false);
						// Each tick adds the entry of guzhangStrings at the current index, growing
						// the list one row per tick.
						groups.add(guzhangStrings[index]);
						adapter.notifyDataSetChanged();
					}
				}
				break;

				default:
					break;
			}
		}
	};

	@Override
	public void onSuccess(Map tags, Object data) {
		if (data != null) {
			if("check".equals(tags.get("str"))){
				Integer num = (Integer)data;

				str = null;
				// Score bands: 100, 90–99, 80–89, 70–79 and below 70, e.g. 85 picks the third
				// sentence; a score above 100 matches none, so str stays null.
				if (num == 100) {
					str = "您的爱车状态：非常好";
				}
				if (num >= 90 && num < 100) {
					str = "您的爱车状态：良好 ";
				}
				if (num >= 80 && num < 90) {
					str = "您的爱车状态：尚好 ";
				}
				if (num >= 70 && num < 80) {
					str = "您的爱车状态：一般 ";
				}
				if (num < 70) {
					str = "您的爱车状态：较差 ";
				}
				Log.i("dengchen", "CarCheckActivity.java.....onSuccess().....num = " + num);
			
			}
			else if("callphone".equals(tags.get("str"))){
				CarServiceStore carServiceStore = (CarServiceStore) data;
				telNum = carServiceStore.getTelService();
				Log.i("carcheck", "num="+telNum);
				tvTelNum.setText(telNum);
			}
		} else if (getActivity() != null) {
			Toast.makeText(getActivity(), "服务器端没有数据", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFail(Map tags, ApiException e) {
		if (getActivity() != null)
			Toast.makeText(getActivity(), "服务器端没有数据", Toast.LENGTH_SHORT).show();
	}

}
