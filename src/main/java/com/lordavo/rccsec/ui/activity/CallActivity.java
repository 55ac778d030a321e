/*
 * Shows a list of roadside-help and insurer phone numbers and calls the one the user taps, after a
 * confirmation dialog. The launching intent's "type" extra picks which part of the parallel names
 * and nums arrays is shown. Type 0 gives the first six rows with their info line, and type 1 gives
 * the remaining rows. PhoneAdapter reads the same type field to size and fill the list. The
 * item-click listener maps the tapped row back to an array index with the same offset of six, so
 * both places must keep that offset in step.
 */
package com.lordavo.rccsec.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordavo.rccsec.R;

public class CallActivity extends Activity implements View.OnClickListener{
	/**
	 * Read once in onCreate from the "type" extra, defaulting to 0 when absent. It must be set
	 * before initView, because the adapter reads it for every count and row.
	 */
	private int type;  //0显示前六项，1显示其余项
	private String title_text;
	private ImageView backbtn;
	private TextView title;
	private ListView list;
	
	/**
	 * Kept in a field because the dialog's confirm button reads it after onItemClick has returned.
	 * It holds the array index of the last tapped row, not its list position.
	 */
	private int curPosition;   //当前点击的位置
	/**
	 * names and nums are parallel arrays of 37 entries each: entry i of one belongs with entry i
	 * of the other. A new contact must go into both arrays at the same index.
	 */
	private String names[] = {"易车会","大陆汽车俱乐部救援中心","米其林随你行",
			"中石化","太平洋保险","平安保险","平安汽车保险","中国人保汽车保险","太平洋汽车保险","太平汽车保险",
			"中华联合汽车保险","大地汽车保险","天安汽车保险","永安汽车保险","阳光汽车保险","安邦汽车保险",
			"都邦汽车保险","永诚汽车保险","华泰汽车保险","渤海汽车保险","大众汽车保险","天平汽车保险","民安汽车保险",
			"华安汽车保险","安诚汽车保险","中国人寿","中银保险","长安责任保险","鼎和财险","紫金财险",
			"信达财险","锦泰财产","中煤财险","英大泰和保险","中意财险","三星车险","利宝车险"};
	private String nums[] = {"400-889-8898","400-818-1010","400-889-0088","4008-898-898","95500","4009-000-000",
			"95512","95518","95500","95589","95585","95590","95505","95502","95510","95569","4008895586",
			"95552","4006095509","4006116666","95507","95550","95506","95556","4000500000","95519","4006995566",
			"95592","4008666777","4008888136","4008280018","4008557788","4008666555","4008895598",
			"4006002700","4008333000","4008882008"};
	/**
	 * Only six descriptions exist, one for each row of type 0; type 1 rows never read this array.
	 */
	private String info[] = {"全国汽车救援服务网站，24小时","中国第一家汽车俱乐部","针对\"随你行\"会员，24小时","针对记名加油卡用户，24小时","针对车险用户，24小时","针对车险用户，24小时"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.self_help);
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 0);
		title_text = intent.getStringExtra("title");
		initView();
		addListener();
	}

	private void initView() {
		backbtn = (ImageView) findViewById(R.id.backbtn);
		title = (TextView) findViewById(R.id.title);
		title.setText(title_text);
		list = (ListView) findViewById(R.id.list);
		list.setAdapter(new PhoneAdapter(this));
	}

	private void addListener() {
		backbtn.setOnClickListener(this);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Log.i("rcc_trace", "CallActivity.java......addListener().....enter");
				// Type 1 lists entries from index 6 on, so list position 0 maps to index 6 and the
				// last position, 30, maps to index 36.
				curPosition = (type==1? position+6:position);
				Log.i("rcc_trace", "CallActivity.java......addListener().....num = " + nums[curPosition]);
				new AlertDialog.Builder(CallActivity.this).setTitle("是否拨打"+ nums[curPosition] +"？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						//拨打电话逻辑
						Intent intent = new Intent( Intent.ACTION_CALL, Uri.parse( "tel:" + nums[curPosition] ) );
						// ACTION_CALL places the call directly instead of opening the dialer, and
						// Android requires the CALL_PHONE permission for it.
						startActivity( intent );

					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();					
					}
				}).show();
			}

		});
		  
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			startClass(AccidentActivity.class);
			break;
		default:
			break;
		}		
	}
	
	private void startClass(Class<?> clazz) {
		Intent intent = new Intent(this, clazz);
		// REORDER_TO_FRONT brings an existing instance of the target forward instead of stacking a
		// new one. finish removes this screen so back does not return to it, and the slide
		// animation is applied after both.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}
	
	class PhoneAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;
		private String currPhone;

		public PhoneAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		public void refresh(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {	
			// With 37 names, type 0 shows 6 rows and type 1 shows 37 - 6 = 31 rows.
			return type==0? 6:(names.length - 6);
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated only when no recycled view is offered. Recycled views carry their
			// ViewHolder in the tag, so the child lookups happen once per row view.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.call, null);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.info = (TextView) convertView.findViewById(R.id.info);
				holder.num = (TextView) convertView.findViewById(R.id.num);
				holder.call = (Button) convertView.findViewById(R.id.call);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			convertView.setBackgroundResource(R.drawable.list_item_bt_selector);
			
			// Uses the same offset of six as onItemClick, so the number shown in a row is the
			// number that row dials.
			if(type==1){
				holder.name.setText(names[position+6]);
				holder.num.setText(nums[position+6]);
			}else{
				holder.name.setText(names[position]);
				holder.info.setText(info[position]);
				holder.num.setText(nums[position]);
			}
			
			return convertView;
		}
	}

	/**
	 * Holds a row's child views so getView can refill a recycled row without repeating
	 * findViewById.
	 */
	static class ViewHolder {
		TextView name;
		TextView info;
		TextView num;
		Button call;
	}
}
