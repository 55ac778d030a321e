/*
 * Shows the user's service store and lets the user call its numbers or go on to book a repair. On
 * creation it requests the store details and fills the name, address, phone and description views
 * from the reply. Replies come back through onSuccess and onFail, which compare the "key" value
 * put into each request map ("storeInfo" or "subscribe") to tell the two requests apart. The
 * isClick flag marks a booking lookup started by a tap, so only such a lookup opens a booking
 * screen. The call buttons read their numbers back from the text views, so they depend on the
 * store reply having filled those views.
 */
package com.lordavo.rccsec.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordavo.rccsec.ErrorConstants;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.api.ApiException;
import com.lordavo.rccsec.api.IApiListener;
import com.lordavo.rccsec.pojo.CarServiceStore;
import com.lordavo.rccsec.pojo.SubscribeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class Car4sActivity extends BaseActivity implements IApiListener, View.OnClickListener{
	private static final String TAG = "CJ_DEBUG_RCC";
	private TextView comName;
	private TextView comAdrr;
	private TextView comNote;
	private TextView serviceNum;
	private TextView helpNum;
	private Button backButton;
	private Button serviceButton;
	private Button helpButton;
	private Button subscribe;
	
	private TextView content;
	private TextView confirm;
	private TextView cancel;
	private Dialog dialog;
	/**
	 * Set when the booking button is tapped and cleared by the first reply. onFail does not check
	 * the key, so any failure while this flag is set takes the booking path instead of showing an
	 * error toast.
	 */
	private boolean isClick = false;
	private ArrayList<SubscribeInfo> items;
	/**
	 * Stays null until a non-null "storeInfo" reply arrives, and updateUI and setTvComNote run
	 * only after that.
	 */
	private CarServiceStore carServiceStore;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.management_4s);
		setupView();
		addListener();
		ScrollView sView=(ScrollView)findViewById(R.id.sView_4s);
		sView.setVerticalScrollBarEnabled(false);
	}
	/**
	* @Title: setupView
	* @Description: 设置控件
	 */
	private void setupView() {
		comName=(TextView)findViewById(R.id.comName_4s);
		comAdrr=(TextView)findViewById(R.id.adrCom_4s);
		comNote=(TextView)findViewById(R.id.intrCom_4s);
		serviceNum=(TextView)findViewById(R.id.serviceNum_4s);
		helpNum=(TextView)findViewById(R.id.helpNum_4s);
		backButton=(Button)findViewById(R.id.backHome_4s);
		serviceButton=(Button)findViewById(R.id.serviceButton_4s);
		helpButton=(Button)findViewById(R.id.helpButton_4s);
		subscribe = (Button)findViewById(R.id.subscribe_4s);
	}
	/**
	* @Title: addListener
	* @Description: 控件监听，并请求4S店信息
	 */
	private void addListener() {
	 backButton.setOnClickListener(this);
	 serviceButton.setOnClickListener(this);
	 helpButton.setOnClickListener(this);
	 subscribe.setOnClickListener(this);
	 
	 Map<String, String> map = new HashMap<String, String>(); 
	 map.put("key", "storeInfo");
	 // The "key" value placed here is what onSuccess matches to route the store reply.
	 apiManager.storeInfo(map, this); 
	
	}
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.serviceButton_4s:
			setCall(serviceNum);
			break;
		case R.id.backHome_4s:
			start(HomeActivity.class);
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
			break;
		case R.id.helpButton_4s:
			setCall(helpNum);
			break;
		case R.id.subscribe_4s:  //预约维修跳转
			// Raised before the request goes out so the reply handlers know the lookup came from a
			// tap.
			isClick = true;
			   Map<String, String> map = new HashMap<String, String>();
			   map.put("key", "subscribe");
			   apiManager.getSubscribeItems(map, this);
		    
			break;
		default:
			break;
		}

	}
	
	/**
	* @Title: updateUI
	* @Description: 构建UI
	 */
	private void updateUI() {

		// A missing name or address falls back to fixed text, but the phone numbers get no
		// fallback. A null number leaves its view empty, and setCall then rejects it with a toast.
		if(carServiceStore.getName()==null){
			comName.setText("RCC");
		}else{
			comName.setText(carServiceStore.getName());
		}
		if(carServiceStore.getAddr()==null){
			comAdrr.setText("地址："+"服务器暂无4S店地址");
		}else{
			comAdrr.setText("地址："+carServiceStore.getAddr());
		}
		serviceNum.setText(carServiceStore.getTelService());
		helpNum.setText(carServiceStore.getTelHelp());

		Log.i(TAG, "4S店名：" + carServiceStore.getName());
		Log.i(TAG, "地址：" + carServiceStore.getAddr());
		Log.i(TAG, "简介：" + carServiceStore.getNote());
		Log.i(TAG, "预约电话:" + carServiceStore.getTelService());
		Log.i(TAG, "救援电话：" + carServiceStore.getTelHelp());

	}
	/**
	* @Title: setTvComNote
	* @Description: 给店铺简介赋值
	 */
	@SuppressWarnings("deprecation")
	private void setTvComNote() {
		comNote.setMovementMethod(ScrollingMovementMethod.getInstance());   
		comNote.setTextColor(Color.BLACK);
		SpannableString ss = null;
		if(carServiceStore.getNote()==null){
			ss=new SpannableString("简介："+"服务器暂无4S店简介");
		}else{
			ss =new SpannableString("简介："+carServiceStore.getNote());
			// The extra 1.2x line spacing applies only to a real description, not to the
			// placeholder text.
			comNote.setLineSpacing(0f, 1.2f);
		}
		
		
		comNote.setText(ss);
	}
	@Override
	public void onSuccess(Map tags, Object response) {
		if("subscribe".equals(tags.get("key"))){		
			if(isClick){
				isClick = false;
				// A null or empty list opens SubscribeActivity, and any items open
				// Subscribe4sActivity. Both clear the activities above the target and leave this
				// screen in the stack.
				items = (ArrayList<SubscribeInfo>)response;
				
				if (items == null || items.size() == 0) {
					
					Intent intent = new Intent(Car4sActivity.this, SubscribeActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					overridePendingTransition(R.anim.left_in, R.anim.left_out);
				}else{
					Intent intent = new Intent(Car4sActivity.this, Subscribe4sActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					overridePendingTransition(R.anim.left_in, R.anim.left_out);
				}
			}
		}else if("storeInfo".equals(tags.get("key"))){
			// A null store reply means the user belongs to no store. In that case only a toast is
			// shown, and the views keep their layout text.
			if(response!=null){
				carServiceStore=(CarServiceStore) response;
				updateUI();
				setTvComNote();
			}else{
				Toast.makeText(this, "你还未加入任何一个4S店旗下!", Toast.LENGTH_SHORT).show();
			}
		}
	}
	@Override
	public void onFail(Map tags, ApiException exception) {
		// A failed booking lookup still opens SubscribeActivity. Unlike a successful one, it
		// finishes this screen and slides the other way.
		if(isClick){
			isClick = false;
			Intent intent = new Intent(Car4sActivity.this, SubscribeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
		}else{
			Toast.makeText(this, ErrorConstants.getErrorTips(exception.getErrorCode()), Toast.LENGTH_SHORT).show();
		}		
	}
	/**
	* @Title: start
	* @Description: 界面跳转
	* @param c   目标界面
	 */
	private void start(Class<?> c){
		Intent intent = new Intent(this, c);
	    // HomeTabID "1" is passed as a string extra. CLEAR_TOP together with finish drops this
	    // screen instead of stacking home on top of it.
	    intent.putExtra("HomeTabID", "1");
	    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	/**
	* @Title: setCall
	* @Description: 拨打电话
	* @param tv   显示号码的控件
	 */
	private void setCall(final TextView tv){
		// The number comes from the view's text, so it is the value from the last store reply or
		// the layout default.
		final String num=tv.getText().toString();
		
		if(num==null||num.length()==0){
			Toast.makeText(this, "客服电话号码不能为空", Toast.LENGTH_SHORT).show();
		}else{
			// A new dialog is built for every tap and replaces the field. The confirm handler
			// captures num, so it dials the number read at the time of the tap.
			dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.prompts_dialog);
			content = (TextView)dialog.findViewById(R.id.tishi_content);
			confirm = (TextView)dialog.findViewById(R.id.confirm_bt);
			cancel = (TextView)dialog.findViewById(R.id.cancel_bt);
			 confirm.setOnClickListener(new View.OnClickListener() {		
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse( "tel:" + num ) );
				        startActivity( intent );					
					}
				});
			 cancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Log.i("RCC_DEBUG", "cancel button");
						dialog.dismiss();
					}
				});
			// The prompt is chosen from the id of the view passed in; any other view keeps the
			// layout's default prompt.
			switch (tv.getId()) {
			case R.id.serviceNum_4s:
				content.setText("确定要拨打4S店客服电话吗？");
				break;
			case R.id.helpNum_4s:
				content.setText("确定要拨打4S店救援电话吗？");
				break;
			default:
				break;
			}
			dialog.show();
		}		
	}

	@Override
	public boolean onKeyDown(final int keyCode, KeyEvent event) {
		// Only the first press counts, and held-key repeats are ignored. The method returns false
		// for every key, including a back press it has already acted on.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			start(HomeActivity.class);
			overridePendingTransition(R.anim.right_in, R.anim.right_out);

		}
		return false;
	}
	
}
