/*
 * Shows live vehicle readings as four needle gauges (speed, battery voltage, engine revs and
 * coolant temperature) plus a mileage figure. onCreateView inflates the layout, wires the controls
 * and requests the OBD data once. From onResume, a Timer re-requests the data every 30 seconds
 * through the main-thread handler, and onPause or onDestroy stops it. onSuccess stores the CarObd
 * and calls updateUI, which turns the readings into target angles. showPoint then rotates each
 * needle from its last stored angle to the new target, so the start and end angle fields are
 * shared state between the two methods.
 */
package com.lordavo.rccsec.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.RccApplication;
import com.lordavo.rccsec.api.ApiException;
import com.lordavo.rccsec.api.IApiListener;
import com.lordavo.rccsec.pojo.CarObd;
import com.lordavo.util.BMapUtil;

import java.io.File;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 实时车况activity
 * 
 */
public class RealtimeCarConditionActivity extends Fragment implements
		View.OnClickListener, IApiListener {

	/**
	 * Created when the fragment is constructed, so it handles messages on that thread's Looper
	 * rather than on the Timer thread. Only message code 2 does anything: it reloads the data.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			// 以下是刷新车况数据
			case 2:
				load();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Set to null after cancel, because a cancelled Timer cannot be given new tasks; creatTimer
	 * then builds a fresh one.
	 */
	private Timer playTimer = null;
	// 界面控件
	private TextView rtBackBtn, textkm, textkmback,share;
	private TextView batteryVoltage, engineRevs, engineWhater;

	private ImageView speedImageView,
			speedpointImageView,// 车速表UI
			batteryImageView, batterypointImageView,// 电池表UI
			engineImageView, enginepointImageView,// 发动机表UI
			coolImageView, coolpointImageView;// 水温表UI
	// 车况信息
	private CarObd carobd;
	// 车况动画参数
	Bitmap speedBitmap, speedpointBitmap;
	RotateAnimation speedrotateAnimation;
	Bitmap batteryBitmap, batterypointBitmap;
	RotateAnimation batteryrotateAnimation;
	Bitmap engineBitmap, enginepointBitmap;
	RotateAnimation enginerotateAnimation;
	Bitmap coolBitmap, coolpointBitmap;
	RotateAnimation coolrotateAnimation;
	/**
	 * The last angle each needle was rotated to. The starting value of -1 differs from the initial
	 * target of 0, so the first showPoint call animates every needle from -1 to 0.
	 */
	private float ispeedDegree = -1, iVoltageDegree = -1, iEngineRevsDegree = -1,
			iWaterTemperatureDegree = -1;
	/**
	 * Target angles in degrees, written by updateUI and read by showPoint.
	 */
	private float ispeedDegreeend = 0, iVoltageDegreeend = 0,
			iEngineRevsDegreeend = 0, iWaterTemperatureDegreeend = 0;

	/**
	 * init view controller
	 * RealTimeCarConditionActivityij类的onCreateView.执行views = inflater.inflate.之后执行
	 *
	 */
	private void initView(View view) {
		Log.i("dengchen", "RealTimeCarConditionActivity.java.....initView().....enter");
		rtBackBtn = (TextView) view.findViewById(R.id.button_Titleback);
		share = (TextView) view.findViewById(R.id.share);
		speedImageView = (ImageView) view.findViewById(R.id.imagespeed);
		speedpointImageView = (ImageView) view.findViewById(R.id.imagespeedpoint);
		batteryImageView = (ImageView) view.findViewById(R.id.battery);
		batterypointImageView = (ImageView) view.findViewById(R.id.batterypoint);
		engineImageView = (ImageView) view.findViewById(R.id.engine);
		enginepointImageView = (ImageView) view.findViewById(R.id.enginepoint);
		coolImageView = (ImageView) view.findViewById(R.id.cool);
		coolpointImageView = (ImageView) view.findViewById(R.id.coolpoint);
		batteryVoltage = (TextView) view.findViewById(R.id.batteryVoltage);
		engineRevs = (TextView) view.findViewById(R.id.engineRevs);
		engineWhater = (TextView) view.findViewById(R.id.engineWhater);
		// 设置字体
		Typeface fontFace = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/ds-digi-webfont.ttf");
		textkmback = (TextView) view.findViewById(R.id.textkmback);
		textkmback.setTypeface(fontFace);
		textkm = (TextView) view.findViewById(R.id.textkm);
		textkm.setTypeface(fontFace);
		
		// Runs before any data has arrived, so the gauge faces are drawn and the needles settle at
		// the initial target of 0.
		showPoint();
	}

	private void addListener() {
		rtBackBtn.setOnClickListener(this);
		share.setOnClickListener(this);
	}

	/**
	 * 更新页面UI
	 */
	private void showPoint() {
		
		Log.i("dengchen", "RealTimeCarConditionActivity.java.....showPoint().....enter");

		// The face and needle bitmaps are fetched and set again on every call, including each
		// refresh.
		speedBitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.speed)).getBitmap();
		speedpointBitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.speedpoint)).getBitmap();
		speedImageView.setImageBitmap(speedBitmap);
		speedpointImageView.setImageBitmap(speedpointBitmap);

		batteryBitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.battery)).getBitmap();
		batterypointBitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.batterypoint)).getBitmap();
		batteryImageView.setImageBitmap(batteryBitmap);
		batterypointImageView.setImageBitmap(batterypointBitmap);

		engineBitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.engine)).getBitmap();
		enginepointBitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.enginepoint)).getBitmap();
		engineImageView.setImageBitmap(engineBitmap);
		enginepointImageView.setImageBitmap(enginepointBitmap);

		coolBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.cool))
				.getBitmap();
		coolpointBitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.coolpoint)).getBitmap();
		coolImageView.setImageBitmap(coolBitmap);
		coolpointImageView.setImageBitmap(coolpointBitmap);

		// A needle is animated only when its target has changed. The rotation pivots on the image
		// centre, and setFillAfter keeps the needle at the end angle. Storing the end as the new
		// start makes the next animation begin where this one stopped.
		if (ispeedDegree != ispeedDegreeend) {
			speedrotateAnimation = new RotateAnimation(ispeedDegree,
					ispeedDegreeend, RotateAnimation.RELATIVE_TO_SELF, .5f,
					RotateAnimation.RELATIVE_TO_SELF, .5f);
			speedrotateAnimation.setFillAfter(true);
			// Speed and engine needles rotate for 30000 ms, the same as the refresh period;
			// battery and coolant needles take 5000 ms.
			speedrotateAnimation.setDuration(30000);
			speedpointImageView.startAnimation(speedrotateAnimation);
			ispeedDegree = ispeedDegreeend;
		}
		if (iVoltageDegree != iVoltageDegreeend) {
			batteryrotateAnimation = new RotateAnimation(iVoltageDegree,
					iVoltageDegreeend, RotateAnimation.RELATIVE_TO_SELF, .5f,
					RotateAnimation.RELATIVE_TO_SELF, .5f);
			batteryrotateAnimation.setFillAfter(true);
			batteryrotateAnimation.setDuration(5000);
			batterypointImageView.startAnimation(batteryrotateAnimation);
			iVoltageDegree = iVoltageDegreeend;
		}
		if (iEngineRevsDegree != iEngineRevsDegreeend) {
			enginerotateAnimation = new RotateAnimation(iEngineRevsDegree,
					iEngineRevsDegreeend, RotateAnimation.RELATIVE_TO_SELF, .5f,
					RotateAnimation.RELATIVE_TO_SELF, .5f);
			enginerotateAnimation.setFillAfter(true);
			enginerotateAnimation.setDuration(30000);
			enginepointImageView.startAnimation(enginerotateAnimation);
			iEngineRevsDegree = iEngineRevsDegreeend;
		}
		if (iWaterTemperatureDegree != iWaterTemperatureDegreeend) {
			coolrotateAnimation = new RotateAnimation(iWaterTemperatureDegree,
					iWaterTemperatureDegreeend,
					RotateAnimation.RELATIVE_TO_SELF, .5f,
					RotateAnimation.RELATIVE_TO_SELF, .5f);
			coolrotateAnimation.setFillAfter(true);
			coolrotateAnimation.setDuration(5000);
			coolpointImageView.startAnimation(coolrotateAnimation);
			iWaterTemperatureDegree = iWaterTemperatureDegreeend;

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Reads the static display metrics on LoginActivity, so those must already be set when
		// this view is created.
		Log.i("realtime", "屏幕分辨率为:"+LoginActivity.dm.widthPixels +" * "+LoginActivity.dm.heightPixels+"dpi"+LoginActivity.dm.densityDpi);
		View view = inflater.inflate(R.layout.realtimecarcondition, container,
				false);
		initView(view);
		addListener();
		// Requests the first reading as soon as the view exists, without waiting for the timer.
		load();
		return view;
	}

	private void load() {
		// Asynchronous request with no tags; the result comes back through onSuccess or onFail on
		// this fragment.
		BaseActivity.apiManager.obdInfo(null, this);
	}

	/**
	 * 创建定时器
	 */
	private void creatTimer() {
		// Reuses an existing timer. Each call schedules a task with 0 ms delay and a 30000 ms
		// period.
		if (playTimer == null) {
			playTimer = new Timer();
		}
		playTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Posts message 2 instead of calling load() directly, so the request and UI update
				// run on the handler's thread.
				Message msg = handler.obtainMessage();
				msg.what = 2;
				handler.sendMessage(msg);
			}
		}, 0, 30000);
	}

	private void updateUI() {
		// Skips everything when the fragment is no longer attached to an activity, for example if
		// the response arrives after leaving the screen.
		if (isAdded()) {
		// The demo account shows fixed text and angles: 7.2f*10 = 72 degrees and 1.5f*100 = 150
		// degrees.
		if (LoginActivity.loginUserName.equals("demo")) {
			batteryVoltage.setText("12V");
			engineRevs.setText("6000rpm");
			engineWhater.setText("60℃");
			ispeedDegreeend = 100;
			iVoltageDegreeend = 7.2f * 10;
			iEngineRevsDegreeend = 1.5f * 100;
			iWaterTemperatureDegreeend = 51.0f;
		} else {
			batteryVoltage.setText(String.valueOf(carobd.getBatteryVoltage())
					+ "V");
			engineRevs.setText(String.valueOf(carobd.getEngineRevs()) + "rpm");
			engineWhater.setText(String.valueOf(carobd
					.getEngineWaterTemperature()) + "℃");
			// Speed maps 1 degree per unit. Voltage maps 6 degrees per volt (12 V gives 72). Revs
			// map 250 degrees per 10000 rpm (6000 rpm gives 150). Coolant maps 120 degrees per 140
			// units (60 gives about 51.4).
			ispeedDegreeend = carobd.getSpeed() / 1.0f;
			iVoltageDegreeend = carobd.getBatteryVoltage() * 120.0f / 20.0f;
			iEngineRevsDegreeend = 250.0f * carobd.getEngineRevs() / 10000f;
			iWaterTemperatureDegreeend = carobd.getEngineWaterTemperature()*120.0f/140.0f;
		}
		// carobd is read in both branches; updateUI is called only from onSuccess after carobd has
		// been assigned.
		Log.i("realtimecar", "km"+String.valueOf(carobd.getCurMileage()));
		textkm.setText(String.valueOf(carobd.getCurMileage()));
		showPoint();
		}

	}

	@Override
	public void onPause() {
		// Stops the periodic refresh while the fragment is not visible; onResume starts it again.
		if (playTimer != null) {
			playTimer.cancel();
			playTimer = null;
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		// Paired with the cancel in onPause, so at most one timer runs while the fragment is
		// resumed.
		creatTimer();
		super.onResume();
	}

	@Override
	public void onSuccess(Map tags, Object response) {
		Log.i("realtimecarcondition", "onsuccess" + response);
		// A null response counts as "no data on the server" and leaves the previous readings on
		// screen.
		if (response != null) {
			carobd = (CarObd) response;
			updateUI();
		} else if (isAdded()) {
			Toast.makeText(getActivity(), "服务器端没有数据", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFail(Map tags, ApiException exception) {
		if (isAdded())
			Toast.makeText(getActivity(), "服务器端没有数据", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Returns a new ARGB_8888 bitmap in which every pixel keeps its colour and gets the same
	 * alpha. number is a percentage; for example, 50 becomes 50*255/100 = 127 with integer
	 * division.
	 */
	public static Bitmap setAlpha(Bitmap sourceImg, int number) {
		int[] argb = new int[sourceImg.getWidth() * sourceImg.getHeight()];

		sourceImg.getPixels(argb, 0, sourceImg.getWidth(), 0, 0,
				sourceImg.getWidth(), sourceImg.getHeight());// 获得图片的ARGB值

		number = number * 255 / 100;

		for (int i = 0; i < argb.length; i++) {

			// Masks off the old alpha byte and puts the scaled value in the top 8 bits.
			argb[i] = (number << 24) | (argb[i] & 0x00FFFFFF);// 修改最高2位的值
		}

		sourceImg = Bitmap.createBitmap(argb, sourceImg.getWidth(),
				sourceImg.getHeight(), Bitmap.Config.ARGB_8888);

		return sourceImg;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.button_Titleback:
			back();
			break;
		// 分享
		case R.id.share:
			// Share takes a screenshot of the whole window into the cache folder, then offers it
			// through an ACTION_SEND chooser only if the file was written.
			String picPath = RccApplication.CACHE_PIC_ROOT
					+ "/rccScreenshot.jpg";
			
			// 生成图片
			BMapUtil.getScreenHot(this.getActivity().getWindow().getDecorView(),  picPath);
			// 分享图片
			File pic = new File(picPath);
			if (pic.exists())
			{
			    Intent mIntent = new Intent(Intent.ACTION_SEND);  
			    mIntent.setType("image/*");  
			    // 直接发送本地文件
			    Uri picUri = Uri.fromFile(pic);  
			    mIntent.putExtra(Intent.EXTRA_STREAM, picUri);  
			    mIntent.putExtra(Intent.EXTRA_TEXT, "汽车实时状态，一目了然！");
			    // Added on the send intent itself, not on the chooser that wraps it.
			    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    startActivity(Intent.createChooser(mIntent, "选择分享"));  
			}
			else
				Toast.makeText(this.getActivity(),"文件不存在 path = " + picPath, Toast.LENGTH_LONG).show();
			break;

		default:
			break;
		}
	}

	private void back() {
		// Going back replaces the host activity with HomeActivity, using the slide-in and
		// slide-out animations.
		Intent intent = new Intent(getActivity(), HomeActivity.class);
		getActivity().startActivity(intent);
		getActivity().overridePendingTransition(R.anim.right_in, R.anim.right_out);
		getActivity().finish();
	}

	@Override
	public void onDestroy() {
		// Also cancels here, in case the timer is still set when the fragment is destroyed.
		if (playTimer != null) {
			playTimer.cancel();
			playTimer = null;
		}
		super.onDestroy();
	}

}
