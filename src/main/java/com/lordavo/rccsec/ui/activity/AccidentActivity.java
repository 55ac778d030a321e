/*
 * Shows the accident help menu as six rows, each with an icon and a label, and opens a different
 * screen when a row is tapped. The names and res arrays feed the inner adapter, and the item click
 * listener branches on the row position. Tapping the back button or pressing the hardware back key
 * returns to HomeActivity and finishes this screen.
 */
package com.lordavo.rccsec.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordavo.rccsec.R;

public class AccidentActivity extends Activity implements View.OnClickListener{

	/**
	 * names and res are parallel arrays: index i gives row i its label and icon. The adapter
	 * counts rows by names.length, so res must have at least as many entries.
	 */
	private String[] names = {
			"现场拍照",
			"责任判定",
			"事故指南",
			"紧急救援",
			"车险理赔",
			"联系保险公司"};
	private int[] res = {
			R.drawable.take_photo,
			R.drawable.strike,
			R.drawable.accident_press,
			R.drawable.accident_pull,
			R.drawable.accident_pay,
			R.drawable.accident_phone};

	private ListView list;
	private TextView title;
	private ImageView backbtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.self_help);
		initView();
		addListener();
	}
	private void addListener(){
		Log.i("dengchen", "AccidentActivity.java.....addListener().....enter");
		backbtn.setOnClickListener(this);
		// The position order must match names: 0 opens the camera, 1 liability judgment, 2 the
		// accident guide, 3 emergency rescue, 4 insurance claims and 5 contacting the insurer.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				Intent intent = new Intent();
				if(position==0){
					// Uses the system still-image camera action instead of a class, and plays no
					// slide animation.
					intent.setAction(android.provider.MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
					startActivity(intent);
				}else if(position==1){
					intent.setClass(AccidentActivity.this, LiabilityJudgmentActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.left_in, R.anim.left_out);
				}else if(position==2){
				 	intent.setClass(AccidentActivity.this, ShowImageTextActivity.class);//事故指南
					// Class.toString gives the text "class " followed by the full class name, so
					// this extra carries that prefixed string, not the bare class name.
					intent.putExtra("class", AccidentActivity.class.toString());
					intent.putExtra("title", "事故指南");	
					intent.putExtra("pic", "accident_guide");
					startActivity(intent);
					overridePendingTransition(R.anim.left_in, R.anim.left_out);
				}else if(position==3){
				 	intent.setClass(AccidentActivity.this, CallActivity.class);//紧急救援
					// CallActivity gets the same class for rescue and for the insurer; only type
					// (0 here, 1 at position 5) and the title tell the two apart.
					intent.putExtra("type", 0);
					intent.putExtra("title", "紧急救援");
					startActivity(intent);
					overridePendingTransition(R.anim.left_in, R.anim.left_out);
				}else if(position==4){
					intent.setClass(AccidentActivity.this, ShowImageTextActivity.class);//车险理赔
					intent.putExtra("class", AccidentActivity.class.toString());
					// The pic extra is a name string, not a resource id; ShowImageTextActivity
					// reads "accident_guide" or "payback" from it.
					intent.putExtra("pic", "payback");	
					intent.putExtra("title", "车险理赔");
					startActivity(intent);
					overridePendingTransition(R.anim.left_in, R.anim.left_out);
				}else if(position==5){
				 	intent.setClass(AccidentActivity.this, CallActivity.class);//联系保险公司
					intent.putExtra("type", 1);
					intent.putExtra("title", "联系保险公司");
					startActivity(intent);
					overridePendingTransition(R.anim.left_in, R.anim.left_out);
				}
			}
		});
		
	}

	private void initView(){
		list = (ListView)findViewById(R.id.list);
		title = (TextView)findViewById(R.id.title);
		title.setText("事故处理");
		backbtn = (ImageView) findViewById(R.id.backbtn);
		// initView must run before addListener, because addListener uses the list and backbtn
		// fields set here.
		selfhelpAdapter adapter = new selfhelpAdapter(this);
		list.setAdapter(adapter);
	}

	/**
	 * Caches the row's three views; img and finger are TextViews that show a drawable only through
	 * setBackgroundResource.
	 */
	static class ViewHolder {
		TextView img;
		TextView title;
		TextView finger;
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
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@SuppressLint("NewApi")
	private void startRight(Class<?> c){
		Intent i = new Intent(this,c);
		startActivity(i);
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}
	@SuppressLint("NewApi")
	private void startLeft(Class<?> c){
		Intent i = new Intent(this,c);
		startActivity(i);
		finish();
	}

	class selfhelpAdapter extends BaseAdapter {  
		 private LayoutInflater mInflater = null;  

		 public selfhelpAdapter(Context context){  
		  this.mInflater = LayoutInflater.from(context);  
		 }  
		 /**
		  * Swaps the inflater for one from the given context; rows that are already built stay as
		  * they are.
		  */
		 public void refresh(Context context){
			 this.mInflater = LayoutInflater.from(context);  
		 }

		 @Override  
		 public int getCount() {  
		  return names.length;  
		 }  
		  
		 @Override  
		 public Object getItem(int position) {  
		  // Returns the position itself, boxed as an Integer, not a row object.
		  return position;  
		 }  
		  
		 @Override  
		 public long getItemId(int position) { 
		  return position;  
		 }  
		 @Override
		 public View getView(int position, View convertView, ViewGroup parent) {
		  ViewHolder holder = null;  
		  //字符串数组已经定义在上面。  
		  if (convertView == null) {  
		   holder = new ViewHolder();  
		   convertView = mInflater.inflate(R.layout.selfhelp_list_item, null);
		   holder.img = (TextView) convertView.findViewById(R.id.img);  
		   holder.title = (TextView) convertView.findViewById(R.id.title); 
		   holder.finger = (TextView) convertView.findViewById(R.id.finger); 
		   convertView.setTag(holder);  
		  }else {  
		   holder = (ViewHolder) convertView.getTag();  
		  }  
		  holder.img.setBackgroundResource(res[position]);
		  // Scales are reapplied on every bind, so a reused row keeps the same look: the icon at
		  // 0.5 by 0.7 and the arrow at 0.5 by 0.4.
		  holder.img.setScaleX(0.5f);
		  holder.img.setScaleY(0.7f);
		  holder.title.setText(names[position]);
		  holder.finger.setBackgroundResource(R.drawable.laws_right);
		  holder.finger.setScaleX(0.5f);
		  holder.finger.setScaleY(0.4f);
		  return convertView;  
		 }

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK
			) && event.getRepeatCount() == 0) {
			startLeft(HomeActivity.class);
		}
		return false;
	}
	@Override
	public void onClick(View v) {
		// Only the backbtn id is handled; any other view that uses this listener does nothing.
		switch (v.getId()) {
		case R.id.backbtn:
			startLeft(HomeActivity.class);
			break;

		default:
			break;
		}
	}

}
